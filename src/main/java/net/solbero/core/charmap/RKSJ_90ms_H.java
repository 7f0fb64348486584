/*
 * Converts a byte stream into chars. Each byte, or pair of bytes, is turned into a number, which
 * is passed with the output buffer to getSingle on one shared map. getCharsWithEvents reads a lead
 * byte and then does one of three things: maps the byte alone, stops on a zero byte, or hands the
 * work to a decodeLeadNNN helper. A helper reads one trail byte and adds an offset chosen by the
 * range that byte falls in. Bytes and pairs that fit no case become U+FFFD. Both buffers are
 * advanced in place by relative get and put, so their positions show how far decoding got.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Adds no instance fields; all lookups go through the static map below, which every instance
 * shares.
 */
class RKSJ_90ms_H extends MBCSMap {

	
	/**
	 * Obtained once when the class is initialised and used by every decoding method. Each number
	 * computed below is handed to its getSingle together with output.
	 */
	private static final CharMap adobeJapan1Ucs2Map = CharMaps.Adobe_Japan1_UCS2.getInstance();
	
	/**
	 * Decodes units until one of three things happens: a zero lead byte, empty input or full
	 * output. Returns true only when a zero byte ended the loop and both buffers still have room.
	 * A missing trail byte also sets done, but it leaves input empty, so that stop returns false,
	 * as do the other two.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer input, CharBuffer output,
			CharMapEvents events) throws IOException
	{
		// Set either by the zero lead byte or by a helper that found no trail byte after its lead.
		boolean done = false;
		
		// Output room is checked only here, before the lead byte is consumed, so each pass starts
		// with at least one free char.
		while(!done && input.hasRemaining() && output.hasRemaining() ) {
			
			// Java bytes are signed, so masking with 0xff gives 0..255. For example, a byte read
			// as -127 becomes 129 and selects the helper for lead 129.
			short lead = (short) ((int) input.get() & 0xff);
			
			// Values 129–132, 135–159, 224–234, 237, 238 and 250–252 start a pair and go to a
			// helper. Every other value is handled as a single byte.
			switch(lead) {
			// The zero byte is consumed and ends the loop. Nothing is written for it, but the
			// event after the switch still fires.
			case 0:
				done = true;
				break;
			// 0x7E is excluded from the single-byte range in the default branch and gets its own
			// fixed number here.
			case 126:
				{
					adobeJapan1Ucs2Map.getSingle(631,output);
					break;
				}
			// Each helper consumes one trail byte if one is present. It returns true only when the
			// input ran out right after the lead.
			case 129:
				done = decodeLead129(input,output);
				break;
			case 130:
				done = decodeLead130(input,output);
				break;
			case 131:
				done = decodeLead131(input,output);
				break;
			case 132:
				done = decodeLead132(input,output);
				break;
			case 135:
				done = decodeLead135(input,output);
				break;
			case 136:
				done = decodeLead136(input,output);
				break;
			case 137:
				done = decodeLead137(input,output);
				break;
			case 138:
				done = decodeLead138(input,output);
				break;
			case 139:
				done = decodeLead139(input,output);
				break;
			case 140:
				done = decodeLead140(input,output);
				break;
			case 141:
				done = decodeLead141(input,output);
				break;
			case 142:
				done = decodeLead142(input,output);
				break;
			case 143:
				done = decodeLead143(input,output);
				break;
			case 144:
				done = decodeLead144(input,output);
				break;
			case 145:
				done = decodeLead145(input,output);
				break;
			case 146:
				done = decodeLead146(input,output);
				break;
			case 147:
				done = decodeLead147(input,output);
				break;
			case 148:
				done = decodeLead148(input,output);
				break;
			case 149:
				done = decodeLead149(input,output);
				break;
			case 150:
				done = decodeLead150(input,output);
				break;
			case 151:
				done = decodeLead151(input,output);
				break;
			case 152:
				done = decodeLead152(input,output);
				break;
			case 153:
				done = decodeLead153(input,output);
				break;
			case 154:
				done = decodeLead154(input,output);
				break;
			case 155:
				done = decodeLead155(input,output);
				break;
			case 156:
				done = decodeLead156(input,output);
				break;
			case 157:
				done = decodeLead157(input,output);
				break;
			case 158:
				done = decodeLead158(input,output);
				break;
			case 159:
				done = decodeLead159(input,output);
				break;
			case 224:
				done = decodeLead224(input,output);
				break;
			case 225:
				done = decodeLead225(input,output);
				break;
			case 226:
				done = decodeLead226(input,output);
				break;
			case 227:
				done = decodeLead227(input,output);
				break;
			case 228:
				done = decodeLead228(input,output);
				break;
			case 229:
				done = decodeLead229(input,output);
				break;
			case 230:
				done = decodeLead230(input,output);
				break;
			case 231:
				done = decodeLead231(input,output);
				break;
			case 232:
				done = decodeLead232(input,output);
				break;
			case 233:
				done = decodeLead233(input,output);
				break;
			case 234:
				done = decodeLead234(input,output);
				break;
			case 237:
				done = decodeLead237(input,output);
				break;
			case 238:
				done = decodeLead238(input,output);
				break;
			case 250:
				done = decodeLead250(input,output);
				break;
			case 251:
				done = decodeLead251(input,output);
				break;
			case 252:
				done = decodeLead252(input,output);
				break;
			// Single bytes that are not zero, 0x7E or a pair lead.
			default:
				{
					// In this range the number is lead + 199, so 0x41 (65) gives 264 and 0x7D
					// (125) gives 324. The bound stops before 0x7E, which has its own case.
					if (lead >= 0x20 && lead < 0x7e) {
						adobeJapan1Ucs2Map.getSingle((char)(lead + 199), output  );
					} else if (lead >= 0xa0 && lead < 0xe0) {
						// In this range the number is lead + 166, so 0xA1 (161) gives 327 and 0xDF
						// (223) gives 389.
						adobeJapan1Ucs2Map.getSingle((char)(lead + 166),output);
					} else {
						// Reached for 0x01..0x1F, 0x7F, 0x80, 0x85, 0x86, 0xEB, 0xEC, 0xEF..0xF9
						// and 0xFD..0xFF. Exactly one byte is consumed for each.
						output.put('\ufffd');
					}
				}
			}
			
				
			// Fires once per pass of the loop. That includes the zero byte that stops decoding, a
			// truncated pair and every U+FFFD written.
			if (events != null)
				events.mappedCharEvent();
			
		} // while more chars & space
		
		// After a truncated pair the input is empty. So only a zero-byte stop that leaves data
		// behind, with room still in output, reaches true.
		if (done && input.hasRemaining() && output.hasRemaining())
			return true;

		return false;
	}
	
	/**
	 * Maps the trail byte after lead 129. The ranges skip trail bytes that have no mapping, and
	 * the offsets shrink so the numbers stay contiguous. 0x40..0x7E give 633..695, 0x80..0xAC give
	 * 696..740, 0xB8..0xBF give 741..748, 0xC8..0xCE give 749..755, 0xDA..0xE8 give 756..770 and
	 * 0xF0..0xF7 give 771..778.
	 */
	private boolean decodeLead129(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		// The lead byte is already consumed, so one U+FFFD stands for the lone lead. Returning
		// true tells getCharsWithEvents to stop.
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		// The trail byte is consumed even when it maps to nothing, so a bad trail is never read
		// again as a lead.
		short code = (short) ((int) input.get() & 0xff);
		switch(code) {
			// 0xFC lies outside every range below. It continues the sequence at 779, right after
			// 0xF7's 778.
			case 252:
				adobeJapan1Ucs2Map.getSingle(779, output );
				break;
			default:
				if (code >= 0x40 && code < 0x7f) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 569), output );
				} else if (code >= 0x80 && code < 0xad) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 568), output );
				} else if (code >= 0xb8 && code < 0xc0) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 557), output );
				} else if (code >= 0xc8 && code < 0xcf) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 549), output );
				} else if (code >= 0xda && code < 0xe9) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 538), output );
				} else if (code >= 0xf0 && code < 0xf8) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 531), output );
				} else	{
					// Reached for 0x00..0x3F, 0x7F, 0xAD..0xB7, 0xC0..0xC7, 0xCF..0xD9,
					// 0xE9..0xEF, 0xF8..0xFB and 0xFD..0xFF.
					output.put('\ufffd');
				}
		}
			
		// done stays false whenever a trail byte was read, whether or not it mapped.
		return done;
	}
	
	/**
	 * Continues where lead 129 ends. 0x4F..0x58 give 780..789, 0x60..0x79 give 790..815,
	 * 0x81..0x9A give 816..841 and 0x9F..0xF1 give 842..924. Every other trail byte gives U+FFFD.
	 */
	private boolean decodeLead130(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x4f && code < 0x59) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 701), output	);
		} else if (code >= 0x60 && code < 0x7a) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 694), output	);
		} else if (code >= 0x81 && code < 0x9b) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 687), output	);
		} else if (code >= 0x9f && code < 0xf2) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 683), output	);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * Continues from 925. 0x40..0x7E give 925..987, 0x80..0x96 give 988..1010, 0x9F..0xB6 give
	 * 1011..1034 and 0xBF..0xD6 give 1035..1058. The other trail bytes give U+FFFD.
	 */
	private boolean decodeLead131(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 861), output	);
		} else if (code >= 0x80 && code < 0x97) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 860), output	);
		} else if (code >= 0x9f && code < 0xb7) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 852), output	);
		} else if (code >= 0xbf && code < 0xd7) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 844), output	);
		} else {
			output.put('\ufffd');
		}
			
		return done;		
	}
	
	/**
	 * Trail bytes 0x9F..0xBE each take a listed number between 7479 and 7554, in no running order.
	 * The default ranges continue the sequence from 1059.
	 */
	private boolean decodeLead132(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		// The listed cases sit above the default ranges, which end at 0x91. They never overlap, so
		// the order of checks does not change any result.
		switch(code) {
		case 159:
			adobeJapan1Ucs2Map.getSingle(7479, output	);
			break;
		case 160:	
			adobeJapan1Ucs2Map.getSingle(7481, output	);
			break;
		case 161:	
			adobeJapan1Ucs2Map.getSingle(7491, output);
			break;
		case 162:
			adobeJapan1Ucs2Map.getSingle(7495, output	);
			break;
		case 163:
			adobeJapan1Ucs2Map.getSingle(7503, output	);
			break;
		case 164:
			adobeJapan1Ucs2Map.getSingle(7499, output	);
			break;
		case 165:
			adobeJapan1Ucs2Map.getSingle(7507, output	);
			break;
		case 166:
			adobeJapan1Ucs2Map.getSingle(7523, output	);
			break;
		case 167:
			adobeJapan1Ucs2Map.getSingle(7515, output	);
			break;
		case 168:
			adobeJapan1Ucs2Map.getSingle(7531, output	);
			break;
		case 169:
			adobeJapan1Ucs2Map.getSingle(7539, output	);
			break;
		case 170:
			adobeJapan1Ucs2Map.getSingle(7480, output	);
			break;
		case 171:
			adobeJapan1Ucs2Map.getSingle(7482, output	);
			break;
		case 172:
			adobeJapan1Ucs2Map.getSingle(7494, output	);
			break;
		case 173:
			adobeJapan1Ucs2Map.getSingle(7498, output	);
			break;
		case 174:
			adobeJapan1Ucs2Map.getSingle(7506, output	);
			break;
		case 175:
			adobeJapan1Ucs2Map.getSingle(7502, output	);
			break;
		case 176:
			adobeJapan1Ucs2Map.getSingle(7514, output	);
			break;
		case 177:
			adobeJapan1Ucs2Map.getSingle(7530, output	);
			break;
		case 178:
			adobeJapan1Ucs2Map.getSingle(7522, output	);
			break;
		case 179:
			adobeJapan1Ucs2Map.getSingle(7538, output	);
			break;
		case 180:
			adobeJapan1Ucs2Map.getSingle(7554, output	);
			break;
		case 181:
			adobeJapan1Ucs2Map.getSingle(7511, output	);
			break;
		case 182:
			adobeJapan1Ucs2Map.getSingle(7526, output	);
			break;
		case 183:
			adobeJapan1Ucs2Map.getSingle(7519, output	);
			break;
		case 184:
			adobeJapan1Ucs2Map.getSingle(7534, output	);
			break;
		case 185:
			adobeJapan1Ucs2Map.getSingle(7542, output	);
			break;
		case 186:
			adobeJapan1Ucs2Map.getSingle(7508, output	);
			break;
		case 187:
			adobeJapan1Ucs2Map.getSingle(7527, output	);
			break;
		case 188:
			adobeJapan1Ucs2Map.getSingle(7516, output	);
			break;
		case 189:
			adobeJapan1Ucs2Map.getSingle(7535, output	);
			break;
		case 190:
			adobeJapan1Ucs2Map.getSingle(7545, output	);
			break;
		default:
			// 0x40..0x60 give 1059..1091, 0x70..0x7E give 1092..1106 and 0x80..0x91 give
			// 1107..1124. 0x61..0x6F, 0x7F, 0x92..0x9E and 0xBF..0xFF give U+FFFD.
			if (code >= 0x40 && code < 0x61) {
				adobeJapan1Ucs2Map.getSingle((char)(code + 995), output	);
			} else if (code >= 0x70 && code < 0x7f) {
				adobeJapan1Ucs2Map.getSingle((char)(code + 980), output	);
			} else if (code >= 0x80 && code < 0x92) {
				adobeJapan1Ucs2Map.getSingle((char)(code + 979), output	);
			} else {
				output.put('\ufffd');
			}
		}
			
		return done;
	}
	
	/**
	 * Mixes ranges with single cases. The run starts at 0x40 = 64 + 7491 = 7555, and chosen bytes
	 * are diverted to listed numbers: 0x61 gives 8038, 0x84 gives 8055 and 0x90 gives 762. Bytes
	 * that fit no case or range, such as 0x5E, 0x76..0x7D, 0x7F and 0x9D..0xFF, give U+FFFD.
	 */
	private boolean decodeLead135(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		switch (code) {
			// 0x62 and 0x64 give 7588 and 7590, the same numbers offset 7490 would produce. 0x61,
			// 0x63, 0x65, 0x68, 0x6B and 0x6E map outside the run.
			case 97:
				adobeJapan1Ucs2Map.getSingle(8038, output );
				break;
			case 98:	
				adobeJapan1Ucs2Map.getSingle(7588, output);
				break;
			case 99:	
				adobeJapan1Ucs2Map.getSingle(8040, output);
				break;
			case 100:
				adobeJapan1Ucs2Map.getSingle(7590, output);
				break;
			case 101:
				adobeJapan1Ucs2Map.getSingle(8042, output);
				break;
			case 104:
				adobeJapan1Ucs2Map.getSingle(8044, output);
				break;
			case 107:
				adobeJapan1Ucs2Map.getSingle(8043, output);
				break;
			case 110:
				adobeJapan1Ucs2Map.getSingle(8047, output);
				break;
			case 126:
				adobeJapan1Ucs2Map.getSingle(8323, output);
				break;
			case 132:
				adobeJapan1Ucs2Map.getSingle(8055, output);
				break;
			case 144:
				adobeJapan1Ucs2Map.getSingle(762, output);
				break;
			case 145:
				adobeJapan1Ucs2Map.getSingle(761, output);
				break;
			case 146:
				adobeJapan1Ucs2Map.getSingle(769, output);
				break;
			case 154:
				adobeJapan1Ucs2Map.getSingle(768, output);
				break;
			default:
				// 0x5E is left out, and the offset drops by one after it. So 0x5D gives 93 + 7491
				// = 7584 and 0x5F gives 95 + 7490 = 7585.
				if (code >= 0x40 && code < 0x5e) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 7491), output);
				} else if (code >= 0x5f && code < 0x61) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 7490), output);
				} else if (code >= 0x66 && code < 0x68) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 7490), output);
				} else if (code >= 0x69 && code < 0x6b) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 7490), output);
				} else if (code >= 0x6c && code < 0x6e) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 7490), output);
				} else if (code >= 0x6f && code < 0x76) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 7490), output);
				} else if (code >= 0x80 && code < 0x84) {
					// 0x84 is split out to its own case, and the same offset applies on both
					// sides. So 0x83 gives 7611 and 0x85 gives 7613.
					adobeJapan1Ucs2Map.getSingle((char)(code + 7480), output);
				} else if (code >= 0x85 && code < 0x90) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 7480), output);
				} else if (code >= 0x93 && code < 0x9a) {
					// 0x90..0x92 are taken by the cases above, so the offset drops by three: 0x93
					// gives 147 + 7477 = 7624, one past 0x8F's 7623.
					adobeJapan1Ucs2Map.getSingle((char)(code + 7477), output);
				} else if (code >= 0x9b && code < 0x9d) {
					// 0x9A is taken by a case, and the offset drops by one: 0x9B gives 7631.
					adobeJapan1Ucs2Map.getSingle((char)(code + 7476), output);
				} else {
					output.put('\ufffd');
				}
		}
			
		return done;
	}
	
	/**
	 * Accepts only trail bytes 0x9F..0xFC. 0x9F = 159 + 966 gives 1125, right after lead 132's
	 * last range value 1124. 0xFC gives 1218.
	 */
	private boolean decodeLead136(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x9f && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 966), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;		
	}
	
	/**
	 * Uses two ranges whose offsets differ by one, which skips 0x7F and keeps the numbers
	 * contiguous. 0x7E = 126 + 1155 gives 1281 and 0x80 = 128 + 1154 gives 1282. 0x40 gives 1219,
	 * right after lead 136's 1218, and 0xFC gives 1406.
	 */
	private boolean decodeLead137(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1155), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1154), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * Same layout as lead 137, with offsets 188 higher, because each such lead covers 63 + 125 =
	 * 188 trail bytes. 0x40 gives 1407, one past lead 137's 1406, and 0xFC gives 1594.
	 */
	private boolean decodeLead138(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1343), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1342), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 64 + 1531 = 1595 and 0xFC gives 252 + 1530 = 1782.
	 */
	private boolean decodeLead139(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1531), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1530), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 1783 and 0xFC gives 1970.
	 */
	private boolean decodeLead140(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1719), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1718), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 1971 and 0xFC gives 2158.
	 */
	private boolean decodeLead141(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1907), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 1906), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 2159 and 0xFC gives 2346.
	 */
	private boolean decodeLead142(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2095), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2094), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 2347 and 0xFC gives 2534.
	 */
	private boolean decodeLead143(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2283), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2282), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 2535 and 0xFC gives 2722.
	 */
	private boolean decodeLead144(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2471), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2470), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 2723 and 0xFC gives 2910.
	 */
	private boolean decodeLead145(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2659), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2658), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 2911 and 0xFC gives 3098.
	 */
	private boolean decodeLead146(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2847), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 2846), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 3099 and 0xFC gives 3286.
	 */
	private boolean decodeLead147(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3035), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3034), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 3287 and 0xFC gives 3474.
	 */
	private boolean decodeLead148(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3223), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3222), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 3475 and 0xFC gives 3662.
	 */
	private boolean decodeLead149(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3411), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3410), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 3663 and 0xFC gives 3850.
	 */
	private boolean decodeLead150(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3599), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3598), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 3851 and 0xFC gives 252 + 3786 = 4038.
	 */
	private boolean decodeLead151(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3787), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3786), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * Leaves a gap in the trail bytes. 0x40..0x72 give 4039..4089 and 0x9F..0xFC give 4090..4183.
	 * The offset drops by 44 so that 0x9F follows 0x72 without a break, and 0x73..0x9E give
	 * U+FFFD.
	 */
	private boolean decodeLead152(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x73) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3975), output);
		} else if (code >= 0x9f && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 3931), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 64 + 4120 = 4184, right after lead 152's 4183. 0xFC gives 4371.
	 */
	private boolean decodeLead153(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4120), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4119), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 4372 and 0xFC gives 4559.
	 */
	private boolean decodeLead154(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4308), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4307), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 4560 and 0xFC gives 4747.
	 */
	private boolean decodeLead155(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4496), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4495), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 4748 and 0xFC gives 4935.
	 */
	private boolean decodeLead156(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4684), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4683), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;		
	}
	
	/**
	 * 0x40 gives 4936 and 0xFC gives 5123.
	 */
	private boolean decodeLead157(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4872), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 4871), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 5124 and 0xFC gives 5311.
	 */
	private boolean decodeLead158(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5060), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5059), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;		
	}
	
	/**
	 * 0x40 gives 5312 and 0xFC gives 5499.
	 */
	private boolean decodeLead159(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5248), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5247), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;		
	}
	
	/**
	 * Leads 160..223 are single bytes, but the numbers carry on from lead 159. 0x40 gives 64 +
	 * 5436 = 5500 and 0xFC gives 5687.
	 */
	private boolean decodeLead224(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5436), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5435), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;		
	}
	
	/**
	 * 0x40 gives 5688 and 0xFC gives 5875.
	 */
	private boolean decodeLead225(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5624), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5623), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 5876 and 0xFC gives 6063.
	 */
	private boolean decodeLead226(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5812), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5811), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 6064 and 0xFC gives 6251.
	 */
	private boolean decodeLead227(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6000), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 5999), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 6252 and 0xFC gives 6439.
	 */
	private boolean decodeLead228(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6188), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6187), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 6440 and 0xFC gives 6627.
	 */
	private boolean decodeLead229(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6376), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6375), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 6628 and 0xFC gives 6815.
	 */
	private boolean decodeLead230(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6564), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6563), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 6816 and 0xFC gives 7003.
	 */
	private boolean decodeLead231(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6752), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6751), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 7004 and 0xFC gives 7191.
	 */
	private boolean decodeLead232(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6940), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 6939), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40 gives 7192 and 0xFC gives 7379.
	 */
	private boolean decodeLead233(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 7128), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 7127), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40..0x7E give 7380..7442 and 0x80..0xA2 give 7443..7477. Trail bytes from 0xA5 up give
	 * U+FFFD.
	 */
	private boolean decodeLead234(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 7316), output);
		} else if (code >= 0x80 && code < 0xa3) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 7315), output);
		} else if (code >= 0xa3 && code < 0xa5) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 8121), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * 0x40..0x7E give 8359..8421, 0x80..0xB3 give 8422..8473 and 0xB5..0xFC give 8474..8545. 0xB4
	 * alone is sent to 1993, the number lead 141 gives for trail 0x56 (86 + 1907).
	 */
	private boolean decodeLead237(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		switch(code) {
			case 180:
				adobeJapan1Ucs2Map.getSingle(1993,output);
				break;
			default:
				if (code >= 0x40 && code < 0x7f) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 8295), output);
				} else if (code >= 0x80 && code < 0xb4) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 8294), output);
				} else if (code >= 0xb5 && code < 0xfd) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 8293), output);
				} else {
					output.put('\ufffd');
				}	
			}
			
			return done;
	}
	
	/**
	 * 0x40..0x7E give 8546..8608, continuing from lead 237's 8545, and 0x80..0xEC give 8609..8717.
	 * 0xEF..0xF8, 0xF9 and 0xFA..0xFC map back to lower numbers. 0xED, 0xEE and bytes outside
	 * 0x40..0xFC give U+FFFD.
	 */
	private boolean decodeLead238(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		switch (code) {
			case 249:
				adobeJapan1Ucs2Map.getSingle(751, output);
				break;
			default:				
				if (code >= 0x40 && code < 0x7f) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 8482), output);
				} else if (code >= 0x80 && code < 0xed) {
					adobeJapan1Ucs2Map.getSingle((char)(code + 8481), output);
				} else if (code >= 0xef && code < 0xf9) {
					// 0xEF = 239 + 7853 gives 8092, and 0xF8 gives 8101.
					adobeJapan1Ucs2Map.getSingle((char)(code + 7853), output);
				} else if (code >= 0xfa && code < 0xfd) {
					// 0xFA = 250 + 7755 gives 8005, and 0xFC gives 8007.
					adobeJapan1Ucs2Map.getSingle((char)(code + 7755), output);
				} else {
					output.put('\ufffd');
				}
	
			}
			
		return done;
	}
	
	/**
	 * Almost every trail byte repeats a number that another lead already yields. 0x40..0x49 give
	 * 8092..8101, like lead 238's 0xEF..0xF8. 0x4A..0x53 give 7575..7584, like lead 135's
	 * 0x54..0x5D. Trail 0x00..0x3F, 0x7F and 0xFD..0xFF give U+FFFD.
	 */
	private boolean decodeLead250(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		switch(code) {
			// 0x54 gives 751, as lead 238's 0xF9 does. 0x58 and 0x59 give 7618 and 7610, as lead
			// 135's 0x8A and 0x82 do.
			case (short) 84:	
				adobeJapan1Ucs2Map.getSingle(751, output);
					break;
				case (short) 88:	
					adobeJapan1Ucs2Map.getSingle(7618, output);
					break;
				case (short) 89:	
					adobeJapan1Ucs2Map.getSingle(7610, output);
					break;
				// 0x5A and 0x5B give 8055 and 768, the numbers lead 135 gives for 0x84 and 0x9A.
				case (short) 90:	
					adobeJapan1Ucs2Map.getSingle(8055, output);
					break;
				case (short) 91:
					adobeJapan1Ucs2Map.getSingle(768, output);
					break;
				// 0xD0 takes 1993, mirroring lead 237's 0xB4 case.
				case (short) 208:	
					adobeJapan1Ucs2Map.getSingle(1993, output);
					break;
				default:
			if (code >= 0x40 && code < 0x4a) {
				adobeJapan1Ucs2Map.getSingle((char)(code + 8028), output);
			} else if (code >= 0x4a && code < 0x54) {
				adobeJapan1Ucs2Map.getSingle((char)(code + 7501), output);
			} else if (code >= 0x55 && code < 0x58) {
				// 0x55..0x57 give 8005..8007, like lead 238's 0xFA..0xFC.
				adobeJapan1Ucs2Map.getSingle((char)(code + 7920), output);
			} else if (code >= 0x5c && code < 0x7f) {
				// 0x5C = 92 + 8267 gives 8359, the first number of lead 237. The run continues
				// without a break through 0x80 (8394) to 0xCF (8473).
				adobeJapan1Ucs2Map.getSingle((char)(code + 8267), output);
			} else if (code >= 0x80 && code < 0xd0) {
				adobeJapan1Ucs2Map.getSingle((char)(code + 8266), output);
			} else if (code >= 0xd1 && code < 0xfd) {
				// The offset drops by one after the 0xD0 case, so 0xD1 gives 8474 and 0xFC gives
				// 8517.
				adobeJapan1Ucs2Map.getSingle((char)(code + 8265), output);
			} else	{
				output.put('\ufffd');
			}
		}
			
			return done;
	}
	
	/**
	 * Continues lead 250's run. 0x40 gives 64 + 8454 = 8518 and 0xFC gives 252 + 8453 = 8705.
	 */
	private boolean decodeLead251(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x7f) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 8454), output);
		} else if (code >= 0x80 && code < 0xfd) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 8453), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}
	
	/**
	 * Accepts only 0x40..0x4B, which give 8706..8717. Together with leads 250 and 251, this
	 * reproduces the numbers 8359..8717 that leads 237 and 238 yield.
	 */
	private boolean decodeLead252(ByteBuffer input, CharBuffer output) throws IOException
	{
		boolean done = false;
		
		if (!input.hasRemaining()) {
			output.put('\ufffd');
			return true;
		}
		
		short code = (short) ((int) input.get() & 0xff);
		
		if (code >= 0x40 && code < 0x4c) {
			adobeJapan1Ucs2Map.getSingle((char)(code + 8642), output);
		} else {
			output.put('\ufffd');
		}
			
		return done;
	}

	/**
	 * Returns an empty string instead of describing the map.
	 */
	@Override
	public String toString() {
		return "";
	}

}
