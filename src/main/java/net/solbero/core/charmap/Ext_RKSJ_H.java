/*
 * Decodes a byte stream of one- and two-byte codes into characters. getCharsWithEvents reads a
 * first byte and maps printable single bytes itself. A recognized lead byte is passed to its own
 * decodeLead method, which reads the following trail byte. Each mapping branch hands a computed
 * numeric code and the destination buffer to getSingle on the shared static japan1Ucs2Map; unknown
 * bytes and pairs write U+FFFD instead. Decoding stops at a zero byte, at the end of the input,
 * when the destination is full, or when a lead byte has no trail byte left.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Overrides getCharsWithEvents from MBCSMap with the decoding loop. The class declares no instance
 * fields; the only shared state is the static japan1Ucs2Map, obtained once at class
 * initialization. Each call therefore depends only on the positions and limits of the two buffers
 * it is given, and it advances both of them in place.
 */
class Ext_RKSJ_H extends MBCSMap {

	/**
	 * Adobe Japan1 -> Unicode conversion map.
	 */
	private static final CharMap japan1Ucs2Map = CharMaps.Adobe_Japan1_UCS2.getInstance();
	
	
	/**
	 * Reads one first byte per loop pass and decides whether it is a whole code or a lead byte
	 * needing a decodeLead call. The result comes from combining the finished flag with the state
	 * of both buffers. Example: input 41 00 42 into a roomy dest maps 0x41, consumes the zero
	 * byte, leaves 42 unread and returns true. Input 41 alone maps one code and returns false,
	 * because the input ran out before any zero byte was seen.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer buf, CharBuffer dest, CharMapEvents events) throws IOException {
		
	    // Set either by the zero byte or by a decodeLead method that found no trail byte. In both
	    // cases it ends the loop before another first byte is read.
	    boolean finished = false;
	    // Decoder loop: iterate while there's characters in buffer
	    while(!finished && buf.hasRemaining() && dest.hasRemaining()) {
	        // Mask 0x00FF eliminates possible sign extension on non-ASCII characters
	        final short o1 = (short)(buf.get() & 0x00FF);
	        // Lead bytes 0x81–0x9F, 0xE0–0xEA, 0xED and 0xEE each get their own decodeLead method,
	        // which consumes one more byte when one is available. Every other value is treated as
	        // a complete one-byte code in default.
	        switch(o1) {
	            // A zero byte is consumed but writes nothing to dest. The event below still fires
	            // for it, and any bytes after it are left unread in buf.
	            case 0x00:
	                finished = true;
	                break;
	            // The decodeLead result replaces finished, so finished becomes true only when this
	            // lead byte was the last byte in buf. In that case the method has already written
	            // U+FFFD for the lone lead byte.
	            case 0x81:
	                finished = decodeLead129(buf, dest);
	                break;
	            case 0x82:
	                finished = decodeLead130(buf, dest);
	                break;
	            case 0x83:
	                finished = decodeLead131(buf, dest);
	                break;
	            case 0x84:
	                finished = decodeLead132(buf, dest);
	                break;
	            case 0x85:
	                finished = decodeLead133(buf, dest);
	                break;
	            case 0x86:
	                finished = decodeLead134(buf, dest);
	                break;
	            case 0x87:
	                finished = decodeLead135(buf, dest);
	                break;
	            case 0x88:
	                finished = decodeLead136(buf, dest);
	                break;
	            case 0x89:
	                finished = decodeLead137(buf, dest);
	                break;
	            case 0x8a:
	                finished = decodeLead138(buf, dest);
	                break;
	            case 0x8b:
	                finished = decodeLead139(buf, dest);
	                break;
	            case 0x8c:
	                finished = decodeLead140(buf, dest);
	                break;
	            case 0x8d:
	                finished = decodeLead141(buf, dest);
	                break;
	            case 0x8e:
	                finished = decodeLead142(buf, dest);
	                break;
	            case 0x8f:
	                finished = decodeLead143(buf, dest);
	                break;
	            case 0x90:
	                finished = decodeLead144(buf, dest);
	                break;
	            case 0x91:
	                finished = decodeLead145(buf, dest);
	                break;
	            case 0x92:
	                finished = decodeLead146(buf, dest);
	                break;
	            case 0x93:
	                finished = decodeLead147(buf, dest);
	                break;
	            case 0x94:
	                finished = decodeLead148(buf, dest);
	                break;
	            case 0x95:
	                finished = decodeLead149(buf, dest);
	                break;
	            case 0x96:
	                finished = decodeLead150(buf, dest);
	                break;
	            case 0x97:
	                finished = decodeLead151(buf, dest);
	                break;
	            case 0x98:
	                finished = decodeLead152(buf, dest);
	                break;
	            case 0x99:
	                finished = decodeLead153(buf, dest);
	                break;
	            case 0x9a:
	                finished = decodeLead154(buf, dest);
	                break;
	            case 0x9b:
	                finished = decodeLead155(buf, dest);
	                break;
	            case 0x9c:
	                finished = decodeLead156(buf, dest);
	                break;
	            case 0x9d:
	                finished = decodeLead157(buf, dest);
	                break;
	            case 0x9e:
	                finished = decodeLead158(buf, dest);
	                break;
	            case 0x9f:
	                finished = decodeLead159(buf, dest);
	                break;
	            // Lead values jump from 0x9F to 0xE0 because 0xA0–0xDF are single-byte codes
	            // handled in default. The code runs still continue across the jump: trail 0xFC
	            // under lead 0x9F gives 0x147F + 0xFC = 0x157B, and trail 0x40 under lead 0xE0
	            // gives 0x153C + 0x40 = 0x157C.
	            case 0xe0:
	                finished = decodeLead224(buf, dest);
	                break;
	            case 0xe1:
	                finished = decodeLead225(buf, dest);
	                break;
	            case 0xe2:
	                finished = decodeLead226(buf, dest);
	                break;
	            case 0xe3:
	                finished = decodeLead227(buf, dest);
	                break;
	            case 0xe4:
	                finished = decodeLead228(buf, dest);
	                break;
	            case 0xe5:
	                finished = decodeLead229(buf, dest);
	                break;
	            case 0xe6:
	                finished = decodeLead230(buf, dest);
	                break;
	            case 0xe7:
	                finished = decodeLead231(buf, dest);
	                break;
	            case 0xe8:
	                finished = decodeLead232(buf, dest);
	                break;
	            case 0xe9:
	                finished = decodeLead233(buf, dest);
	                break;
	            case 0xea:
	                finished = decodeLead234(buf, dest);
	                break;
	            // 0xEB and 0xEC have no case, so they fall to default and produce U+FFFD without
	            // consuming a trail byte. For input EB 41, the 0x41 is then decoded on the next
	            // pass as its own one-byte code, 0xC7 + 0x41 = 0x108.
	            case 0xed:
	                finished = decodeLead237(buf, dest);
	                break;
	            // 0xEE is the highest lead byte with a method. 0xEF through 0xFF reach default and
	            // each becomes one U+FFFD.
	            case 0xee:
	                finished = decodeLead238(buf, dest);
	                break;
	            // The two single-byte ranges join into one run. 0x20 gives 0xC7 + 0x20 = 0xE7 and
	            // 0x7E gives 0x145. Then 0xA0 continues with 0xA6 + 0xA0 = 0x146, up to 0xDF,
	            // which gives 0x185. The offset shrinks by 0x21, which is exactly the 0x7F–0x9F
	            // gap of 0x21 byte values.
	            default:
	                // Single-byte codes map onto runs of consecutive CIDs
	                if (o1 >= 0x20 && o1 < 0x7f)
	                    japan1Ucs2Map.getSingle((char)(0xc7 + o1), dest);
	                else if (o1 >= 0xa0 && o1 < 0xe0) {
						// Example: 0xB1 gives 0xA6 + 0xB1 = 0x157. The largest sum in this branch
						// is 0x185, so the char cast never truncates it.
						japan1Ucs2Map.getSingle((char)(0xa6 + o1), dest);
	                }
	                else {
	                    // Reached for 0x01–0x1F, 0x7F, 0x80, 0xEB, 0xEC and 0xEF–0xFF. One byte is
	                    // consumed and one U+FFFD written, so an unknown byte here does not
	                    // swallow the byte after it.
	                    dest.put('\ufffd');}
	        } // / switch
	        
	        // Fires once per loop pass, after whatever that pass wrote: a mapped code, a U+FFFD,
	        // or nothing for a zero byte. A null events argument only skips the notification and
	        // does not change decoding.
	        if(events != null) events.mappedCharEvent();

        } // / Decoder loop: iterate while there's characters in the source buffer...
        
        // Decode-loop termination means a zero byte was read, the source was exhausted or the destination is full.
        // Return true only if a zero byte was read and both buffers still have room.
        if(!finished|| !buf.hasRemaining() || !dest.hasRemaining()) {
            // A lead byte without a trail byte leaves buf empty, so that case lands here even
            // though finished is true, and returns false like an ordinary end of input. A zero
            // byte that is the very last input byte also returns false, since buf then has nothing
            // left; for example, input 41 00 returns false.
            return false;
        } else {
            // Reached only when the zero byte ended the loop while input was still unread and dest
            // was not full. Example: 41 00 42 decoded into a dest with capacity 4.
            return true;
        }
	}

	// Each decodeLead method reads the trail byte for one lead byte; single codes are switch cases,
	// runs of trail bytes map onto consecutive CIDs. A missing trail byte yields U+FFFD and stops decoding.

	private boolean decodeLead129(ByteBuffer buf, CharBuffer dest) throws IOException {
        // Handles lead 0x81. Trails 0x40–0x7E use offset 0x239 and 0x80–0xAC use 0x238, so the
        // smaller offset absorbs the skipped trail 0x7F and the codes stay consecutive: 0x7E gives
        // 0x2B7 and 0x80 gives 0x2B8. Trail 0x89 is pulled out to 0x1D36, so 0x2C1 is not produced
        // here; 0x88 gives 0x2C0 and 0x8A gives 0x2C2.
        boolean finished = false;
        // The loop checked dest for room before reading the lead byte, and nothing has been
        // written since, so this U+FFFD always fits. The lead byte itself is already consumed.
        if(!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);                
            switch(o2) {
                case 0x89:
                    japan1Ucs2Map.getSingle(0x1d36, dest);
                    break;
                default:
                    // Any trail outside these runs, including 0x7F, 0xAD–0xFF and bytes below
                    // 0x40, becomes a single U+FFFD. The trail byte is still consumed, so the
                    // whole pair is replaced by one character.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x239 + o2), dest);  
                    else if(o2 >= 0x80 && o2 < 0x89)
                        japan1Ucs2Map.getSingle((char)(0x238 + o2), dest);
                    else if(o2 >= 0x8a && o2 < 0xad)
                        japan1Ucs2Map.getSingle((char)(0x238 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        // Only the missing-trail branch returns true. A bad trail byte still returns false, so the
        // caller keeps decoding.
        return finished;
	}

	/**
	 * Lead 0x82 has no single-code exceptions, so plain range tests suffice. Its four runs chain
	 * into one block: 0x4F–0x58 give 0x30C–0x315, 0x60–0x79 give 0x316–0x32F, 0x81–0x9A give
	 * 0x330–0x349, and 0x9F–0xF1 give 0x34A–0x39C. Each offset (0x2BD, 0x2B6, 0x2AF, 0x2AB) drops
	 * by exactly the size of the gap before its run: 7, 7, then 4.
	 */
	private boolean decodeLead130(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if(!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;            
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);                
            // Anything else, such as 0x40–0x4E, 0x59–0x5F, 0x7A–0x80, 0x9B–0x9E or 0xF2–0xFF,
            // yields U+FFFD.
            if (o2 >= 0x4f && o2 < 0x59)
                japan1Ucs2Map.getSingle((char)(0x2bd + o2), dest);             
            else if(o2 >= 0x60 && o2 < 0x7a)
                japan1Ucs2Map.getSingle((char)(0x2b6 + o2), dest);             
            else if(o2 >= 0x81 && o2 < 0x9b)
                japan1Ucs2Map.getSingle((char)(0x2af + o2), dest);             
            else if(o2 >= 0x9f && o2 < 0xf2)
                japan1Ucs2Map.getSingle((char)(0x2ab + o2), dest);             
            else
                dest.put('\ufffd');
        }
        return finished;
	}

	/**
	 * Lead 0x83 picks up where lead 0x82 ended: trail 0x40 gives 0x35D + 0x40 = 0x39D, one past
	 * the 0x39C that 0x82 0xF1 produces. Runs 0x40–0x7E, 0x80–0x96, 0x9F–0xB6 and 0xBF–0xD6 map to
	 * 0x39D–0x3DB, 0x3DC–0x3F2, 0x3F3–0x40A and 0x40B–0x422. The offsets fall by 1, 8 and 8,
	 * closing the gaps at 0x7F, 0x97–0x9E and 0xB7–0xBE.
	 */
	private boolean decodeLead131(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Trails 0xD7 and above, 0x97–0x9E, 0xB7–0xBE, 0x7F and anything under 0x40 become
            // U+FFFD.
            if (o2 >= 0x40 && o2 < 0x7f)
                japan1Ucs2Map.getSingle((char)(0x35d + o2), dest);             
            else if (o2 >= 0x80 && o2 < 0x97)
                japan1Ucs2Map.getSingle((char)(0x35c + o2), dest);             
            else if (o2 >= 0x9f && o2 < 0xb7)
                japan1Ucs2Map.getSingle((char)(0x354 + o2), dest);             
            else if (o2 >= 0xbf && o2 < 0xd7)
                japan1Ucs2Map.getSingle((char)(0x34c + o2), dest);             
            else
                dest.put('\ufffd');
        }
        return finished;
	}

	/**
	 * Lead 0x84 continues the same block. 0x40–0x60 map to 0x423–0x443 with offset 0x3E3,
	 * 0x70–0x7E map to 0x444–0x452 with 0x3D4, and 0x80–0x91 map to 0x453–0x464 with 0x3D3. The
	 * 15-value drop from 0x3E3 to 0x3D4 matches the unmapped trails 0x61–0x6F, which, like 0x92
	 * and above, produce U+FFFD.
	 */
	private boolean decodeLead132(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            if (o2 >= 0x40 && o2 < 0x61)
                japan1Ucs2Map.getSingle((char)(0x3e3 + o2), dest);
            else if (o2 >= 0x70 && o2 < 0x7f)
                japan1Ucs2Map.getSingle((char)(0x3d4 + o2), dest);
            else if (o2 >= 0x80 && o2 < 0x92)
                japan1Ucs2Map.getSingle((char)(0x3d3 + o2), dest);
            else
                dest.put('\ufffd');
        }
        return finished;
	}

	/**
	 * Lead 0x85 maps into the low code area also reached by single bytes: trail 0x41 gives 0xA8 +
	 * 0x41 = 0xE9, the same code as one-byte 0x22 (0xC7 + 0x22). Runs 0x40–0x7E, 0x81–0x9E,
	 * 0x9F–0xDD and 0xDE–0xFC give 0xE8–0x126, 0x128–0x145, 0x147–0x185 and 0x187–0x1A5. The
	 * offset changes (0xA8, 0xA7, 0xA8, 0xA9) leave holes at 0x127, 0x146 and 0x186.
	 */
	private boolean decodeLead133(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Trail 0x80 lies outside every range below, so this case is its only mapping. It
            // yields 0x186, one of those holes; the hole 0x127 is instead what lead 0x86 trail
            // 0x92 produces.
            switch(o2) {
                case 0x80:
                    japan1Ucs2Map.getSingle(0x0186, dest);
                    break;
                default:
                    // Trail 0x7F, trails 0xFD–0xFF and bytes under 0x40 reach the final U+FFFD.
                    if (o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0xa8 + o2), dest);
                    else if (o2 >= 0x81 && o2 < 0x9f)
                        japan1Ucs2Map.getSingle((char)(0xa7 + o2), dest);
                    else if (o2 >= 0x9f && o2 < 0xde)
                        japan1Ucs2Map.getSingle((char)(0xa8 + o2), dest);
                    else if (o2 >= 0xde && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0xa9 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x86 first continues from lead 0x85: trail 0x40 gives 0x166 + 0x40 = 0x1A6, right after
	 * 0x1A5. Runs 0x40–0x7E, 0x80–0x91 and 0x93–0x9E give 0x1A6–0x1E4, 0x1E5–0x1F6 and
	 * 0x1F7–0x202, the offset stepping 0x166, 0x165, 0x164 past 0x7F and the separately handled
	 * 0x92. Trails 0xA2–0xED then jump to a distant run, 0x1D37–0x1D82, via offset 0x1C95.
	 */
	private boolean decodeLead134(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch(o2) {
                case 0x92:
                    japan1Ucs2Map.getSingle(0x0127, dest);
                    break;
                default:
                    // Trails 0x9F–0xA1, 0x7F and 0xEE–0xFF have no mapping here and produce
                    // U+FFFD.
                    if (o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x166 + o2), dest);
                    else if (o2 >= 0x80 && o2 < 0x92)
                        japan1Ucs2Map.getSingle((char)(0x165 + o2), dest);
                    else if (o2 >= 0x93 && o2 < 0x9f)
                        japan1Ucs2Map.getSingle((char)(0x164 + o2), dest);
                    else if (o2 >= 0xa2 && o2 < 0xee)
                        japan1Ucs2Map.getSingle((char)(0x1c95 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x87 continues the run that lead 0x86 ended at 0x1D82: trail 0x40 gives 0x1D43 + 0x40 =
	 * 0x1D83. Five runs cover 0x1D83–0x1DA0, 0x1DA1–0x1DB7, 0x1DB8–0x1DC7, 0x1DC8–0x1DCE and
	 * 0x1DCF–0x1DD0. Each offset shrinks by the number of trails skipped before its run: 1 for
	 * 0x5E, 10 for 0x76–0x7F, 3 for 0x90–0x92 and 1 for 0x9A.
	 */
	private boolean decodeLead135(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // The explicit trails sit in the gaps between the runs. 0x7E lies in the skipped
            // stretch 0x76–0x7F and returns 0x2083. 0x90, 0x91, 0x92 and 0x9A return the low codes
            // 0x2FA, 0x2F9, 0x301 and 0x300.
            switch(o2) {
                case 0x7e:
                    japan1Ucs2Map.getSingle(0x2083, dest);
                    break;
                case 0x90:
                    japan1Ucs2Map.getSingle(0x02fa, dest);
                    break;
                case 0x91:
                    japan1Ucs2Map.getSingle(0x02f9, dest);
                    break;
                case 0x92:
                    japan1Ucs2Map.getSingle(0x0301, dest);
                    break;
                case 0x9a:
                    japan1Ucs2Map.getSingle(0x0300, dest);
                    break;
                default:
                    // Unhandled trails, such as 0x5E, 0x76–0x7D, 0x7F and 0x9D–0xFF, give U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x5e)
                        japan1Ucs2Map.getSingle((char)(0x1d43 + o2), dest);
                    else if(o2 >= 0x5f && o2 < 0x76)
                        japan1Ucs2Map.getSingle((char)(0x1d42 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x90)
                        japan1Ucs2Map.getSingle((char)(0x1d38 + o2), dest);
                    else if(o2 >= 0x93 && o2 < 0x9a)
                        japan1Ucs2Map.getSingle((char)(0x1d35 + o2), dest);
                    else if(o2 >= 0x9b && o2 < 0x9d)
                        japan1Ucs2Map.getSingle((char)(0x1d34 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x88 accepts nothing below trail 0x9F: 0x40–0x9E all fall to U+FFFD. From 0xA1 to 0xFC
	 * a single offset, 0x3C6, applies, so 0xA1 gives 0x467 and 0xFC gives 0x4C2. The six range
	 * tests share that offset, and the gaps between them are exactly the trails 0xB1, 0xB9, 0xEC,
	 * 0xF1 and 0xFA that the switch handles first.
	 */
	private boolean decodeLead136(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Trail 0x9F is listed explicitly because no range covers it. Its value 0x465 equals
            // what offset 0x3C6 would give and continues from lead 0x84's last code, 0x464. Trail
            // 0xA0 is diverted to 0x1DD1, the code after lead 0x87's 0x1DD0.
            switch(o2) {
                case 0xa0:
                    japan1Ucs2Map.getSingle(0x1dd1, dest);
                    break;
                case 0xb9:
                    japan1Ucs2Map.getSingle(0x1dd2, dest);
                    break;
                case 0xf1:
                    japan1Ucs2Map.getSingle(0x1dd4, dest);
                    break;
                case 0x9f:
                    japan1Ucs2Map.getSingle(0x0465, dest);
                    break;
                case 0xb1:
                    japan1Ucs2Map.getSingle(0x1ca2, dest);
                    break;
                case 0xec:
                    japan1Ucs2Map.getSingle(0x1dd3, dest);
                    break;
                case 0xfa:
                    japan1Ucs2Map.getSingle(0x1dd5, dest);
                    break;
                default:
                    if(o2 >= 0xa1 && o2 < 0xb1)
                        japan1Ucs2Map.getSingle((char)(0x3c6 + o2), dest);
                    else if(o2 >= 0xb2 && o2 < 0xb9)
                        japan1Ucs2Map.getSingle((char)(0x3c6 + o2), dest);
                    else if(o2 >= 0xba && o2 < 0xec)
                        japan1Ucs2Map.getSingle((char)(0x3c6 + o2), dest);
                    else if(o2 >= 0xed && o2 < 0xf1)
                        japan1Ucs2Map.getSingle((char)(0x3c6 + o2), dest);
                    else if(o2 >= 0xf2 && o2 < 0xfa)
                        japan1Ucs2Map.getSingle((char)(0x3c6 + o2), dest);
                    else if(o2 >= 0xfb && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x3c6 + o2), dest);
                    else
                        dest.put('\ufffd');
            }                 
        }
        return finished;
	}

	/**
	 * Lead 0x89 uses offset 0x483 below 0x7F and 0x482 above it. So 0x40 gives 0x4C3 (after lead
	 * 0x88's 0x4C2), 0x7E gives 0x501 and 0x80 gives 0x502. The many split ranges step around the
	 * explicit cases. One run, 0x5B–0x5C, instead uses 0x1D7E to yield 0x1DD9 and 0x1DDA, filling
	 * the gap between case 0x58 (0x1DD8) and case 0x61 (0x1DDB).
	 */
	private boolean decodeLead137(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Trail 0xFC is listed with 0x57E, the same value 0x482 + 0xFC gives, because the last
            // range stops at 0xFA. Trail 0xFB takes 0x1DE1 instead.
            switch(o2) {
                case 0x49:
                    japan1Ucs2Map.getSingle(0x1dd6, dest);
                    break;
                case 0x54:
                    japan1Ucs2Map.getSingle(0x1dd7, dest);
                    break;
                case 0x58:
                    japan1Ucs2Map.getSingle(0x1dd8, dest);
                    break;
                case 0x61:
                    japan1Ucs2Map.getSingle(0x1ddb, dest);
                    break;
                case 0x8b:
                    japan1Ucs2Map.getSingle(0x1ddc, dest);
                    break;
                case 0xa6:
                    japan1Ucs2Map.getSingle(0x1ddd, dest);
                    break;
                case 0xa7:
                    japan1Ucs2Map.getSingle(0x1cc9, dest);
                    break;
                case 0xa8:
                    japan1Ucs2Map.getSingle(0x1dde, dest);
                    break;
                case 0xde:
                    japan1Ucs2Map.getSingle(0x1ddf, dest);
                    break;
                case 0xf8:
                    japan1Ucs2Map.getSingle(0x1de0, dest);
                    break;
                case 0xfb:
                    japan1Ucs2Map.getSingle(0x1de1, dest);
                    break;
                case 0xfc:
                    japan1Ucs2Map.getSingle(0x057e, dest);
                    break;
                default:
                    // Trails 0x7F, 0xFD–0xFF and anything below 0x40 produce U+FFFD. Every other
                    // trail from 0x40 to 0xFC has either a case or a range here.
                    if(o2 >= 0x40 && o2 < 0x49)
                        japan1Ucs2Map.getSingle((char)(0x483 + o2), dest);
                    else if(o2 >= 0x4a && o2 < 0x54)
                        japan1Ucs2Map.getSingle((char)(0x483 + o2), dest);
                    else if(o2 >= 0x55 && o2 < 0x58)
                        japan1Ucs2Map.getSingle((char)(0x483 + o2), dest);
                    else if(o2 >= 0x59 && o2 < 0x5b)
                        japan1Ucs2Map.getSingle((char)(0x483 + o2), dest);
                    else if(o2 >= 0x5b && o2 < 0x5d)
                        japan1Ucs2Map.getSingle((char)(0x1d7e + o2), dest);
                    else if(o2 >= 0x5d && o2 < 0x61)
                        japan1Ucs2Map.getSingle((char)(0x483 + o2), dest);
                    else if(o2 >= 0x62 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x483 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x8b)
                        japan1Ucs2Map.getSingle((char)(0x482 + o2), dest);
                    else if(o2 >= 0x8c && o2 < 0xa6)
                        japan1Ucs2Map.getSingle((char)(0x482 + o2), dest);
                    else if(o2 >= 0xa9 && o2 < 0xde)
                        japan1Ucs2Map.getSingle((char)(0x482 + o2), dest);
                    else if(o2 >= 0xdf && o2 < 0xf8)
                        japan1Ucs2Map.getSingle((char)(0x482 + o2), dest);
                    else if(o2 >= 0xf9 && o2 < 0xfb)
                        japan1Ucs2Map.getSingle((char)(0x482 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x8A continues from lead 0x89's 0x57E: case 0x40 gives 0x57F, which is also what 0x53F
	 * + 0x40 would give. Ranges use offset 0x53F from 0x42 and 0x53E from 0x80, ending with 0xFC
	 * at 0x63A. Case 0x41 instead takes 0x1DE2, the next code after lead 0x89's 0x1DE1.
	 */
	private boolean decodeLead138(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Besides 0x40, the explicit trails fall into two groups. 0x41, 0x85, 0x8B, 0x93,
            // 0x9A, 0xC0, 0xCB and 0xE3 take the ascending codes 0x1DE2–0x1DE9 in trail order.
            // 0x61, 0x68, 0x96, 0xC1 and 0xD0 take the other codes 0x1961, 0x139F, 0x1731, 0x1572
            // and 0x1A20.
            switch (o2) {
                case 0x40:
                    japan1Ucs2Map.getSingle(0x057f, dest);
                    break;
                case 0x41:
                    japan1Ucs2Map.getSingle(0x1de2, dest);
                    break;
                case 0x61:
                    japan1Ucs2Map.getSingle(0x1961, dest);
                    break;
                case 0x68:
                    japan1Ucs2Map.getSingle(0x139f, dest);
                    break;
                case 0x85:
                    japan1Ucs2Map.getSingle(0x1de3, dest);
                    break;
                case 0x8b:
                    japan1Ucs2Map.getSingle(0x1de4, dest);
                    break;
                case 0x93:
                    japan1Ucs2Map.getSingle(0x1de5, dest);
                    break;
                case 0x96:
                    japan1Ucs2Map.getSingle(0x1731, dest);
                    break;
                case 0x9a:
                    japan1Ucs2Map.getSingle(0x1de6, dest);
                    break;
                case 0xc0:
                    japan1Ucs2Map.getSingle(0x1de7, dest);
                    break;
                case 0xc1:
                    japan1Ucs2Map.getSingle(0x1572, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x1de8, dest);
                    break;
                case 0xd0:
                    japan1Ucs2Map.getSingle(0x1a20, dest);
                    break;
                case 0xe3:
                    japan1Ucs2Map.getSingle(0x1de9, dest);
                    break;
                default:
                    // Every trail from 0x40 to 0xFC except 0x7F has a case or a range. 0x7F,
                    // 0xFD–0xFF and bytes under 0x40 produce U+FFFD.
                    if(o2 >= 0x42 && o2 < 0x61)
                        japan1Ucs2Map.getSingle((char)(0x53f + o2), dest);
                    else if(o2 >= 0x62 && o2 < 0x68)
                        japan1Ucs2Map.getSingle((char)(0x53f + o2), dest);
                    else if(o2 >= 0x69 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x53f + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x85)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0x86 && o2 < 0x8b)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0x8c && o2 < 0x93)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0x94 && o2 < 0x96)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0x97 && o2 < 0x9a)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0x9b && o2 < 0xc0)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0xc2 && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0xcc && o2 < 0xd0)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0xd1 && o2 < 0xe3)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else if(o2 >= 0xe4 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x53e + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x8B follows lead 0x8A: trail 0x40 gives 0x5FB + 0x40 = 0x63B, after 0x63A. The upper
	 * half uses 0x5FA, so 0x7E (0x679) and 0x80 (0x67A) stay adjacent. Cases 0x4A, 0x5F, 0xA0,
	 * 0xA8, 0xCD, 0xEB, 0xF2, 0xF9 and 0xFB take 0x1DEA–0x1DF2 in order, continuing lead 0x8A's
	 * 0x1DE9, while 0xC4 takes 0x1D32.
	 */
	private boolean decodeLead139(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Cases 0xFA and 0xFC return 0x6F4 and 0x6F6, the values that 0x5FA plus the trail
            // would give. They are listed because the ranges end at 0xF8.
            switch (o2) {
                case 0x4a:
                    japan1Ucs2Map.getSingle(0x1dea, dest);
                    break;
                case 0x5f:
                    japan1Ucs2Map.getSingle(0x1deb, dest);
                    break;
                case 0xa0:
                    japan1Ucs2Map.getSingle(0x1dec, dest);
                    break;
                case 0xa8:
                    japan1Ucs2Map.getSingle(0x1ded, dest);
                    break;
                case 0xc4:
                    japan1Ucs2Map.getSingle(0x1d32, dest);
                    break;
                case 0xcd:
                    japan1Ucs2Map.getSingle(0x1dee, dest);
                    break;
                case 0xeb:
                    japan1Ucs2Map.getSingle(0x1def, dest);
                    break;
                case 0xf2:
                    japan1Ucs2Map.getSingle(0x1df0, dest);
                    break;
                case 0xf9:
                    japan1Ucs2Map.getSingle(0x1df1, dest);
                    break;
                case 0xfa:
                    japan1Ucs2Map.getSingle(0x06f4, dest);
                    break;
                case 0xfb:
                    japan1Ucs2Map.getSingle(0x1df2, dest);
                    break;
                case 0xfc:
                    japan1Ucs2Map.getSingle(0x06f6, dest);
                    break;
                default:
                    // Trails 0x7F, 0xFD–0xFF and bytes under 0x40 fall to U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x4a)
                        japan1Ucs2Map.getSingle((char)(0x5fb + o2), dest);
                    else if(o2 >= 0x4b && o2 < 0x5f)
                        japan1Ucs2Map.getSingle((char)(0x5fb + o2), dest);
                    else if(o2 >= 0x60 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x5fb + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xa0)
                        japan1Ucs2Map.getSingle((char)(0x5fa + o2), dest);
                    else if(o2 >= 0xa1 && o2 < 0xa8)
                        japan1Ucs2Map.getSingle((char)(0x5fa + o2), dest);
                    else if(o2 >= 0xa9 && o2 < 0xc4)
                        japan1Ucs2Map.getSingle((char)(0x5fa + o2), dest);
                    else if(o2 >= 0xc5 && o2 < 0xcd)
                        japan1Ucs2Map.getSingle((char)(0x5fa + o2), dest);
                    else if(o2 >= 0xce && o2 < 0xeb)
                        japan1Ucs2Map.getSingle((char)(0x5fa + o2), dest);
                    else if(o2 >= 0xec && o2 < 0xf2)
                        japan1Ucs2Map.getSingle((char)(0x5fa + o2), dest);
                    else if(o2 >= 0xf3 && o2 < 0xf9)
                        japan1Ucs2Map.getSingle((char)(0x5fa + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x8C uses offset 0x6B7 below 0x7F and 0x6B6 from 0x80. So trail 0x40 gives 0x6F7 (after
	 * lead 0x8B's 0x6F6) and 0xFC gives 0x7B2. The thirteen explicit trails take 0x1DF3–0x1DFE in
	 * trail order, continuing lead 0x8B's 0x1DF2, except 0x7A, which takes 0x1C0D.
	 */
	private boolean decodeLead140(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x43:
                    japan1Ucs2Map.getSingle(0x1df3, dest);
                    break;
                case 0x56:
                    japan1Ucs2Map.getSingle(0x1df4, dest);
                    break;
                case 0x64:
                    japan1Ucs2Map.getSingle(0x1df5, dest);
                    break;
                case 0x6d:
                    japan1Ucs2Map.getSingle(0x1df6, dest);
                    break;
                case 0x71:
                    japan1Ucs2Map.getSingle(0x1df7, dest);
                    break;
                case 0x74:
                    japan1Ucs2Map.getSingle(0x1df8, dest);
                    break;
                case 0x7a:
                    japan1Ucs2Map.getSingle(0x1c0d, dest);
                    break;
                case 0x84:
                    japan1Ucs2Map.getSingle(0x1df9, dest);
                    break;
                case 0x91:
                    japan1Ucs2Map.getSingle(0x1dfa, dest);
                    break;
                case 0x99:
                    japan1Ucs2Map.getSingle(0x1dfb, dest);
                    break;
                case 0x9e:
                    japan1Ucs2Map.getSingle(0x1dfc, dest);
                    break;
                case 0xb2:
                    japan1Ucs2Map.getSingle(0x1dfd, dest);
                    break;
                case 0xbf:
                    japan1Ucs2Map.getSingle(0x1dfe, dest);
                    break;
                default:
                    // The range tests stop one short of each explicit trail and resume after it,
                    // so every trail in 0x40–0x7E and 0x80–0xFC has a mapping. 0x7F and 0xFD–0xFF
                    // give U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x43)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x44 && o2 < 0x56)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x57 && o2 < 0x64)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x65 && o2 < 0x6d)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x6e && o2 < 0x71)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x72 && o2 < 0x74)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x75 && o2 < 0x7a)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x7b && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x6b7 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x84)
                        japan1Ucs2Map.getSingle((char)(0x6b6 + o2), dest);
                    else if(o2 >= 0x85 && o2 < 0x91)
                        japan1Ucs2Map.getSingle((char)(0x6b6 + o2), dest);
                    else if(o2 >= 0x92 && o2 < 0x99)
                        japan1Ucs2Map.getSingle((char)(0x6b6 + o2), dest);
                    else if(o2 >= 0x9a && o2 < 0x9e)
                        japan1Ucs2Map.getSingle((char)(0x6b6 + o2), dest);
                    else if(o2 >= 0x9f && o2 < 0xb2)
                        japan1Ucs2Map.getSingle((char)(0x6b6 + o2), dest);
                    else if(o2 >= 0xb3 && o2 < 0xbf)
                        japan1Ucs2Map.getSingle((char)(0x6b6 + o2), dest);
                    else if(o2 >= 0xc0 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x6b6 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x8D uses offsets 0x773 and 0x772, which give 0x7B3 for trail 0x40 (after 0x7B2)
	 * through 0x86E for 0xFC. Explicit trails 0x4A, 0x56, 0x61, 0x8D, 0x94, 0x99, 0xD1, 0xE5 and
	 * 0xF2 take 0x1DFF–0x1E07 in order, while 0x7B takes 0x16DD.
	 */
	private boolean decodeLead141(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x4a:
                    japan1Ucs2Map.getSingle(0x1dff, dest);
                    break;
                case 0x56:
                    japan1Ucs2Map.getSingle(0x1e00, dest);
                    break;
                case 0x61:
                    japan1Ucs2Map.getSingle(0x1e01, dest);
                    break;
                case 0x7b:
                    japan1Ucs2Map.getSingle(0x16dd, dest);
                    break;
                case 0x8d:
                    japan1Ucs2Map.getSingle(0x1e02, dest);
                    break;
                case 0x94:
                    japan1Ucs2Map.getSingle(0x1e03, dest);
                    break;
                case 0x99:
                    japan1Ucs2Map.getSingle(0x1e04, dest);
                    break;
                case 0xd1:
                    japan1Ucs2Map.getSingle(0x1e05, dest);
                    break;
                case 0xe5:
                    japan1Ucs2Map.getSingle(0x1e06, dest);
                    break;
                case 0xf2:
                    japan1Ucs2Map.getSingle(0x1e07, dest);
                    break;
                default:
                    // Example: trail 0x62 falls in the fourth range and gives 0x773 + 0x62 =
                    // 0x7D5. Trail 0x7F matches nothing and yields U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x4a)
                        japan1Ucs2Map.getSingle((char)(0x773 + o2), dest);
                    else if(o2 >= 0x4b && o2 < 0x56)
                        japan1Ucs2Map.getSingle((char)(0x773 + o2), dest);
                    else if(o2 >= 0x57 && o2 < 0x61)
                        japan1Ucs2Map.getSingle((char)(0x773 + o2), dest);
                    else if(o2 >= 0x62 && o2 < 0x7b)
                        japan1Ucs2Map.getSingle((char)(0x773 + o2), dest);
                    else if(o2 >= 0x7c && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x773 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x8d)
                        japan1Ucs2Map.getSingle((char)(0x772 + o2), dest);
                    else if(o2 >= 0x8e && o2 < 0x94)
                        japan1Ucs2Map.getSingle((char)(0x772 + o2), dest);
                    else if(o2 >= 0x95 && o2 < 0x99)
                        japan1Ucs2Map.getSingle((char)(0x772 + o2), dest);
                    else if(o2 >= 0x9a && o2 < 0xd1)
                        japan1Ucs2Map.getSingle((char)(0x772 + o2), dest);
                    else if(o2 >= 0xd2 && o2 < 0xe5)
                        japan1Ucs2Map.getSingle((char)(0x772 + o2), dest);
                    else if(o2 >= 0xe6 && o2 < 0xf2)
                        japan1Ucs2Map.getSingle((char)(0x772 + o2), dest);
                    else if(o2 >= 0xf3 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x772 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x8E uses offset 0x82F for 0x40–0x7E and 0x82E for 0x80–0xFC, covering 0x86F to 0x92A.
	 * Trail 0x4A is explicit but returns 0x879, the same value as 0x82F + 0x4A. The other explicit
	 * trails take 0x1E08–0x1E0E in trail order, except 0xC7, which takes 0x1929.
	 */
	private boolean decodeLead142(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x46:
                    japan1Ucs2Map.getSingle(0x1e08, dest);
                    break;
                case 0x49:
                    japan1Ucs2Map.getSingle(0x1e09, dest);
                    break;
                case 0x4a:
                    japan1Ucs2Map.getSingle(0x0879, dest);
                    break;
                case 0x4b:
                    japan1Ucs2Map.getSingle(0x1e0a, dest);
                    break;
                case 0x58:
                    japan1Ucs2Map.getSingle(0x1e0b, dest);
                    break;
                case 0xb6:
                    japan1Ucs2Map.getSingle(0x1e0c, dest);
                    break;
                case 0xc6:
                    japan1Ucs2Map.getSingle(0x1e0d, dest);
                    break;
                case 0xc7:
                    japan1Ucs2Map.getSingle(0x1929, dest);
                    break;
                case 0xd5:
                    japan1Ucs2Map.getSingle(0x1e0e, dest);
                    break;
                default:
                    // Trails 0xDB–0xDC use offset 0x1D34 and give 0x1E0F and 0x1E10, directly
                    // after case 0xD5's 0x1E0E. The main offset resumes at 0xDD, so 0xDD gives
                    // 0x90B.
                    if(o2 >= 0x40 && o2 < 0x46)
                        japan1Ucs2Map.getSingle((char)(0x82f + o2), dest);
                    else if(o2 >= 0x47 && o2 < 0x49)
                        japan1Ucs2Map.getSingle((char)(0x82f + o2), dest);
                    else if(o2 >= 0x4c && o2 < 0x58)
                        japan1Ucs2Map.getSingle((char)(0x82f + o2), dest);
                    else if(o2 >= 0x59 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x82f + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xb6)
                        japan1Ucs2Map.getSingle((char)(0x82e + o2), dest);
                    else if(o2 >= 0xb7 && o2 < 0xc6)
                        japan1Ucs2Map.getSingle((char)(0x82e + o2), dest);
                    else if(o2 >= 0xc8 && o2 < 0xd5)
                        japan1Ucs2Map.getSingle((char)(0x82e + o2), dest);
                    else if(o2 >= 0xd6 && o2 < 0xdb)
                        japan1Ucs2Map.getSingle((char)(0x82e + o2), dest);
                    else if(o2 >= 0xdb && o2 < 0xdd)
                        japan1Ucs2Map.getSingle((char)(0x1d34 + o2), dest);
                    else if(o2 >= 0xdd && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x82e + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x8F uses base offsets 0x8EB and 0x8EA, which give 0x92B for trail 0x40 (after lead
	 * 0x8E's 0x92A) through 0x9E6 for 0xFC. The high codes run 0x1E11–0x1E1C in trail order,
	 * mixing switch cases with two short ranges. The order is cases 0x4A and 0x55, then ranges
	 * 0x8C–0x8D (0x1E13–0x1E14) and 0x92–0x93 (0x1E15–0x1E16), then cases 0xA3, 0xB1, 0xBD, 0xD3,
	 * 0xDD and 0xE2.
	 */
	private boolean decodeLead143(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x4a:
                    japan1Ucs2Map.getSingle(0x1e11, dest);
                    break;
                case 0x55:
                    japan1Ucs2Map.getSingle(0x1e12, dest);
                    break;
                case 0xa3:
                    japan1Ucs2Map.getSingle(0x1e17, dest);
                    break;
                case 0xb1:
                    japan1Ucs2Map.getSingle(0x1e18, dest);
                    break;
                case 0xbd:
                    japan1Ucs2Map.getSingle(0x1e19, dest);
                    break;
                case 0xd3:
                    japan1Ucs2Map.getSingle(0x1e1a, dest);
                    break;
                case 0xdd:
                    japan1Ucs2Map.getSingle(0x1e1b, dest);
                    break;
                case 0xe2:
                    japan1Ucs2Map.getSingle(0x1e1c, dest);
                    break;
                default:
                    // Example: trail 0x8D gives 0x1D87 + 0x8D = 0x1E14. Its neighbour 0x8E returns
                    // to the main offset and gives 0x8EA + 0x8E = 0x978.
                    if(o2 >= 0x40 && o2 < 0x4a)
                        japan1Ucs2Map.getSingle((char)(0x8eb + o2), dest);
                    else if(o2 >= 0x4b && o2 < 0x55)
                        japan1Ucs2Map.getSingle((char)(0x8eb + o2), dest);
                    else if(o2 >= 0x56 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x8eb + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x8c)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0x8c && o2 < 0x8e)
                        japan1Ucs2Map.getSingle((char)(0x1d87 + o2), dest);
                    else if(o2 >= 0x8e && o2 < 0x92)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0x92 && o2 < 0x94)
                        japan1Ucs2Map.getSingle((char)(0x1d83 + o2), dest);
                    else if(o2 >= 0x94 && o2 < 0xa3)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0xa4 && o2 < 0xb1)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0xb2 && o2 < 0xbd)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0xbe && o2 < 0xd3)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0xd4 && o2 < 0xdd)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0xde && o2 < 0xe2)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else if(o2 >= 0xe3 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x8ea + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x90 uses offset 0x9A7 below 0x7F and 0x9A6 above, mapping trail 0x40 to 0x9E7 (after
	 * 0x9E6) and 0xFC to 0xAA2. Trail 0x80 is an explicit case, so the upper range starts at 0x81.
	 * High codes continue in trail order from 0x1E1D: seven cases up to 0xE4 reach 0x1E23, then
	 * 0xEF–0xF0 give 0x1E24–0x1E25 and 0xF7–0xF8 give 0x1E26–0x1E27 through their own offsets.
	 */
	private boolean decodeLead144(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x49:
                    japan1Ucs2Map.getSingle(0x1e1d, dest);
                    break;
                case 0x78:
                    japan1Ucs2Map.getSingle(0x1e1e, dest);
                    break;
                case 0x80:
                    japan1Ucs2Map.getSingle(0x1e1f, dest);
                    break;
                case 0x89:
                    japan1Ucs2Map.getSingle(0x1e20, dest);
                    break;
                case 0xa0:
                    japan1Ucs2Map.getSingle(0x1e21, dest);
                    break;
                case 0xc0:
                    japan1Ucs2Map.getSingle(0x1e22, dest);
                    break;
                case 0xe4:
                    japan1Ucs2Map.getSingle(0x1e23, dest);
                    break;
                default:
                    // Example: trail 0xF7 gives 0x1D2F + 0xF7 = 0x1E26. Trail 0xF9 is back on
                    // 0x9A6 and gives 0xA9F.
                    if(o2 >= 0x40 && o2 < 0x49)
                        japan1Ucs2Map.getSingle((char)(0x9a7 + o2), dest);
                    else if(o2 >= 0x4a && o2 < 0x78)
                        japan1Ucs2Map.getSingle((char)(0x9a7 + o2), dest);
                    else if(o2 >= 0x79 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x9a7 + o2), dest);
                    else if(o2 >= 0x81 && o2 < 0x89)
                        japan1Ucs2Map.getSingle((char)(0x9a6 + o2), dest);
                    else if(o2 >= 0x8a && o2 < 0xa0)
                        japan1Ucs2Map.getSingle((char)(0x9a6 + o2), dest);
                    else if(o2 >= 0xa1 && o2 < 0xc0)
                        japan1Ucs2Map.getSingle((char)(0x9a6 + o2), dest);
                    else if(o2 >= 0xc1 && o2 < 0xe4)
                        japan1Ucs2Map.getSingle((char)(0x9a6 + o2), dest);
                    else if(o2 >= 0xe5 && o2 < 0xef)
                        japan1Ucs2Map.getSingle((char)(0x9a6 + o2), dest);
                    else if(o2 >= 0xef && o2 < 0xf1)
                        japan1Ucs2Map.getSingle((char)(0x1d35 + o2), dest);
                    else if(o2 >= 0xf1 && o2 < 0xf7)
                        japan1Ucs2Map.getSingle((char)(0x9a6 + o2), dest);
                    else if(o2 >= 0xf7 && o2 < 0xf9)
                        japan1Ucs2Map.getSingle((char)(0x1d2f + o2), dest);
                    else if(o2 >= 0xf9 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x9a6 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x91 uses offsets 0xA63 and 0xA62, covering 0xAA3 (trail 0x40, after 0xAA2) to 0xB5C
	 * (trail 0xFA). Case 0xFC returns 0xB5E, which equals 0xA62 + 0xFC. High codes continue from
	 * lead 0x90's 0x1E27: eleven cases from 0x46 to 0xED give 0x1E28–0x1E32, range 0xF3–0xF4 gives
	 * 0x1E33–0x1E34, and case 0xFB gives 0x1E35.
	 */
	private boolean decodeLead145(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Trail 0x47 fits neither pattern and yields 0x1A6E. The value it skips, 0xA63 + 0x47
            // = 0xAAA, is the code that lead 0xE6 trail 0xCB produces.
            switch (o2) {                   
                case 0x46:
                    japan1Ucs2Map.getSingle(0x1e28, dest);
                    break;
                case 0x47:
                    japan1Ucs2Map.getSingle(0x1a6e, dest);
                    break;
                case 0x58:
                    japan1Ucs2Map.getSingle(0x1e29, dest);
                    break;
                case 0x6b:
                    japan1Ucs2Map.getSingle(0x1e2a, dest);
                    break;
                case 0x6e:
                    japan1Ucs2Map.getSingle(0x1e2b, dest);
                    break;
                case 0x7e:
                    japan1Ucs2Map.getSingle(0x1e2c, dest);
                    break;
                case 0x89:
                    japan1Ucs2Map.getSingle(0x1e2d, dest);
                    break;
                case 0xbb:
                    japan1Ucs2Map.getSingle(0x1e2e, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x1e2f, dest);
                    break;
                case 0xda:
                    japan1Ucs2Map.getSingle(0x1e30, dest);
                    break;
                case 0xe1:
                    japan1Ucs2Map.getSingle(0x1e31, dest);
                    break;
                case 0xed:
                    japan1Ucs2Map.getSingle(0x1e32, dest);
                    break;
                case 0xfb:
                    japan1Ucs2Map.getSingle(0x1e35, dest);
                    break;
                case 0xfc:
                    japan1Ucs2Map.getSingle(0x0b5e, dest);
                    break;
                default:
                    // Trail 0x7E is an explicit case, so the last low range ends at 0x7D. Trails
                    // 0x7F, 0xFD–0xFF and bytes under 0x40 produce U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x46)
                        japan1Ucs2Map.getSingle((char)(0xa63 + o2), dest);
                    else if(o2 >= 0x48 && o2 < 0x58)
                        japan1Ucs2Map.getSingle((char)(0xa63 + o2), dest);
                    else if(o2 >= 0x59 && o2 < 0x6b)
                        japan1Ucs2Map.getSingle((char)(0xa63 + o2), dest);
                    else if(o2 >= 0x6c && o2 < 0x6e)
                        japan1Ucs2Map.getSingle((char)(0xa63 + o2), dest);
                    else if(o2 >= 0x6f && o2 < 0x7e)
                        japan1Ucs2Map.getSingle((char)(0xa63 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x89)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else if(o2 >= 0x8a && o2 < 0xbb)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else if(o2 >= 0xbc && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else if(o2 >= 0xcc && o2 < 0xda)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else if(o2 >= 0xdb && o2 < 0xe1)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else if(o2 >= 0xe2 && o2 < 0xed)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else if(o2 >= 0xee && o2 < 0xf3)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else if(o2 >= 0xf3 && o2 < 0xf5)
                        japan1Ucs2Map.getSingle((char)(0x1d40 + o2), dest);
                    else if(o2 >= 0xf5 && o2 < 0xfb)
                        japan1Ucs2Map.getSingle((char)(0xa62 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x92 uses main offsets 0xB1F and 0xB1E, giving 0xB5F for trail 0x40 (after 0xB5E) up to
	 * 0xC1A for 0xFC. Trails 0x47, 0xC7 and 0xCC are explicit but return exactly the main-offset
	 * values 0xB66, 0xBE5 and 0xBEA; 0xD9 returns 0x11B5. The remaining high codes continue from
	 * 0x1E36 in trail order up to 0x1E43, with 0x48–0x49 and 0x4C–0x4D computed through their own
	 * offsets.
	 */
	private boolean decodeLead146(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x46:
                    japan1Ucs2Map.getSingle(0x1e36, dest);
                    break;
                case 0x47:
                    japan1Ucs2Map.getSingle(0x0b66, dest);
                    break;
                case 0x5c:
                    japan1Ucs2Map.getSingle(0x1e3b, dest);
                    break;
                case 0x90:
                    japan1Ucs2Map.getSingle(0x1e3c, dest);
                    break;
                case 0x95:
                    japan1Ucs2Map.getSingle(0x1e3d, dest);
                    break;
                case 0x9c:
                    japan1Ucs2Map.getSingle(0x1e3e, dest);
                    break;
                case 0xbb:
                    japan1Ucs2Map.getSingle(0x1e3f, dest);
                    break;
                case 0xc6:
                    japan1Ucs2Map.getSingle(0x1e40, dest);
                    break;
                case 0xc7:
                    japan1Ucs2Map.getSingle(0x0be5, dest);
                    break;
                case 0xc8:
                    japan1Ucs2Map.getSingle(0x1e41, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x1e42, dest);
                    break;
                case 0xcc:
                    japan1Ucs2Map.getSingle(0x0bea, dest);
                    break;
                case 0xcd:
                    japan1Ucs2Map.getSingle(0x1e43, dest);
                    break;
                case 0xd9:
                    japan1Ucs2Map.getSingle(0x11b5, dest);
                    break;
                default:
                    // Example: trail 0x4C gives 0x1DED + 0x4C = 0x1E39, while 0x4A just before it
                    // gives 0xB1F + 0x4A = 0xB69.
                    if(o2 >= 0x40 && o2 < 0x46)
                        japan1Ucs2Map.getSingle((char)(0xb1f + o2), dest);
                    else if(o2 >= 0x48 && o2 < 0x4a)
                        japan1Ucs2Map.getSingle((char)(0x1def + o2), dest);
                    else if(o2 >= 0x4a && o2 < 0x4c)
                        japan1Ucs2Map.getSingle((char)(0xb1f + o2), dest);
                    else if(o2 >= 0x4c && o2 < 0x4e)
                        japan1Ucs2Map.getSingle((char)(0x1ded + o2), dest);
                    else if(o2 >= 0x4e && o2 < 0x5c)
                        japan1Ucs2Map.getSingle((char)(0xb1f + o2), dest);
                    else if(o2 >= 0x5d && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0xb1f + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x90)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else if(o2 >= 0x91 && o2 < 0x95)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else if(o2 >= 0x96 && o2 < 0x9c)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else if(o2 >= 0x9d && o2 < 0xbb)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else if(o2 >= 0xbc && o2 < 0xc6)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else if(o2 >= 0xc9 && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else if(o2 >= 0xce && o2 < 0xd9)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else if(o2 >= 0xda && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0xb1e + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * For lead 0x93, case 0x40 returns 0xC1B, continuing lead 0x92's 0xC1A. The main offsets 0xBDB
	 * and 0xBDA then run from trail 0x42 (0xC1D) to 0xFC (0xCD6). Trail 0x41 returns 0x1E44, the
	 * start of a high run that continues in trail order to 0x1E58 at trail 0xE8, mixing switch
	 * cases with four two-trail ranges.
	 */
	private boolean decodeLead147(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Trails 0x76, 0x8E, 0x93 and 0xF4 fall outside that high run and map to 0x16DF,
            // 0x1450, 0x1536 and 0x1AED.
            switch (o2) {                   
                case 0x40:
                    japan1Ucs2Map.getSingle(0x0c1b, dest);
                    break;
                case 0x41:
                    japan1Ucs2Map.getSingle(0x1e44, dest);
                    break;
                case 0x46:
                    japan1Ucs2Map.getSingle(0x1e45, dest);
                    break;
                case 0x4d:
                    japan1Ucs2Map.getSingle(0x1e46, dest);
                    break;
                case 0x55:
                    japan1Ucs2Map.getSingle(0x1e47, dest);
                    break;
                case 0x5e:
                    japan1Ucs2Map.getSingle(0x1e48, dest);
                    break;
                case 0x67:
                    japan1Ucs2Map.getSingle(0x1e49, dest);
                    break;
                case 0x6a:
                    japan1Ucs2Map.getSingle(0x1e4a, dest);
                    break;
                case 0x76:
                    japan1Ucs2Map.getSingle(0x16df, dest);
                    break;
                case 0x84:
                    japan1Ucs2Map.getSingle(0x1e4d, dest);
                    break;
                case 0x8e:
                    japan1Ucs2Map.getSingle(0x1450, dest);
                    break;
                case 0x93:
                    japan1Ucs2Map.getSingle(0x1536, dest);
                    break;
                case 0x98:
                    japan1Ucs2Map.getSingle(0x1e4e, dest);
                    break;
                case 0xbc:
                    japan1Ucs2Map.getSingle(0x1e4f, dest);
                    break;
                case 0xc0:
                    japan1Ucs2Map.getSingle(0x1e50, dest);
                    break;
                case 0xdf:
                    japan1Ucs2Map.getSingle(0x1e55, dest);
                    break;
                case 0xe8:
                    japan1Ucs2Map.getSingle(0x1e58, dest);
                    break;
                case 0xf4:
                    japan1Ucs2Map.getSingle(0x1aed, dest);
                    break;
                default:
                    // The two-trail ranges use their own offsets: 0x70–0x71 with 0x1DDB give
                    // 0x1E4B–0x1E4C, 0xD2–0xD3 with 0x1D7F give 0x1E51–0x1E52, 0xD9–0xDA with
                    // 0x1D7A give 0x1E53–0x1E54, and 0xE4–0xE5 with 0x1D72 give 0x1E56–0x1E57.
                    // Trails 0x7F and 0xFD–0xFF give U+FFFD.
                    if(o2 >= 0x42 && o2 < 0x46)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x47 && o2 < 0x4d)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x4e && o2 < 0x55)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x56 && o2 < 0x5e)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x5f && o2 < 0x67)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x68 && o2 < 0x6a)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x6b && o2 < 0x70)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x70 && o2 < 0x72)
                        japan1Ucs2Map.getSingle((char)(0x1ddb + o2), dest);
                    else if(o2 >= 0x72 && o2 < 0x76)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x77 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0xbdb + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x84)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0x85 && o2 < 0x8e)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0x8f && o2 < 0x93)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0x94 && o2 < 0x98)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0x99 && o2 < 0xbc)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xbd && o2 < 0xc0)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xc1 && o2 < 0xd2)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xd2 && o2 < 0xd4)
                        japan1Ucs2Map.getSingle((char)(0x1d7f + o2), dest);
                    else if(o2 >= 0xd4 && o2 < 0xd9)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xd9 && o2 < 0xdb)
                        japan1Ucs2Map.getSingle((char)(0x1d7a + o2), dest);
                    else if(o2 >= 0xdb && o2 < 0xdf)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xe0 && o2 < 0xe4)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xe4 && o2 < 0xe6)
                        japan1Ucs2Map.getSingle((char)(0x1d72 + o2), dest);
                    else if(o2 >= 0xe6 && o2 < 0xe8)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xe9 && o2 < 0xf4)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else if(o2 >= 0xf5 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0xbda + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x94 uses offsets 0xC97 and 0xC96, giving 0xCD7 for trail 0x40 (after lead 0x93's
	 * 0xCD6) through 0xD92 for 0xFC. Explicit trails continue the high run 0x1E59–0x1E64 in trail
	 * order, with two exceptions: 0x88 returns 0x1989, and 0xAD returns 0xD43, the main-offset
	 * value 0xC96 + 0xAD.
	 */
	private boolean decodeLead148(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x48:
                    japan1Ucs2Map.getSingle(0x1e59, dest);
                    break;
                case 0x58:
                    japan1Ucs2Map.getSingle(0x1e5a, dest);
                    break;
                case 0x76:
                    japan1Ucs2Map.getSingle(0x1e5b, dest);
                    break;
                case 0x87:
                    japan1Ucs2Map.getSingle(0x1e5c, dest);
                    break;
                case 0x88:
                    japan1Ucs2Map.getSingle(0x1989, dest);
                    break;
                case 0x89:
                    japan1Ucs2Map.getSingle(0x1e5d, dest);
                    break;
                case 0x8d:
                    japan1Ucs2Map.getSingle(0x1e5e, dest);
                    break;
                case 0xa2:
                    japan1Ucs2Map.getSingle(0x1e5f, dest);
                    break;
                case 0xac:
                    japan1Ucs2Map.getSingle(0x1e60, dest);
                    break;
                case 0xad:
                    japan1Ucs2Map.getSingle(0x0d43, dest);
                    break;
                case 0xae:
                    japan1Ucs2Map.getSingle(0x1e61, dest);
                    break;
                case 0xd2:
                    japan1Ucs2Map.getSingle(0x1e62, dest);
                    break;
                case 0xe0:
                    japan1Ucs2Map.getSingle(0x1e63, dest);
                    break;
                case 0xf3:
                    japan1Ucs2Map.getSingle(0x1e64, dest);
                    break;
                default:
                    // Example: trail 0x8A resumes the main offset after the explicit 0x87–0x89
                    // block and gives 0xC96 + 0x8A = 0xD20. Trails 0x7F and 0xFD–0xFF yield
                    // U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x48)
                        japan1Ucs2Map.getSingle((char)(0xc97 + o2), dest);
                    else if(o2 >= 0x49 && o2 < 0x58)
                        japan1Ucs2Map.getSingle((char)(0xc97 + o2), dest);
                    else if(o2 >= 0x59 && o2 < 0x76)
                        japan1Ucs2Map.getSingle((char)(0xc97 + o2), dest);
                    else if(o2 >= 0x77 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0xc97 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x87)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else if(o2 >= 0x8a && o2 < 0x8d)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else if(o2 >= 0x8e && o2 < 0xa2)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else if(o2 >= 0xa3 && o2 < 0xac)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else if(o2 >= 0xaf && o2 < 0xd2)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else if(o2 >= 0xd3 && o2 < 0xe0)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else if(o2 >= 0xe1 && o2 < 0xf3)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else if(o2 >= 0xf4 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0xc96 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * For lead 0x95, case 0x40 returns 0xD93, continuing lead 0x94's 0xD92. The main offset 0xD53
	 * only starts at trail 0x43 (0xD96), so 0xD94 and 0xD95 are not produced here. Trails
	 * 0x41–0x42 instead give 0x1E65–0x1E66 through offset 0x1E24, and the explicit cases continue
	 * that run to 0x1E70 in trail order. The exceptions are 0x4F (0x143B) and 0x50 (0xDA3, equal
	 * to 0xD53 + 0x50).
	 */
	private boolean decodeLead149(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Because trail 0x4F is taken off the main offset, 0xDA2 is not produced here; lead
            // 0x9E trail 0x77 is the pair that returns it.
            switch (o2) {
                case 0x40:
                    japan1Ucs2Map.getSingle(0x0d93, dest);
                    break;
                case 0x4e:
                    japan1Ucs2Map.getSingle(0x1e67, dest);
                    break;
                case 0x4f:
                    japan1Ucs2Map.getSingle(0x143b, dest);
                    break;
                case 0x50:
                    japan1Ucs2Map.getSingle(0x0da3, dest);
                    break;
                case 0x51:
                    japan1Ucs2Map.getSingle(0x1e68, dest);
                    break;
                case 0x54:
                    japan1Ucs2Map.getSingle(0x1e69, dest);
                    break;
                case 0x5f:
                    japan1Ucs2Map.getSingle(0x1e6a, dest);
                    break;
                case 0x6d:
                    japan1Ucs2Map.getSingle(0x1e6b, dest);
                    break;
                case 0x70:
                    japan1Ucs2Map.getSingle(0x1e6c, dest);
                    break;
                case 0xc1:
                    japan1Ucs2Map.getSingle(0x1e6d, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x1e6e, dest);
                    break;
                case 0xd8:
                    japan1Ucs2Map.getSingle(0x1e6f, dest);
                    break;
                case 0xf7:
                    japan1Ucs2Map.getSingle(0x1e70, dest);
                    break;
                default:
                    // Upper trails use 0xD52, so 0x80 gives 0xDD2 and 0xFC gives 0xE4E. 0x7F,
                    // 0xFD–0xFF and trails under 0x40 produce U+FFFD.
                    if(o2 >= 0x41 && o2 < 0x43)
                        japan1Ucs2Map.getSingle((char)(0x1e24 + o2), dest);
                    else if(o2 >= 0x43 && o2 < 0x4e)
                        japan1Ucs2Map.getSingle((char)(0xd53 + o2), dest);
                    else if(o2 >= 0x52 && o2 < 0x54)
                        japan1Ucs2Map.getSingle((char)(0xd53 + o2), dest);
                    else if(o2 >= 0x55 && o2 < 0x5f)
                        japan1Ucs2Map.getSingle((char)(0xd53 + o2), dest);
                    else if(o2 >= 0x60 && o2 < 0x6d)
                        japan1Ucs2Map.getSingle((char)(0xd53 + o2), dest);
                    else if(o2 >= 0x6e && o2 < 0x70)
                        japan1Ucs2Map.getSingle((char)(0xd53 + o2), dest);
                    else if(o2 >= 0x71 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0xd53 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xc1)
                        japan1Ucs2Map.getSingle((char)(0xd52 + o2), dest);
                    else if(o2 >= 0xc2 && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0xd52 + o2), dest);
                    else if(o2 >= 0xcc && o2 < 0xd8)
                        japan1Ucs2Map.getSingle((char)(0xd52 + o2), dest);
                    else if(o2 >= 0xd9 && o2 < 0xf7)
                        japan1Ucs2Map.getSingle((char)(0xd52 + o2), dest);
                    else if(o2 >= 0xf8 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0xd52 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * For lead 0x96, case 0x40 returns 0xE4F, right after lead 0x95's 0xE4E, and offsets 0xE0F and
	 * 0xE0E apply from trail 0x42 (0xE51). The ranges stop at 0xF6, and each trail from 0xF7 to
	 * 0xFC is an explicit case. Of those, 0xF9 and 0xFB return 0xF07 and 0xF09, matching 0xE0E
	 * plus the trail; the others take high or scattered codes.
	 */
	private boolean decodeLead150(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // High codes 0x1E71–0x1E7B follow lead 0x95's 0x1E70 in trail order, for trails 0x41,
            // 0x48, 0x6A, 0x90, 0xCB, 0xD7, 0xDD, 0xE0, 0xF8, 0xFA and 0xFC. Trails 0x8A, 0x99 and
            // 0xF7 map to 0x1D33, 0x102F and 0x1935.
            switch (o2) {                   
                case 0x40:
                    japan1Ucs2Map.getSingle(0x0e4f, dest);
                    break;
                case 0x41:
                    japan1Ucs2Map.getSingle(0x1e71, dest);
                    break;
                case 0x48:
                    japan1Ucs2Map.getSingle(0x1e72, dest);
                    break;
                case 0x6a:
                    japan1Ucs2Map.getSingle(0x1e73, dest);
                    break;
                case 0x8a:
                    japan1Ucs2Map.getSingle(0x1d33, dest);
                    break;
                case 0x90:
                    japan1Ucs2Map.getSingle(0x1e74, dest);
                    break;
                case 0x99:
                    japan1Ucs2Map.getSingle(0x102f, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x1e75, dest);
                    break;
                case 0xd7:
                    japan1Ucs2Map.getSingle(0x1e76, dest);
                    break;
                case 0xdd:
                    japan1Ucs2Map.getSingle(0x1e77, dest);
                    break;
                case 0xe0:
                    japan1Ucs2Map.getSingle(0x1e78, dest);
                    break;
                case 0xf7:
                    japan1Ucs2Map.getSingle(0x1935, dest);
                    break;
                case 0xf8:
                    japan1Ucs2Map.getSingle(0x1e79, dest);
                    break;
                case 0xf9:
                    japan1Ucs2Map.getSingle(0x0f07, dest);
                    break;
                case 0xfa:
                    japan1Ucs2Map.getSingle(0x1e7a, dest);
                    break;
                case 0xfb:
                    japan1Ucs2Map.getSingle(0x0f09, dest);
                    break;
                case 0xfc:
                    japan1Ucs2Map.getSingle(0x1e7b, dest);
                    break;
                default:
                    // Example: trail 0x80 gives 0xE0E + 0x80 = 0xE8E, one more than trail 0x7E's
                    // 0xE0F + 0x7E = 0xE8D. Trail 0x7F yields U+FFFD.
                    if(o2 >= 0x42 && o2 < 0x48)
                        japan1Ucs2Map.getSingle((char)(0xe0f + o2), dest);
                    else if(o2 >= 0x49 && o2 < 0x6a)
                        japan1Ucs2Map.getSingle((char)(0xe0f + o2), dest);
                    else if(o2 >= 0x6b && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0xe0f + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x8a)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else if(o2 >= 0x8b && o2 < 0x90)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else if(o2 >= 0x91 && o2 < 0x99)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else if(o2 >= 0x9a && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else if(o2 >= 0xcc && o2 < 0xd7)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else if(o2 >= 0xd8 && o2 < 0xdd)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else if(o2 >= 0xde && o2 < 0xe0)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else if(o2 >= 0xe1 && o2 < 0xf7)
                        japan1Ucs2Map.getSingle((char)(0xe0e + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x97 uses offset 0xECB below 0x7F, giving 0xF0B for trail 0x40, and offset 0xECA above,
	 * giving 0xFC6 for 0xFC. Trails 0xF8–0xF9 use 0x1D89 to give 0x1E81–0x1E82, following cases
	 * 0x51, 0x6F, 0x73, 0x89 and 0xC9 at 0x1E7C–0x1E80. Trail 0x79 alone maps to 0x1D34.
	 */
	private boolean decodeLead151(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {
                case 0x51:
                    japan1Ucs2Map.getSingle(0x1e7c, dest);
                    break;
                case 0x6f:
                    japan1Ucs2Map.getSingle(0x1e7d, dest);
                    break;
                case 0x73:
                    japan1Ucs2Map.getSingle(0x1e7e, dest);
                    break;
                case 0x79:
                    japan1Ucs2Map.getSingle(0x1d34, dest);
                    break;
                case 0x89:
                    japan1Ucs2Map.getSingle(0x1e7f, dest);
                    break;
                case 0xc9:
                    japan1Ucs2Map.getSingle(0x1e80, dest);
                    break;
                default:
                    // Trails 0x7F, 0xFD–0xFF and bytes below 0x40 give U+FFFD. Example: trail 0xFA
                    // gives 0xECA + 0xFA = 0xFC4.
                    if(o2 >= 0x40 && o2 < 0x51)
                        japan1Ucs2Map.getSingle((char)(0xecb + o2), dest);
                    else if(o2 >= 0x52 && o2 < 0x6f)
                        japan1Ucs2Map.getSingle((char)(0xecb + o2), dest);
                    else if(o2 >= 0x70 && o2 < 0x73)
                        japan1Ucs2Map.getSingle((char)(0xecb + o2), dest);
                    else if(o2 >= 0x74 && o2 < 0x79)
                        japan1Ucs2Map.getSingle((char)(0xecb + o2), dest);
                    else if(o2 >= 0x7a && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0xecb + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x89)
                        japan1Ucs2Map.getSingle((char)(0xeca + o2), dest);
                    else if(o2 >= 0x8a && o2 < 0xc9)
                        japan1Ucs2Map.getSingle((char)(0xeca + o2), dest);
                    else if(o2 >= 0xca && o2 < 0xf8)
                        japan1Ucs2Map.getSingle((char)(0xeca + o2), dest);
                    else if(o2 >= 0xf8 && o2 < 0xfa)
                        japan1Ucs2Map.getSingle((char)(0x1d89 + o2), dest);
                    else if(o2 >= 0xfa && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0xeca + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x98 has a block of unmapped trails: 0x73–0x9E match no case or range and yield U+FFFD.
	 * The low ranges use 0xF87, so 0x41 gives 0xFC8 and 0x72 gives 0xFF9. The upper ranges from
	 * 0x9F use 0xF5B, so 0x9F gives 0xFFA and the run continues unbroken to 0x1057 at 0xFC. The
	 * offset drop of 0x2C equals the 44 trails skipped (0x73–0x9E).
	 */
	private boolean decodeLead152(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Cases 0x40, 0x50 and 0x58 take 0x1E83–0x1E85, after lead 0x97's 0x1E82, and 0x55
            // takes 0x1777. Trail 0xD4 returns 0xEA7 in place of 0xF5B + 0xD4 = 0x102F, which is
            // the code lead 0x96 trail 0x99 returns.
            switch (o2) {                   
                case 0x40:
                    japan1Ucs2Map.getSingle(0x1e83, dest);
                    break;
                case 0x50:
                    japan1Ucs2Map.getSingle(0x1e84, dest);
                    break;
                case 0x55:
                    japan1Ucs2Map.getSingle(0x1777, dest);
                    break;
                case 0x58:
                    japan1Ucs2Map.getSingle(0x1e85, dest);
                    break;
                case 0xd4:
                    japan1Ucs2Map.getSingle(0x0ea7, dest);
                    break;
                default:
                    if(o2 >= 0x41 && o2 < 0x50)
                        japan1Ucs2Map.getSingle((char)(0xf87 + o2), dest);
                    else if(o2 >= 0x51 && o2 < 0x55)
                        japan1Ucs2Map.getSingle((char)(0xf87 + o2), dest);
                    else if(o2 >= 0x56 && o2 < 0x58)
                        japan1Ucs2Map.getSingle((char)(0xf87 + o2), dest);
                    else if(o2 >= 0x59 && o2 < 0x73)
                        japan1Ucs2Map.getSingle((char)(0xf87 + o2), dest);
                    else if(o2 >= 0x9f && o2 < 0xd4)
                        japan1Ucs2Map.getSingle((char)(0xf5b + o2), dest);
                    else if(o2 >= 0xd5 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0xf5b + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x99 uses offset 0x1018 below 0x7F and 0x1017 from 0x80, giving 0x1058 for trail 0x40
	 * (right after lead 0x98's 0x1057) and 0x1113 for 0xFC. The whole upper half 0x80–0xFC is one
	 * unbroken range. Cases 0x5C, 0x66, 0x6A and 0x6C take 0x1E86–0x1E89, while 0x6B returns
	 * 0x1083, the same value as 0x1018 + 0x6B.
	 */
	private boolean decodeLead153(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x5c:
                    japan1Ucs2Map.getSingle(0x1e86, dest);
                    break;
                case 0x66:
                    japan1Ucs2Map.getSingle(0x1e87, dest);
                    break;
                case 0x6a:
                    japan1Ucs2Map.getSingle(0x1e88, dest);
                    break;
                case 0x6b:
                    japan1Ucs2Map.getSingle(0x1083, dest);
                    break;
                case 0x6c:
                    japan1Ucs2Map.getSingle(0x1e89, dest);
                    break;
                default:
                    // Example: trail 0x5D resumes after case 0x5C and gives 0x1018 + 0x5D =
                    // 0x1075. Trails 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x5c)
                        japan1Ucs2Map.getSingle((char)(0x1018 + o2), dest);
                    else if(o2 >= 0x5d && o2 < 0x66)
                        japan1Ucs2Map.getSingle((char)(0x1018 + o2), dest);
                    else if(o2 >= 0x67 && o2 < 0x6a)
                        japan1Ucs2Map.getSingle((char)(0x1018 + o2), dest);
                    else if(o2 >= 0x6d && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1018 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x1017 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x9A uses offsets 0x10D4 and 0x10D3, giving 0x1114 for trail 0x40 (after 0x1113) and
	 * 0x11CF for 0xFC. Cases 0x4F, 0x59, 0x6F, 0x7D, 0x8B and 0xC2 take 0x1E8A–0x1E8F. Trail 0x7E
	 * returns 0x1152, equal to 0x10D4 + 0x7E, and 0xE2 returns 0xBF7.
	 */
	private boolean decodeLead154(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x4f:
                    japan1Ucs2Map.getSingle(0x1e8a, dest);
                    break;
                case 0x59:
                    japan1Ucs2Map.getSingle(0x1e8b, dest);
                    break;
                case 0x6f:
                    japan1Ucs2Map.getSingle(0x1e8c, dest);
                    break;
                case 0x7d:
                    japan1Ucs2Map.getSingle(0x1e8d, dest);
                    break;
                case 0x7e:
                    japan1Ucs2Map.getSingle(0x1152, dest);
                    break;
                case 0x8b:
                    japan1Ucs2Map.getSingle(0x1e8e, dest);
                    break;
                case 0xc2:
                    japan1Ucs2Map.getSingle(0x1e8f, dest);
                    break;
                case 0xe2:
                    japan1Ucs2Map.getSingle(0x0bf7, dest);
                    break;
                default:
                    // Because 0x7D and 0x7E are cases, the last low range ends at 0x7C. 0x7F,
                    // 0xFD–0xFF and bytes below 0x40 yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x4f)
                        japan1Ucs2Map.getSingle((char)(0x10d4 + o2), dest);
                    else if(o2 >= 0x50 && o2 < 0x59)
                        japan1Ucs2Map.getSingle((char)(0x10d4 + o2), dest);
                    else if(o2 >= 0x5a && o2 < 0x6f)
                        japan1Ucs2Map.getSingle((char)(0x10d4 + o2), dest);
                    else if(o2 >= 0x70 && o2 < 0x7d)
                        japan1Ucs2Map.getSingle((char)(0x10d4 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x8b)
                        japan1Ucs2Map.getSingle((char)(0x10d3 + o2), dest);
                    else if(o2 >= 0x8c && o2 < 0xc2)
                        japan1Ucs2Map.getSingle((char)(0x10d3 + o2), dest);
                    else if(o2 >= 0xc3 && o2 < 0xe2)
                        japan1Ucs2Map.getSingle((char)(0x10d3 + o2), dest);
                    else if(o2 >= 0xe3 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x10d3 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x9B uses offsets 0x1190 and 0x118F, giving 0x11D0 for trail 0x40 (after lead 0x9A's
	 * 0x11CF) up to 0x128B for 0xFC. The four cases 0x5C, 0x83, 0xA0 and 0xF0 take 0x1E90–0x1E93
	 * in trail order, continuing lead 0x9A's 0x1E8F.
	 */
	private boolean decodeLead155(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {
                case 0x5c:
                    japan1Ucs2Map.getSingle(0x1e90, dest);
                    break;
                case 0x83:
                    japan1Ucs2Map.getSingle(0x1e91, dest);
                    break;
                case 0xa0:
                    japan1Ucs2Map.getSingle(0x1e92, dest);
                    break;
                case 0xf0:
                    japan1Ucs2Map.getSingle(0x1e93, dest);
                    break;
                default:
                    // Example: trail 0x84 is the first after case 0x83 and gives 0x118F + 0x84 =
                    // 0x1213. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x5c)
                        japan1Ucs2Map.getSingle((char)(0x1190 + o2), dest);
                    else if(o2 >= 0x5d && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1190 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x83)
                        japan1Ucs2Map.getSingle((char)(0x118f + o2), dest);
                    else if(o2 >= 0x84 && o2 < 0xa0)
                        japan1Ucs2Map.getSingle((char)(0x118f + o2), dest);
                    else if(o2 >= 0xa1 && o2 < 0xf0)
                        japan1Ucs2Map.getSingle((char)(0x118f + o2), dest);
                    else if(o2 >= 0xf1 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x118f + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x9C uses offset 0x124C, giving 0x128C for trail 0x40 (right after lead 0x9B's 0x128B),
	 * and 0x124B for 0x80–0xFC, up to 0x1347. Only trail 0xA2 is diverted, to 0x1E94, which
	 * follows lead 0x9B's 0x1E93.
	 */
	private boolean decodeLead156(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {
                case 0xa2:
                    japan1Ucs2Map.getSingle(0x1e94, dest);
                    break;
                default:
                    // The two upper ranges stop at 0xA1 and resume at 0xA3, around the case.
                    // Example: trail 0xA3 gives 0x124B + 0xA3 = 0x12EE. 0x7F and 0xFD–0xFF yield
                    // U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x124c + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xa2)
                        japan1Ucs2Map.getSingle((char)(0x124b + o2), dest);
                    else if(o2 >= 0xa3 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x124b + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x9D uses offset 0x1308, mapping trail 0x40 to 0x1348 (after 0x1347), and 0x1307 for
	 * the upper trails, up to 0x1403 at 0xFC. Trail 0x80 is a case returning 0x1E95, so the upper
	 * ranges start at 0x81. Cases 0x8C, 0xB7 and 0xCB continue with 0x1E96–0x1E98, and 0x98
	 * returns 0x5A7.
	 */
	private boolean decodeLead157(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x80:
                    japan1Ucs2Map.getSingle(0x1e95, dest);
                    break;
                case 0x8c:
                    japan1Ucs2Map.getSingle(0x1e96, dest);
                    break;
                case 0x98:
                    japan1Ucs2Map.getSingle(0x05a7, dest);
                    break;
                case 0xb7:
                    japan1Ucs2Map.getSingle(0x1e97, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x1e98, dest);
                    break;
                default:
                    // Example: trail 0x7E gives 0x1386 and trail 0x81 gives 0x1307 + 0x81 =
                    // 0x1388. The code 0x1387, which 0x80 would give on this offset, is not
                    // produced, because 0x80 is a case.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1308 + o2), dest);
                    else if(o2 >= 0x81 && o2 < 0x8c)
                        japan1Ucs2Map.getSingle((char)(0x1307 + o2), dest);
                    else if(o2 >= 0x8d && o2 < 0x98)
                        japan1Ucs2Map.getSingle((char)(0x1307 + o2), dest);
                    else if(o2 >= 0x99 && o2 < 0xb7)
                        japan1Ucs2Map.getSingle((char)(0x1307 + o2), dest);
                    else if(o2 >= 0xb8 && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0x1307 + o2), dest);
                    else if(o2 >= 0xcc && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x1307 + o2), dest); 
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x9E uses offsets 0x13C4 and 0x13C3, giving 0x1404 for trail 0x40 (after lead 0x9D's
	 * 0x1403) and 0x14BF for 0xFC. Cases 0x64, 0x69, 0x8B and 0x94 take 0x1E99–0x1E9C, following
	 * lead 0x9D's 0x1E98. Trail 0x8C returns 0x144F, the main-offset value, while 0x77 and 0x8D
	 * return 0xDA2 and 0xC68.
	 */
	private boolean decodeLead158(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Trail 0x8D skips 0x13C3 + 0x8D = 0x1450; lead 0x93 trail 0x8E returns that code
            // instead.
            switch (o2) {                   
                case 0x64:
                    japan1Ucs2Map.getSingle(0x1e99, dest);
                    break;
                case 0x69:
                    japan1Ucs2Map.getSingle(0x1e9a, dest);
                    break;
                case 0x77:
                    japan1Ucs2Map.getSingle(0x0da2, dest);
                    break;
                case 0x8b:
                    japan1Ucs2Map.getSingle(0x1e9b, dest);
                    break;
                case 0x8c:
                    japan1Ucs2Map.getSingle(0x144f, dest);
                    break;
                case 0x8d:
                    japan1Ucs2Map.getSingle(0x0c68, dest);
                    break;
                case 0x94:
                    japan1Ucs2Map.getSingle(0x1e9c, dest);
                    break;
                default:
                    // Trails 0x8B–0x8D are all cases, so the upper ranges break at 0x8A and resume
                    // at 0x8E. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x64)
                        japan1Ucs2Map.getSingle((char)(0x13c4 + o2), dest);
                    else if(o2 >= 0x65 && o2 < 0x69)
                        japan1Ucs2Map.getSingle((char)(0x13c4 + o2), dest);
                    else if(o2 >= 0x6a && o2 < 0x77)
                        japan1Ucs2Map.getSingle((char)(0x13c4 + o2), dest);
                    else if(o2 >= 0x78 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x13c4 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x8b)
                        japan1Ucs2Map.getSingle((char)(0x13c3 + o2), dest);
                    else if(o2 >= 0x8e && o2 < 0x94)
                        japan1Ucs2Map.getSingle((char)(0x13c3 + o2), dest); 
                    else if(o2 >= 0x95 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x13c3 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0x9F uses offsets 0x1480 and 0x147F, giving 0x14C0 for trail 0x40 (after 0x14BF)
	 * through 0x157B for 0xFC. Case 0xCE returns 0x1E9D, after lead 0x9E's 0x1E9C. Trails 0xB7 and
	 * 0xF3 return 0xC6D and 0x5FF, so the codes 0x1536 and 0x1572 that 0x147F would give them come
	 * instead from lead 0x93 trail 0x93 and lead 0x8A trail 0xC1.
	 */
	private boolean decodeLead159(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {
                case 0xb7:
                    japan1Ucs2Map.getSingle(0x0c6d, dest);
                    break;
                case 0xce:
                    japan1Ucs2Map.getSingle(0x1e9d, dest);
                    break;
                case 0xf3:
                    japan1Ucs2Map.getSingle(0x05ff, dest);
                    break;
                default:
                    // Example: trail 0x80 gives 0x147F + 0x80 = 0x14FF, one past trail 0x7E's
                    // 0x14FE. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1480 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xb7)
                        japan1Ucs2Map.getSingle((char)(0x147f + o2), dest);
                    else if(o2 >= 0xb8 && o2 < 0xce)
                        japan1Ucs2Map.getSingle((char)(0x147f + o2), dest);
                    else if(o2 >= 0xcf && o2 < 0xf3)
                        japan1Ucs2Map.getSingle((char)(0x147f + o2), dest); 
                    else if(o2 >= 0xf4 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x147f + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE0 uses offsets 0x153C and 0x153B, mapping trail 0x40 to 0x157C (continuing lead
	 * 0x9F's 0x157B) and 0xFC to 0x1637. Cases 0x93, 0xA4 and 0xDD take 0x1E9E–0x1EA0, after lead
	 * 0x9F's 0x1E9D, and 0xF4 returns 0x1D35.
	 */
	private boolean decodeLead224(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x93:
                    japan1Ucs2Map.getSingle(0x1e9e, dest);
                    break;
                case 0xa4:
                    japan1Ucs2Map.getSingle(0x1e9f, dest);
                    break;
                case 0xdd:
                    japan1Ucs2Map.getSingle(0x1ea0, dest);
                    break;
                case 0xf4:
                    japan1Ucs2Map.getSingle(0x1d35, dest);
                    break;
                default:
                    // Example: trail 0x94 follows case 0x93 and gives 0x153B + 0x94 = 0x15CF. 0x7F
                    // and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x153c + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x93)
                        japan1Ucs2Map.getSingle((char)(0x153b + o2), dest);
                    else if(o2 >= 0x94 && o2 < 0xa4)
                        japan1Ucs2Map.getSingle((char)(0x153b + o2), dest);
                    else if(o2 >= 0xa5 && o2 < 0xdd)
                        japan1Ucs2Map.getSingle((char)(0x153b + o2), dest); 
                    else if(o2 >= 0xde && o2 < 0xf4)
                        japan1Ucs2Map.getSingle((char)(0x153b + o2), dest);
                    else if(o2 >= 0xf5 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x153b + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE1 uses offsets 0x15F8 and 0x15F7, giving 0x1638 for trail 0x40 (after 0x1637) and
	 * 0x16F3 for 0xFC. High codes 0x1EA1–0x1EA5 come in trail order from case 0x4A, range
	 * 0x4F–0x50 with offset 0x1E53, case 0xA9 and case 0xED. Cases 0xE6–0xE8 return 0x7EE, 0x16DE
	 * and 0xC51; of these, 0x16DE equals 0x15F7 + 0xE7.
	 */
	private boolean decodeLead225(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x4a:
                    japan1Ucs2Map.getSingle(0x1ea1, dest);
                    break;
                case 0xa9:
                    japan1Ucs2Map.getSingle(0x1ea4, dest);
                    break;
                case 0xe6:
                    japan1Ucs2Map.getSingle(0x07ee, dest);
                    break;
                case 0xe7:
                    japan1Ucs2Map.getSingle(0x16de, dest);
                    break;
                case 0xe8:
                    japan1Ucs2Map.getSingle(0x0c51, dest);
                    break;
                case 0xed:
                    japan1Ucs2Map.getSingle(0x1ea5, dest);
                    break;
                default:
                    // Example: trail 0x4F gives 0x1E53 + 0x4F = 0x1EA2, and 0x51 returns to the
                    // main offset with 0x15F8 + 0x51 = 0x1649. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x4a)
                        japan1Ucs2Map.getSingle((char)(0x15f8 + o2), dest);
                    else if(o2 >= 0x4b && o2 < 0x4f)
                        japan1Ucs2Map.getSingle((char)(0x15f8 + o2), dest); 
                    else if(o2 >= 0x4f && o2 < 0x51)
                        japan1Ucs2Map.getSingle((char)(0x1e53 + o2), dest);
                    else if(o2 >= 0x51 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x15f8 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xa9)
                        japan1Ucs2Map.getSingle((char)(0x15f7 + o2), dest);
                    else if(o2 >= 0xaa && o2 < 0xe6)
                        japan1Ucs2Map.getSingle((char)(0x15f7 + o2), dest);
                    else if(o2 >= 0xe9 && o2 < 0xed)
                        japan1Ucs2Map.getSingle((char)(0x15f7 + o2), dest);
                    else if(o2 >= 0xee && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x15f7 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE2 uses offsets 0x16B4 and 0x16B3, giving 0x16F4 for trail 0x40 (after lead 0xE1's
	 * 0x16F3) and 0x17AF for 0xFC. The low ranges end at 0x7C because 0x7D and 0x7E are cases:
	 * 0x7E returns 0x1732, equal to 0x16B4 + 0x7E, and 0x7D returns 0x5D4. Cases 0x69, 0x73, 0xB7,
	 * 0xE2 and 0xEC take 0x1EA6–0x1EAA, and 0xC4 returns 0xFDC.
	 */
	private boolean decodeLead226(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x69:
                    japan1Ucs2Map.getSingle(0x1ea6, dest);
                    break;
                case 0x73:
                    japan1Ucs2Map.getSingle(0x1ea7, dest);
                    break;
                case 0x7d:
                    japan1Ucs2Map.getSingle(0x05d4, dest);
                    break;
                case 0x7e:
                    japan1Ucs2Map.getSingle(0x1732, dest);
                    break;
                case 0xb7:
                    japan1Ucs2Map.getSingle(0x1ea8, dest);
                    break;
                case 0xc4:
                    japan1Ucs2Map.getSingle(0x0fdc, dest);
                    break;
                case 0xe2:
                    japan1Ucs2Map.getSingle(0x1ea9, dest);
                    break;
                case 0xec:
                    japan1Ucs2Map.getSingle(0x1eaa, dest);
                    break;
                default:
                    // Trails 0x7F, 0xFD–0xFF and bytes below 0x40 produce U+FFFD. Example: trail
                    // 0xC5 gives 0x16B3 + 0xC5 = 0x1778.
                    if(o2 >= 0x40 && o2 < 0x69)
                        japan1Ucs2Map.getSingle((char)(0x16b4 + o2), dest);
                    else if(o2 >= 0x6a && o2 < 0x73)
                        japan1Ucs2Map.getSingle((char)(0x16b4 + o2), dest); 
                    else if(o2 >= 0x74 && o2 < 0x7d)
                        japan1Ucs2Map.getSingle((char)(0x16b4 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xb7)
                        japan1Ucs2Map.getSingle((char)(0x16b3 + o2), dest);
                    else if(o2 >= 0xb8 && o2 < 0xc4)
                        japan1Ucs2Map.getSingle((char)(0x16b3 + o2), dest);
                    else if(o2 >= 0xc5 && o2 < 0xe2)
                        japan1Ucs2Map.getSingle((char)(0x16b3 + o2), dest); 
                    else if(o2 >= 0xe3 && o2 < 0xec)
                        japan1Ucs2Map.getSingle((char)(0x16b3 + o2), dest);
                    else if(o2 >= 0xed && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x16b3 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE3 uses offsets 0x1770 and 0x176F, giving 0x17B0 for trail 0x40 (after 0x17AF) and
	 * 0x186B for 0xFC. Cases 0x58, 0x5A, 0x65 and 0xC4 take 0x1EAB–0x1EAE, after lead 0xE2's
	 * 0x1EAA. Trail 0x59 returns 0x17C9, equal to 0x1770 + 0x59, so the main run is unbroken at
	 * that trail.
	 */
	private boolean decodeLead227(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x58:
                    japan1Ucs2Map.getSingle(0x1eab, dest);
                    break;
                case 0x59:
                    japan1Ucs2Map.getSingle(0x17c9, dest);
                    break;
                case 0x5a:
                    japan1Ucs2Map.getSingle(0x1eac, dest);
                    break;
                case 0x65:
                    japan1Ucs2Map.getSingle(0x1ead, dest);
                    break;
                case 0xc4:
                    japan1Ucs2Map.getSingle(0x1eae, dest);
                    break;
                default:
                    // Example: trail 0x5B restarts the range after the three cases and gives
                    // 0x1770 + 0x5B = 0x17CB. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x58)
                        japan1Ucs2Map.getSingle((char)(0x1770 + o2), dest);
                    else if(o2 >= 0x5b && o2 < 0x65)
                        japan1Ucs2Map.getSingle((char)(0x1770 + o2), dest); 
                    else if(o2 >= 0x66 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1770 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xc4)
                        japan1Ucs2Map.getSingle((char)(0x176f + o2), dest);
                    else if(o2 >= 0xc5 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x176f + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE4 uses offsets 0x182C and 0x182B, giving 0x186C for trail 0x40 (after lead 0xE3's
	 * 0x186B) and 0x1927 for 0xFC. Its six cases, 0x84, 0x89, 0x92, 0xB2, 0xB9 and 0xF2, take
	 * 0x1EAF–0x1EB4 in trail order, and the ranges step around each of them.
	 */
	private boolean decodeLead228(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {
                case 0x84:
                    japan1Ucs2Map.getSingle(0x1eaf, dest);
                    break;
                case 0x89:
                    japan1Ucs2Map.getSingle(0x1eb0, dest);
                    break;
                case 0x92:
                    japan1Ucs2Map.getSingle(0x1eb1, dest);
                    break;
                case 0xb2:
                    japan1Ucs2Map.getSingle(0x1eb2, dest);
                    break;
                case 0xb9:
                    japan1Ucs2Map.getSingle(0x1eb3, dest);
                    break;
                case 0xf2:
                    japan1Ucs2Map.getSingle(0x1eb4, dest);
                    break;
                default:
                    // Example: trail 0x93 gives 0x182B + 0x93 = 0x18BE. 0x7F and 0xFD–0xFF yield
                    // U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x182c + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x84)
                        japan1Ucs2Map.getSingle((char)(0x182b + o2), dest); 
                    else if(o2 >= 0x85 && o2 < 0x89)
                        japan1Ucs2Map.getSingle((char)(0x182b + o2), dest);
                    else if(o2 >= 0x8a && o2 < 0x92)
                        japan1Ucs2Map.getSingle((char)(0x182b + o2), dest);
                    else if(o2 >= 0x93 && o2 < 0xb2)
                        japan1Ucs2Map.getSingle((char)(0x182b + o2), dest);
                    else if(o2 >= 0xb3 && o2 < 0xb9)
                        japan1Ucs2Map.getSingle((char)(0x182b + o2), dest);
                    else if(o2 >= 0xba && o2 < 0xf2)
                        japan1Ucs2Map.getSingle((char)(0x182b + o2), dest);
                    else if(o2 >= 0xf3 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x182b + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * For lead 0xE5, case 0x40 returns 0x1928, continuing lead 0xE4's 0x1927, but the main offset
	 * 0x18E8 starts only at trail 0x42 (0x192A). The code 0x1929, which trail 0x41 would get, is
	 * returned by lead 0x8E trail 0xC7; trail 0x41 here returns 0x8F5. Upper trails use 0x18E7, up
	 * to 0x19E3 at 0xFC.
	 */
	private boolean decodeLead229(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            // Cases 0x5B, 0xA5, 0xBB and 0xED take 0x1EB5–0x1EB8, after lead 0xE4's 0x1EB4. Trails
            // 0x4D, 0x79 and 0xA2 return 0xF05, 0x5A0 and 0xD1E.
            switch (o2) {                   
                case 0x40:
                    japan1Ucs2Map.getSingle(0x1928, dest);
                    break;
                case 0x41:
                    japan1Ucs2Map.getSingle(0x08f5, dest);
                    break;
                case 0x4d:
                    japan1Ucs2Map.getSingle(0x0f05, dest);
                    break;
                case 0x5b:
                    japan1Ucs2Map.getSingle(0x1eb5, dest);
                    break;
                case 0x79:
                    japan1Ucs2Map.getSingle(0x05a0, dest);
                    break;
                case 0xa2:
                    japan1Ucs2Map.getSingle(0x0d1e, dest);
                    break;
                case 0xa5:
                    japan1Ucs2Map.getSingle(0x1eb6, dest);
                    break;
                case 0xbb:
                    japan1Ucs2Map.getSingle(0x1eb7, dest);
                    break;
                case 0xed:
                    japan1Ucs2Map.getSingle(0x1eb8, dest);
                    break;
                default:
                    // Trails 0x7F, 0xFD–0xFF and bytes below 0x40 produce U+FFFD. Example: trail
                    // 0xA3 gives 0x18E7 + 0xA3 = 0x198A.
                    if(o2 >= 0x42 && o2 < 0x4d)
                        japan1Ucs2Map.getSingle((char)(0x18e8 + o2), dest);
                    else if(o2 >= 0x4e && o2 < 0x5b)
                        japan1Ucs2Map.getSingle((char)(0x18e8 + o2), dest); 
                    else if(o2 >= 0x5c && o2 < 0x79)
                        japan1Ucs2Map.getSingle((char)(0x18e8 + o2), dest);
                    else if(o2 >= 0x7a && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x18e8 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xa2)
                        japan1Ucs2Map.getSingle((char)(0x18e7 + o2), dest);
                    else if(o2 >= 0xa3 && o2 < 0xa5)
                        japan1Ucs2Map.getSingle((char)(0x18e7 + o2), dest);
                    else if(o2 >= 0xa6 && o2 < 0xbb)
                        japan1Ucs2Map.getSingle((char)(0x18e7 + o2), dest); 
                    else if(o2 >= 0xbc && o2 < 0xed)
                        japan1Ucs2Map.getSingle((char)(0x18e7 + o2), dest);
                    else if(o2 >= 0xee && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x18e7 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE6 uses offsets 0x19A4 and 0x19A3, giving 0x19E4 for trail 0x40 (after 0x19E3) and
	 * 0x1A9F for 0xFC. Cases 0x51, 0x86, 0x96, 0xE7 and 0xF2 take 0x1EB9–0x1EBD. Trails 0x7C and
	 * 0xCB return 0x60E and 0xAAA.
	 */
	private boolean decodeLead230(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x51:
                    japan1Ucs2Map.getSingle(0x1eb9, dest);
                    break;
                case 0x7c:
                    japan1Ucs2Map.getSingle(0x060e, dest);
                    break;
                case 0x86:
                    japan1Ucs2Map.getSingle(0x1eba, dest);
                    break;
                case 0x96:
                    japan1Ucs2Map.getSingle(0x1ebb, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x0aaa, dest);
                    break;
                case 0xe7:
                    japan1Ucs2Map.getSingle(0x1ebc, dest);
                    break;
                case 0xf2:
                    japan1Ucs2Map.getSingle(0x1ebd, dest);
                    break;
                default:
                    // Example: trail 0x7D restarts the low range after case 0x7C and gives 0x19A4
                    // + 0x7D = 0x1A21. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x51)
                        japan1Ucs2Map.getSingle((char)(0x19a4 + o2), dest);
                    else if(o2 >= 0x52 && o2 < 0x7c)
                        japan1Ucs2Map.getSingle((char)(0x19a4 + o2), dest); 
                    else if(o2 >= 0x7d && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x19a4 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x86)
                        japan1Ucs2Map.getSingle((char)(0x19a3 + o2), dest);
                    else if(o2 >= 0x87 && o2 < 0x96)
                        japan1Ucs2Map.getSingle((char)(0x19a3 + o2), dest);
                    else if(o2 >= 0x97 && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0x19a3 + o2), dest); 
                    else if(o2 >= 0xcc && o2 < 0xe7)
                        japan1Ucs2Map.getSingle((char)(0x19a3 + o2), dest);
                    else if(o2 >= 0xe8 && o2 < 0xf2)
                        japan1Ucs2Map.getSingle((char)(0x19a3 + o2), dest);
                    else if(o2 >= 0xf3 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x19a3 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE7 uses offsets 0x1A60 and 0x1A5F, giving 0x1AA0 for trail 0x40 (after lead 0xE6's
	 * 0x1A9F) and 0x1B5B for 0xFC. Cases 0x6D, 0x8C, 0x8E, 0xA7, 0xBB and 0xD5 take 0x1EBE–0x1EC3.
	 * Trail 0x8D returns 0x1AEC, equal to 0x1A5F + 0x8D.
	 */
	private boolean decodeLead231(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x6d:
                    japan1Ucs2Map.getSingle(0x1ebe, dest);
                    break;
                case 0x8c:
                    japan1Ucs2Map.getSingle(0x1ebf, dest);
                    break;
                case 0x8d:
                    japan1Ucs2Map.getSingle(0x1aec, dest);
                    break;
                case 0x8e:
                    japan1Ucs2Map.getSingle(0x1ec0, dest);
                    break;
                case 0xa7:
                    japan1Ucs2Map.getSingle(0x1ec1, dest);
                    break;
                case 0xbb:
                    japan1Ucs2Map.getSingle(0x1ec2, dest);
                    break;
                case 0xd5:
                    japan1Ucs2Map.getSingle(0x1ec3, dest);
                    break;
                default:
                    // Because 0x8C–0x8E are all cases, the upper ranges break at 0x8B and resume
                    // at 0x8F, where 0x1A5F + 0x8F = 0x1AEE. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x6d)
                        japan1Ucs2Map.getSingle((char)(0x1a60 + o2), dest);
                    else if(o2 >= 0x6e && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1a60 + o2), dest); 
                    else if(o2 >= 0x80 && o2 < 0x8c)
                        japan1Ucs2Map.getSingle((char)(0x1a5f + o2), dest);
                    else if(o2 >= 0x8f && o2 < 0xa7)
                        japan1Ucs2Map.getSingle((char)(0x1a5f + o2), dest);
                    else if(o2 >= 0xa8 && o2 < 0xbb)
                        japan1Ucs2Map.getSingle((char)(0x1a5f + o2), dest); 
                    else if(o2 >= 0xbc && o2 < 0xd5)
                        japan1Ucs2Map.getSingle((char)(0x1a5f + o2), dest);
                    else if(o2 >= 0xd6 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x1a5f + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE8 uses offsets 0x1B1C and 0x1B1B, giving 0x1B5C for trail 0x40 (after 0x1B5B) and
	 * 0x1C17 for 0xFC. Cases 0x85, 0xB1, 0xC3, 0xCF, 0xD5 and 0xF3 take 0x1EC4–0x1EC9, and 0xF2
	 * returns 0x731.
	 */
	private boolean decodeLead232(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x85:
                    japan1Ucs2Map.getSingle(0x1ec4, dest);
                    break;
                case 0xb1:
                    japan1Ucs2Map.getSingle(0x1ec5, dest);
                    break;
                case 0xc3:
                    japan1Ucs2Map.getSingle(0x1ec6, dest);
                    break;
                case 0xcf:
                    japan1Ucs2Map.getSingle(0x1ec7, dest);
                    break;
                case 0xd5:
                    japan1Ucs2Map.getSingle(0x1ec8, dest);
                    break;
                case 0xf2:
                    japan1Ucs2Map.getSingle(0x0731, dest);
                    break;
                case 0xf3:
                    japan1Ucs2Map.getSingle(0x1ec9, dest);
                    break;
                default:
                    // Example: trail 0xF4 follows the cases 0xF2–0xF3 and gives 0x1B1B + 0xF4 =
                    // 0x1C0F. 0x7F and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1b1c + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0x85)
                        japan1Ucs2Map.getSingle((char)(0x1b1b + o2), dest); 
                    else if(o2 >= 0x86 && o2 < 0xb1)
                        japan1Ucs2Map.getSingle((char)(0x1b1b + o2), dest);
                    else if(o2 >= 0xb2 && o2 < 0xc3)
                        japan1Ucs2Map.getSingle((char)(0x1b1b + o2), dest);
                    else if(o2 >= 0xc4 && o2 < 0xcf)
                        japan1Ucs2Map.getSingle((char)(0x1b1b + o2), dest); 
                    else if(o2 >= 0xd0 && o2 < 0xd5)
                        japan1Ucs2Map.getSingle((char)(0x1b1b + o2), dest);
                    else if(o2 >= 0xd6 && o2 < 0xf2)
                        japan1Ucs2Map.getSingle((char)(0x1b1b + o2), dest);
                    else if(o2 >= 0xf4 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x1b1b + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xE9 uses offsets 0x1BD8 and 0x1BD7, giving 0x1C18 for trail 0x40 (after lead 0xE8's
	 * 0x1C17) and 0x1CD3 for 0xFC. Cases 0xAB, 0xBA and 0xCC take 0x1ECA–0x1ECC. Trails 0xCB and
	 * 0xF2 return 0x477 and 0x529.
	 */
	private boolean decodeLead233(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0xab:
                    japan1Ucs2Map.getSingle(0x1eca, dest);
                    break;
                case 0xba:
                    japan1Ucs2Map.getSingle(0x1ecb, dest);
                    break;
                case 0xcb:
                    japan1Ucs2Map.getSingle(0x0477, dest);
                    break;
                case 0xcc:
                    japan1Ucs2Map.getSingle(0x1ecc, dest);
                    break;
                case 0xf2:
                    japan1Ucs2Map.getSingle(0x0529, dest);
                    break;
                default:
                    // Trails 0xCB–0xCC are both cases, so the range before them ends at 0xCA and
                    // the next starts at 0xCD. Example: 0xCD gives 0x1BD7 + 0xCD = 0x1CA4. 0x7F
                    // and 0xFD–0xFF yield U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1bd8 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xab)
                        japan1Ucs2Map.getSingle((char)(0x1bd7 + o2), dest); 
                    else if(o2 >= 0xac && o2 < 0xba)
                        japan1Ucs2Map.getSingle((char)(0x1bd7 + o2), dest);
                    else if(o2 >= 0xbb && o2 < 0xcb)
                        japan1Ucs2Map.getSingle((char)(0x1bd7 + o2), dest);
                    else if(o2 >= 0xcd && o2 < 0xf2)
                        japan1Ucs2Map.getSingle((char)(0x1bd7 + o2), dest); 
                    else if(o2 >= 0xf3 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x1bd7 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xEA maps far fewer trails. Offset 0x1C94 covers 0x40–0x7E except case 0x70, starting
	 * at 0x1CD4 (after lead 0xE9's 0x1CD3), and 0x1C93 covers 0x80–0x9C, ending at 0x1D2F. Cases
	 * 0x70 and 0x9D take 0x1ECD and 0x1ECE, and 0x9E returns 0x1D31. Every trail from 0x9F up
	 * yields U+FFFD.
	 */
	private boolean decodeLead234(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {                   
                case 0x70:
                    japan1Ucs2Map.getSingle(0x1ecd, dest);
                    break;
                case 0x9d:
                    japan1Ucs2Map.getSingle(0x1ece, dest);
                    break;
                case 0x9e:
                    japan1Ucs2Map.getSingle(0x1d31, dest);
                    break;
                default:
                    // Example: trail 0x9C gives 0x1C93 + 0x9C = 0x1D2F, the last code this lead
                    // computes.
                    if(o2 >= 0x40 && o2 < 0x70)
                        japan1Ucs2Map.getSingle((char)(0x1c94 + o2), dest);
                    else if(o2 >= 0x71 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x1c94 + o2), dest); 
                    else if(o2 >= 0x80 && o2 < 0x9d)
                        japan1Ucs2Map.getSingle((char)(0x1c93 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xED uses three offsets that fall by one at each skipped trail: 0x2067 for 0x40–0x7E
	 * (0x20A7–0x20E5), 0x2066 for 0x80–0xB3 (0x20E6–0x2119) after the gap at 0x7F, and 0x2065 for
	 * 0xB5–0xFC (0x211A–0x2161) after case 0xB4, which returns 0x7C9. The result is one unbroken
	 * run of codes across every accepted trail except 0xB4.
	 */
	private boolean decodeLead237(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {
                case 0xb4:
                    japan1Ucs2Map.getSingle(0x07c9, dest);
                    break;
                default:
                    // Trails 0x7F, 0xFD–0xFF and bytes below 0x40 produce U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x2067 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xb4)
                        japan1Ucs2Map.getSingle((char)(0x2066 + o2), dest); 
                    else if(o2 >= 0xb5 && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x2065 + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Lead 0xEE uses offset 0x2122, which gives 0x2162 for trail 0x40 (continuing lead 0xED's
	 * 0x2161), and 0x2121, which covers 0x80–0xEC up to 0x220D. Trails 0xED and 0xEE match nothing
	 * and yield U+FFFD. The tail uses other offsets: 0xEF–0xF8 with 0x1EAD give 0x1F9C–0x1FA5,
	 * case 0xF9 returns 0x2EF, and 0xFA–0xFC with 0x1E4B give 0x1F45–0x1F47.
	 */
	private boolean decodeLead238(ByteBuffer buf, CharBuffer dest) throws IOException {
        boolean finished = false;
        if (!buf.hasRemaining()) {
            dest.put('\ufffd');
            finished = true;
        } else {
            final short o2 = (short)(buf.get() & 0x00FF);
            switch (o2) {
                case 0xf9:
                    japan1Ucs2Map.getSingle(0x02ef, dest);
                    break;
                default:
                    // Example: trail 0xF0 gives 0x1EAD + 0xF0 = 0x1F9D. Trail 0xED, between the
                    // first two upper ranges, gives U+FFFD.
                    if(o2 >= 0x40 && o2 < 0x7f)
                        japan1Ucs2Map.getSingle((char)(0x2122 + o2), dest);
                    else if(o2 >= 0x80 && o2 < 0xed)
                        japan1Ucs2Map.getSingle((char)(0x2121 + o2), dest); 
                    else if(o2 >= 0xef && o2 < 0xf9)
                        japan1Ucs2Map.getSingle((char)(0x1ead + o2), dest);
                    else if(o2 >= 0xfa && o2 < 0xfd)
                        japan1Ucs2Map.getSingle((char)(0x1e4b + o2), dest);
                    else
                        dest.put('\ufffd');
            }
        }
        return finished;
	}

	/**
	 * Overrides the inherited string form with an empty string, so printing an instance shows
	 * nothing.
	 */
	@Override
    public String toString() {
		return "";
	}
}
