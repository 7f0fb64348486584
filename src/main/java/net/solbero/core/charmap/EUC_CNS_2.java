/*
 * Decodes a two-byte character encoding into UTF-16 chars as an MBCSMap. getCharsWithEvents reads
 * one byte at a time and stops at a 0x00 byte. It passes bytes 0x01–0x7E through unchanged and
 * hands each first byte from 0xA1 to 0xF2 to a private decodeLeadByteNNN method whose number is
 * that byte in decimal. Each such method consumes the second byte. It then either writes a fixed
 * char or adds a per-range offset to the byte and asks the shared static cp950Map for the char.
 * Any other byte or pair becomes U+FFFD, and the only state shared across calls is that static
 * map.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * MBCSMap implementation for decoding the EUC-CNS_2 character set.
 */
class EUC_CNS_2 extends MBCSMap {

	/**
	 * Obtained once when the class is initialised and shared by every decodeLeadByteNNN method;
	 * each of them turns a computed int into a char value and hands it, with the caller's output
	 * buffer, to this map's getSingle.
	 */
	private static final CharMap cp950Map = CharMaps.CP950.getInstance();

	/**
	 * Decodes until a 0x00 byte, until bytes runs out, or until chars has no room before a new
	 * character starts, advancing both buffer positions. It returns true only when a 0x00 byte
	 * stopped decoding and both buffers still have room. Running out of input, filling chars, or a
	 * lead byte with no second byte all return false. With bytes {0x41, 0x00, 0x42} and ample
	 * room, 'A' is written, the 0x00 ends the loop with 0x42 unread, and true is returned. events
	 * may be null; when given, it is told once per loop pass.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer bytes, CharBuffer chars,
			CharMapEvents events) throws IOException {

		// Set only by the 0x00 case or by a helper that found no second byte; it is what lets the
		// loop stop early with input still left in the buffer.
		boolean done = false;
		short leadByte;
		int offset;

		// Room in chars is checked once per character, before its first byte is read, so a
		// two-byte pair is consumed on the strength of a single free slot. Each direct put writes
		// one char into that slot, and CharBuffer.put throws BufferOverflowException when there is
		// none.
		while (!done && bytes.hasRemaining() && chars.hasRemaining()) {

			//retrieve the first byte of the character sequence
			leadByte = (short) (bytes.get() & 0x00FF);

			// Cases 0xa1 through 0xf2 form one unbroken run, each calling the helper named by the
			// same value in decimal (0xa1 is 161, 0xf2 is 242). The helper consumes the second
			// byte itself, and its return value becomes done.
			switch (leadByte) {

			//this value indicates end of data
			case 0x00:
				// The 0x00 byte is consumed but writes nothing; the loop then exits, leaving any
				// later bytes in the buffer for the caller.
				done = true;
				break;

			case 0xa1:
				done = decodeLeadByte161(bytes, chars);
				break;

			case 0xa2:
				done = decodeLeadByte162(bytes, chars);
				break;

			case 0xa3:
				done = decodeLeadByte163(bytes, chars);
				break;

			case 0xa4:
				done = decodeLeadByte164(bytes, chars);
				break;

			case 0xa5:
				done = decodeLeadByte165(bytes, chars);
				break;

			case 0xa6:
				done = decodeLeadByte166(bytes, chars);
				break;

			case 0xa7:
				done = decodeLeadByte167(bytes, chars);
				break;

			case 0xa8:
				done = decodeLeadByte168(bytes, chars);
				break;

			case 0xa9:
				done = decodeLeadByte169(bytes, chars);
				break;

			case 0xaa:
				done = decodeLeadByte170(bytes, chars);
				break;

			case 0xab:
				done = decodeLeadByte171(bytes, chars);
				break;

			case 0xac:
				done = decodeLeadByte172(bytes, chars);
				break;

			case 0xad:
				done = decodeLeadByte173(bytes, chars);
				break;

			case 0xae:
				done = decodeLeadByte174(bytes, chars);
				break;

			case 0xaf:
				done = decodeLeadByte175(bytes, chars);
				break;

			case 0xb0:
				done = decodeLeadByte176(bytes, chars);
				break;

			case 0xb1:
				done = decodeLeadByte177(bytes, chars);
				break;

			case 0xb2:
				done = decodeLeadByte178(bytes, chars);
				break;

			case 0xb3:
				done = decodeLeadByte179(bytes, chars);
				break;

			case 0xb4:
				done = decodeLeadByte180(bytes, chars);
				break;

			case 0xb5:
				done = decodeLeadByte181(bytes, chars);
				break;

			case 0xb6:
				done = decodeLeadByte182(bytes, chars);
				break;

			case 0xb7:
				done = decodeLeadByte183(bytes, chars);
				break;

			case 0xb8:
				done = decodeLeadByte184(bytes, chars);
				break;

			case 0xb9:
				done = decodeLeadByte185(bytes, chars);
				break;

			case 0xba:
				done = decodeLeadByte186(bytes, chars);
				break;

			case 0xbb:
				done = decodeLeadByte187(bytes, chars);
				break;

			case 0xbc:
				done = decodeLeadByte188(bytes, chars);
				break;

			case 0xbd:
				done = decodeLeadByte189(bytes, chars);
				break;

			case 0xbe:
				done = decodeLeadByte190(bytes, chars);
				break;

			case 0xbf:
				done = decodeLeadByte191(bytes, chars);
				break;

			case 0xc0:
				done = decodeLeadByte192(bytes, chars);
				break;

			case 0xc1:
				done = decodeLeadByte193(bytes, chars);
				break;

			case 0xc2:
				done = decodeLeadByte194(bytes, chars);
				break;

			case 0xc3:
				done = decodeLeadByte195(bytes, chars);
				break;

			case 0xc4:
				done = decodeLeadByte196(bytes, chars);
				break;

			case 0xc5:
				done = decodeLeadByte197(bytes, chars);
				break;

			case 0xc6:
				done = decodeLeadByte198(bytes, chars);
				break;

			case 0xc7:
				done = decodeLeadByte199(bytes, chars);
				break;

			case 0xc8:
				done = decodeLeadByte200(bytes, chars);
				break;

			case 0xc9:
				done = decodeLeadByte201(bytes, chars);
				break;

			case 0xca:
				done = decodeLeadByte202(bytes, chars);
				break;

			case 0xcb:
				done = decodeLeadByte203(bytes, chars);
				break;

			case 0xcc:
				done = decodeLeadByte204(bytes, chars);
				break;

			case 0xcd:
				done = decodeLeadByte205(bytes, chars);
				break;

			case 0xce:
				done = decodeLeadByte206(bytes, chars);
				break;

			case 0xcf:
				done = decodeLeadByte207(bytes, chars);
				break;

			case 0xd0:
				done = decodeLeadByte208(bytes, chars);
				break;

			case 0xd1:
				done = decodeLeadByte209(bytes, chars);
				break;

			case 0xd2:
				done = decodeLeadByte210(bytes, chars);
				break;

			case 0xd3:
				done = decodeLeadByte211(bytes, chars);
				break;

			case 0xd4:
				done = decodeLeadByte212(bytes, chars);
				break;

			case 0xd5:
				done = decodeLeadByte213(bytes, chars);
				break;

			case 0xd6:
				done = decodeLeadByte214(bytes, chars);
				break;

			case 0xd7:
				done = decodeLeadByte215(bytes, chars);
				break;

			case 0xd8:
				done = decodeLeadByte216(bytes, chars);
				break;

			case 0xd9:
				done = decodeLeadByte217(bytes, chars);
				break;

			case 0xda:
				done = decodeLeadByte218(bytes, chars);
				break;

			case 0xdb:
				done = decodeLeadByte219(bytes, chars);
				break;

			case 0xdc:
				done = decodeLeadByte220(bytes, chars);
				break;

			case 0xdd:
				done = decodeLeadByte221(bytes, chars);
				break;

			case 0xde:
				done = decodeLeadByte222(bytes, chars);
				break;

			case 0xdf:
				done = decodeLeadByte223(bytes, chars);
				break;

			case 0xe0:
				done = decodeLeadByte224(bytes, chars);
				break;

			case 0xe1:
				done = decodeLeadByte225(bytes, chars);
				break;

			case 0xe2:
				done = decodeLeadByte226(bytes, chars);
				break;

			case 0xe3:
				done = decodeLeadByte227(bytes, chars);
				break;

			case 0xe4:
				done = decodeLeadByte228(bytes, chars);
				break;

			case 0xe5:
				done = decodeLeadByte229(bytes, chars);
				break;

			case 0xe6:
				done = decodeLeadByte230(bytes, chars);
				break;

			case 0xe7:
				done = decodeLeadByte231(bytes, chars);
				break;

			case 0xe8:
				done = decodeLeadByte232(bytes, chars);
				break;

			case 0xe9:
				done = decodeLeadByte233(bytes, chars);
				break;

			case 0xea:
				done = decodeLeadByte234(bytes, chars);
				break;

			case 0xeb:
				done = decodeLeadByte235(bytes, chars);
				break;

			case 0xec:
				done = decodeLeadByte236(bytes, chars);
				break;

			case 0xed:
				done = decodeLeadByte237(bytes, chars);
				break;

			case 0xee:
				done = decodeLeadByte238(bytes, chars);
				break;

			case 0xef:
				done = decodeLeadByte239(bytes, chars);
				break;

			case 0xf0:
				done = decodeLeadByte240(bytes, chars);
				break;

			case 0xf1:
				done = decodeLeadByte241(bytes, chars);
				break;

			case 0xf2:
				done = decodeLeadByte242(bytes, chars);
				break;

			default:
				//character is in the ASCII range
				if (leadByte >= 0 && leadByte < 0x007F) {
					// Bytes 0x01 to 0x7E are written as the char of the same value. The leadByte
					// >= 0 test always holds after the 0x00FF mask, and 0x00 never gets here
					// because its own case comes first. Byte 0x7F fails the < 0x007F test and
					// falls to U+FFFD.
					offset = 0;
					chars.put((char)(offset + leadByte));
				}
				else {
					// Reached for 0x7F through 0xA0 and 0xF3 through 0xFF. Each such byte is
					// consumed alone and becomes one U+FFFD, so the byte after it is read as a
					// fresh first byte.
					chars.put((char)0xFFFD);
				}
				break;
			}

			// Runs after every case, including the terminating 0x00, which writes no char, and
			// pairs that became U+FFFD. The event count therefore follows loop passes rather than
			// chars written.
			if (events != null) {
				events.mappedCharEvent();
			}
		}

		//return true only if decoding stopped while both buffers still had room
		return (done && bytes.hasRemaining() &&
				chars.hasRemaining()) ? true : false;
	}


	/**
	 * Each decodeLeadByteNNN method shares one contract: it reads the byte after lead byte NNN,
	 * writes one result for the pair, and returns true only when there was no such byte. The local
	 * named leadByte holds that second byte. No mapped range in any helper includes values below
	 * 161 or the value 255, so those become U+FFFD and are still consumed; an ASCII byte right
	 * after a lead byte is thus swallowed. For lead byte 161, second bytes 161–254 are mapped
	 * except 204, which has its own char.
	 */
	private boolean decodeLeadByte161(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		// The lead byte is already consumed and nothing follows it, so one U+FFFD stands for the
		// incomplete pair and true is returned. The caller's final test then finds bytes empty and
		// returns false.
		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		// Masking with 0x00FF turns the signed byte into 0–255, so the range tests below compare
		// unsigned values; without it, 0xA1 would read as -95 and match no range.
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		// Byte 204 is written as a fixed char instead of going through cp950Map. The ranges on
		// either side of it differ in offset by one, so the computed values stay contiguous across
		// it: 203 gives 51563 and 205 gives 51564.
		case 204:
			chars.put((char) 0x5209);
			break;

		default:
			// Bytes 161–170 give 51520–51529 (161 + 51359 = 51520, which is 0xC940); every value
			// computed this way is passed to cp950Map.getSingle together with chars.
			if (leadByte >= 161 && leadByte < 171) {
				offset = 51359;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else if (leadByte >= 171 && leadByte < 204) {
				// The offset grows by one here, so 171–203 give 51531–51563 and the value 51530 is
				// never produced.
				offset = 51360;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else if (leadByte >= 205 && leadByte < 224) {
				// Back to 51359 after the fixed case: 205 gives 51564 and 223 gives 51582.
				offset = 51359;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else if (leadByte >= 224 && leadByte < 253) {
				// The offset jumps by 34, so 224 gives 51617 and 252 gives 51645; values
				// 51583–51616 are skipped.
				offset = 51393;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else if (leadByte >= 253 && leadByte < 255) {
				// 253 and 254 give 51647 and 51648, skipping 51646.
				offset = 51394;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else {
				// Covers second bytes 0–160 and 255.
				chars.put((char) 0xFFFD);
			}
			break;
		}

		// done is never changed after its initialisation, so a pair that was read always returns
		// false and the caller's loop goes on.
		return done;
	}

	/**
	 * Lead byte 162: 161–204 map to 51649–51692, and 205 is a fixed char. 206–223 use an offset
	 * one lower, so 206 gives 51693 and the run stays unbroken. From 224 the offset jumps by 65,
	 * and 224–254 give 51776–51806.
	 */
	private boolean decodeLeadByte162(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		// A fixed char replaces the cp950Map lookup for this one second byte.
		case 205:
			chars.put((char) 0x6537);
			break;

		default:
			if (leadByte >= 161 && leadByte < 205) {
				offset = 51488;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else if (leadByte >= 206 && leadByte < 224) {
				offset = 51487;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else if (leadByte >= 224 && leadByte < 255) {
				offset = 51552;
				cp950Map.getSingle((char) (offset + leadByte), chars); 
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}
	/**
	 * Two ranges with offsets 34 apart: 161–192 give 51807–51838 and 193–254 give 51873–51934, so
	 * 51839–51872 are never produced. Most helpers below have this same shape of ascending ranges,
	 * each with its own offset, and differ only in boundaries and constants.
	 */
	private boolean decodeLeadByte163(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 193) {
			offset = 51646;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else if (leadByte >= 193 && leadByte < 255) {
			offset = 51680;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * Three ranges: 161–184 give 51935–51958, and 185–191 give 51960–51966 because the offset is
	 * one higher, skipping 51959. 192–254 give 52032–52094.
	 */
	private boolean decodeLeadByte164(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 185) {
			offset = 51774;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else if (leadByte >= 185 && leadByte < 192) {
			offset = 51775;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else if (leadByte >= 192 && leadByte < 255) {
			offset = 51840;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * The simplest case: one offset covers every second byte from 161 to 254, giving 52129–52222
	 * (161 + 51968 = 52129).
	 */
	private boolean decodeLeadByte165(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 255) {
			offset = 51968;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–223 give 52288–52350. From 224 the offset rises by 34, so 224–254 give 52385–52415.
	 */
	private boolean decodeLeadByte166(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 224) {
			offset = 52127;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else if (leadByte >= 224 && leadByte < 255) {
			offset = 52161;
			cp950Map.getSingle((char) (offset + leadByte), chars); 
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–223 give 52416–52478. From 224 the offset rises by 65, so 224–254 give 52544–52574.
	 */
	private boolean decodeLeadByte167(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 224) {
			offset = 52255;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 224 && leadByte < 255) {
			offset = 52320;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–192 give 52575–52606 and 193–254 give 52641–52702, the offset rising by 34 at 193.
	 */
	private boolean decodeLeadByte168(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 193) {
			offset = 52414;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 193 && leadByte < 255) {
			offset = 52448;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–192 give 52703–52734 and 193–254 give 52800–52861, the offset rising by 65 at 193.
	 */
	private boolean decodeLeadByte169(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 193) {
			offset = 52542;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 193 && leadByte < 255) {
			offset = 52607;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * Second byte 161 has a fixed char. 162–254 share one offset and give 52897–52989, so the
	 * value 52896 that 161 would have produced is not used.
	 */
	private boolean decodeLeadByte170(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 161:
			// Written directly, so the single range below starts at 162 rather than 161.
			chars.put((char) 0x5CDB);
			break;

		default:
			if (leadByte >= 162 && leadByte < 255) {
				offset = 52735;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161 is a fixed char. 162–224 give 53056–53118, and 225–254 give 53153–53182 with the offset
	 * 34 higher.
	 */
	private boolean decodeLeadByte171(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 161:
			// The one second byte of lead 171 that bypasses cp950Map.
			chars.put((char) 0x67BA);
			break;

		default:
			if (leadByte >= 162 && leadByte < 225) {
				offset = 52894;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 225 && leadByte < 255) {
				offset = 52928;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–224 give 53183–53246 and 225–254 give 53312–53341; the offset rises by 65 at 225.
	 */
	private boolean decodeLeadByte172(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 225) {
			offset = 53022;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 225 && leadByte < 255) {
			offset = 53087;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–193 give 53342–53374. At 194 the offset rises by 34, so 194 gives 53409 and 254 gives
	 * 53469.
	 */
	private boolean decodeLeadByte173(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 194) {
			offset = 53181;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 194 && leadByte < 255) {
			offset = 53215;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–193 give 53470–53502. At 194 the offset rises by 65, so 194–254 give 53568–53628.
	 */
	private boolean decodeLeadByte174(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 194) {
			offset = 53309;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 194 && leadByte < 255) {
			offset = 53374;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * Only 161 and 162 use the first offset, giving 53629 and 53630. From 163 the offset is 34
	 * higher, and 163–254 give 53665–53756.
	 */
	private boolean decodeLeadByte175(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 163) {
			offset = 53468;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 163 && leadByte < 255) {
			offset = 53502;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–162 give 53757–53758, and 163–225 give 53824–53886 with the offset up by 65. 226–254
	 * give 53921–53949, up by a further 34.
	 */
	private boolean decodeLeadByte176(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 163) {
			offset = 53596;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 163 && leadByte < 226) {
			offset = 53661;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 226 && leadByte < 255) {
			offset = 53695;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–225 give 53950–54014 and 226–254 give 54080–54108, with the offset 65 higher in the
	 * second range.
	 */
	private boolean decodeLeadByte177(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 226) {
			offset = 53789;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 226 && leadByte < 255) {
			offset = 53854;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–194 give 54109–54142. At 195 the offset rises by 34, and 195–254 give 54177–54236.
	 */
	private boolean decodeLeadByte178(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 195) {
			offset = 53948;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 195 && leadByte < 255) {
			offset = 53982;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–194 give 54237–54270. At 195 the offset rises by 65, and 195–254 give 54336–54395.
	 */
	private boolean decodeLeadByte179(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 195) {
			offset = 54076;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 195 && leadByte < 255) {
			offset = 54141;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–163 give 54396–54398. From 164 the offset is 34 higher, and 164–254 give 54433–54523.
	 */
	private boolean decodeLeadByte180(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 164) {
			offset = 54235;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 164 && leadByte < 255) {
			offset = 54269;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–163 give 54524–54526, 164–226 give 54592–54654 and 227–254 give 54689–54716; the offset
	 * rises by 65 and then by 34.
	 */
	private boolean decodeLeadByte181(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 164) {
			offset = 54363;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 164 && leadByte < 227) {
			offset = 54428;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 227 && leadByte < 255) {
			offset = 54462;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–226 give 54717–54782 and 227–254 give 54848–54875, the offset rising by 65 at 227.
	 */
	private boolean decodeLeadByte182(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 227) {
			offset = 54556;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 227 && leadByte < 255) {
			offset = 54621;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * Second byte 239 has a fixed char. 161–195 give 54876–54910 and 196–238 give 54945–54987.
	 * 240–254 reuse the same offset and give 54989–55003, so the value 54988 falls on the
	 * fixed-char byte and is not produced.
	 */
	private boolean decodeLeadByte183(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 239:
			// Checked before the ranges, so 239 never reaches the 196–238 or 240–254 tests.
			chars.put((char) 0x7B3B);
			break;

		default:
			if (leadByte >= 161 && leadByte < 196) {
				offset = 54715;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 196 && leadByte < 239) {
				offset = 54749;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 240 && leadByte < 255) {
				offset = 54749;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 254 has a fixed char, so the second range stops at 253: 161–195 give 55004–55038 and 196–253
	 * give 55104–55161.
	 */
	private boolean decodeLeadByte184(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 254:
			// The top second byte 254 is written directly; every other helper either maps 254
			// through cp950Map or rejects it.
			chars.put((char) 0x8659);
			break;

		default:
			if (leadByte >= 161 && leadByte < 196) {
				offset = 54843;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 196 && leadByte < 254) {
				offset = 54908;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–163 give 55164–55166. From 164 the offset is 34 higher, and 164–254 give 55201–55291.
	 */
	private boolean decodeLeadByte185(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 164) {
			offset = 55003;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 164 && leadByte < 255) {
			offset = 55037;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–163 give 55292–55294, 164–226 give 55360–55422 and 227–254 give 55457–55484.
	 */
	private boolean decodeLeadByte186(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 164) {
			offset = 55131;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 164 && leadByte < 227) {
			offset = 55196;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 227 && leadByte < 255) {
			offset = 55230;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–226 give 55485–55550 and 227–254 give 55616–55643.
	 */
	private boolean decodeLeadByte187(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 227) {
			offset = 55324;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 227 && leadByte < 255) {
			offset = 55389;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–195 give 55644–55678 and 196–254 give 55713–55771.
	 */
	private boolean decodeLeadByte188(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 196) {
			offset = 55483;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 196 && leadByte < 255) {
			offset = 55517;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–195 give 55772–55806 and 196–254 give 55872–55930.
	 */
	private boolean decodeLeadByte189(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 196) {
			offset = 55611;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 196 && leadByte < 255) {
			offset = 55676;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 227 has a fixed char. 161–164 give 55931–55934 and 165–226 give 55969–56030. 228–254 keep
	 * the same offset and give 56032–56058, leaving 56031 unused.
	 */
	private boolean decodeLeadByte190(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 227:
			// Handled first, so the two ranges that share offset 55804 can leave a hole at 227.
			chars.put((char) 0x7B47);
			break;

		default:
			if (leadByte >= 161 && leadByte < 165) {
				offset = 55770;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 165 && leadByte < 227) {
				offset = 55804;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 228 && leadByte < 255) {
				offset = 55804;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–164 give 56059–56062 and 165–227 give 56128–56190. 228–254 use an offset 34 higher (228
	 * gives 56225).
	 */
	private boolean decodeLeadByte191(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 165) {
			offset = 55898;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 165 && leadByte < 228) {
			offset = 55963;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 228 && leadByte < 255) {
			offset = 55997;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * Second byte 200 gives 56290 (56090 + 200). From 229 the offset is 65 higher, so 229–254 give
	 * 56384–56409.
	 */
	private boolean decodeLeadByte192(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 229) {
			offset = 56090;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 229 && leadByte < 255) {
			offset = 56155;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–197 give 56410–56446 and 198–254 give 56481–56537.
	 */
	private boolean decodeLeadByte193(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 198) {
			offset = 56249;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 198 && leadByte < 255) {
			offset = 56283;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–197 give 56538–56574 and 198–254 give 56640–56696.
	 */
	private boolean decodeLeadByte194(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 198) {
			offset = 56377;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 198 && leadByte < 255) {
			offset = 56442;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–166 give 56697–56702 and 167–254 give 56737–56824.
	 */
	private boolean decodeLeadByte195(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 167) {
			offset = 56536;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 167 && leadByte < 255) {
			offset = 56570;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * Four ranges: 161–163 give 56825–56827, and 164–165 give 56829–56830, skipping 56828. 166–228
	 * give 56896–56958 and 229–254 give 56993–57018.
	 */
	private boolean decodeLeadByte196(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 164) {
			offset = 56664;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 164 && leadByte < 166) {
			offset = 56665;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 166 && leadByte < 229) {
			offset = 56730;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 229 && leadByte < 255) {
			offset = 56764;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–228 give 57019–57086 and 229–254 give 57152–57177.
	 */
	private boolean decodeLeadByte197(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 229) {
			offset = 56858;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 229 && leadByte < 255) {
			offset = 56923;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–197 give 57178–57214 and 198–254 give 57249–57305.
	 */
	private boolean decodeLeadByte198(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 198) {
			offset = 57017;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 198 && leadByte < 255) {
			offset = 57051;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–197 give 57306–57342 and 198–254 give 57408–57464.
	 */
	private boolean decodeLeadByte199(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 198) {
			offset = 57145;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 198 && leadByte < 255) {
			offset = 57210;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–166 give 57465–57470 and 167–254 give 57505–57592.
	 */
	private boolean decodeLeadByte200(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 167) {
			offset = 57304;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 167 && leadByte < 255) {
			offset = 57338;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–166 give 57593–57598, 167–229 give 57664–57726 and 230–254 give 57761–57785.
	 */
	private boolean decodeLeadByte201(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 167) {
			offset = 57432;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 167 && leadByte < 230) {
			offset = 57497;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 230 && leadByte < 255) {
			offset = 57531;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–229 give 57786–57854 and 230–254 give 57920–57944.
	 */
	private boolean decodeLeadByte202(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 230) {
			offset = 57625;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 230 && leadByte < 255) {
			offset = 57690;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–198 give 57945–57982 and 199–254 give 58017–58072.
	 */
	private boolean decodeLeadByte203(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 199) {
			offset = 57784;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 199 && leadByte < 255) {
			offset = 57818;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–198 give 58073–58110 and 199–254 give 58176–58231.
	 */
	private boolean decodeLeadByte204(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 199) {
			offset = 57912;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 199 && leadByte < 255) {
			offset = 57977;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–167 give 58232–58238 and 168–254 give 58273–58359.
	 */
	private boolean decodeLeadByte205(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 168) {
			offset = 58071;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 168 && leadByte < 255) {
			offset = 58105;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–167 give 58360–58366, 168–230 give 58432–58494 and 231–254 give 58529–58552.
	 */
	private boolean decodeLeadByte206(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 168) {
			offset = 58199;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 168 && leadByte < 231) {
			offset = 58264;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 231 && leadByte < 255) {
			offset = 58298;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–230 give 58553–58622 and 231–254 give 58688–58711.
	 */
	private boolean decodeLeadByte207(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 231) {
			offset = 58392;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 231 && leadByte < 255) {
			offset = 58457;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–199 give 58712–58750 and 200–254 give 58785–58839.
	 */
	private boolean decodeLeadByte208(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 200) {
			offset = 58551;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 200 && leadByte < 255) {
			offset = 58585;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–199 give 58840–58878 and 200–254 give 58944–58998.
	 */
	private boolean decodeLeadByte209(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 200) {
			offset = 58679;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 200 && leadByte < 255) {
			offset = 58744;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–168 give 58999–59006 and 169–254 give 59041–59126.
	 */
	private boolean decodeLeadByte210(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 169) {
			offset = 58838;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 169 && leadByte < 255) {
			offset = 58872;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–168 give 59127–59134, 169–231 give 59200–59262 and 232–254 give 59297–59319.
	 */
	private boolean decodeLeadByte211(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 169) {
			offset = 58966;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 169 && leadByte < 232) {
			offset = 59031;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 232 && leadByte < 255) {
			offset = 59065;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–231 give 59320–59390 and 232–254 give 59456–59478.
	 */
	private boolean decodeLeadByte212(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 232) {
			offset = 59159;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 232 && leadByte < 255) {
			offset = 59224;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 203 has a fixed char. 161–200 give 59479–59518, and 201–202 give 59553–59554. 204–254, with
	 * the offset one lower, give 59555–59605, so the run continues across 203.
	 */
	private boolean decodeLeadByte213(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 203:
			// Sits between the two-byte range 201–202 and the range from 204; neither includes it.
			chars.put((char) 0x9325);
			break;

		default:
			if (leadByte >= 161 && leadByte < 201) {
				offset = 59318;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 201 && leadByte < 203) {
				offset = 59352;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 204 && leadByte < 255) {
				offset = 59351;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–201 give 59606–59646 and 202–254 give 59712–59764.
	 */
	private boolean decodeLeadByte214(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 202) {
			offset = 59445;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 202 && leadByte < 255) {
			offset = 59510;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * Two fixed chars, for 161 and 162. The ranges then start at 163, so 163–171 give 59766–59774
	 * and 172–254 give 59809–59891.
	 */
	private boolean decodeLeadByte215(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 161:
			// 161 and 162 are the only second bytes here that skip cp950Map; the first range
			// therefore begins at 163.
			chars.put((char) 0x5FBC);
			break;
		case 162:
			chars.put((char) 0x5FBB);
			break;

		default:
			if (leadByte >= 163 && leadByte < 172) {
				offset = 59603;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 172 && leadByte < 255) {
				offset = 59637;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–171 give 59892–59902, 172–234 give 59968–60030 and 235–254 give 60065–60084.
	 */
	private boolean decodeLeadByte216(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 172) {
			offset = 59731;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 172 && leadByte < 235) {
			offset = 59796;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 235 && leadByte < 255) {
			offset = 59830;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–234 give 60085–60158 and 235–254 give 60224–60243.
	 */
	private boolean decodeLeadByte217(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 235) {
			offset = 59924;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 235 && leadByte < 255) {
			offset = 59989;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 168 has a fixed char, and the range after it uses an offset one lower. 161–167 give
	 * 60244–60250 and 169–204 give 60251–60286 with no gap; 205–254 give 60321–60370.
	 */
	private boolean decodeLeadByte218(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 168:
			// Written directly; the offsets 60083 and 60082 on either side close the gap this byte
			// leaves.
			chars.put((char) 0x87A4);
			break;

		default:
			if (leadByte >= 161 && leadByte < 168) {
				offset = 60083;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 169 && leadByte < 205) {
				offset = 60082;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 205 && leadByte < 255) {
				offset = 60116;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–190 give 60371–60400, and 191–203 give 60402–60414, skipping 60401. 204–254 give
	 * 60480–60530.
	 */
	private boolean decodeLeadByte219(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 191) {
			offset = 60210;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 191 && leadByte < 204) {
			offset = 60211;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 204 && leadByte < 255) {
			offset = 60276;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–172 give 60531–60542 and 173–233 give 60577–60637. 234–254 give 60639–60659, skipping
	 * 60638.
	 */
	private boolean decodeLeadByte220(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 173) {
			offset = 60370;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 173 && leadByte < 234) {
			offset = 60404;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 234 && leadByte < 255) {
			offset = 60405;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 244 has a fixed char. 161–171 give 60660–60670 and 172–234 give 60736–60798. 235–243 give
	 * 60833–60841, and 245–254, with the offset one lower, continue at 60842–60851.
	 */
	private boolean decodeLeadByte221(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 244:
			// Excluded from both neighbouring ranges, which end at 243 and restart at 245.
			chars.put((char) 0x78FF);
			break;

		default:
			if (leadByte >= 161 && leadByte < 172) {
				offset = 60499;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 172 && leadByte < 235) {
				offset = 60564;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 235 && leadByte < 244) {
				offset = 60598;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 245 && leadByte < 255) {
				offset = 60597;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–235 give 60852–60926 and 236–254 give 60992–61010.
	 */
	private boolean decodeLeadByte222(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 236) {
			offset = 60691;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 236 && leadByte < 255) {
			offset = 60756;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–204 give 61011–61054 and 205–254 give 61089–61138.
	 */
	private boolean decodeLeadByte223(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 205) {
			offset = 60850;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 205 && leadByte < 255) {
			offset = 60884;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–184 give 61139–61162, and 185–203 give 61164–61182, skipping 61163. 204–254 give
	 * 61248–61298.
	 */
	private boolean decodeLeadByte224(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 185) {
			offset = 60978;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 185 && leadByte < 204) {
			offset = 60979;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 204 && leadByte < 255) {
			offset = 61044;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–172 give 61299–61310 and 173–254 give 61345–61426.
	 */
	private boolean decodeLeadByte225(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 173) {
			offset = 61138;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 173 && leadByte < 255) {
			offset = 61172;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–172 give 61427–61438 and 173–194 give 61504–61525. 195–234 give 61527–61566, skipping
	 * 61526, and 235–254 give 61601–61620.
	 */
	private boolean decodeLeadByte226(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 173) {
			offset = 61266;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 173 && leadByte < 195) {
			offset = 61331;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 195 && leadByte < 235) {
			offset = 61332;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 235 && leadByte < 255) {
			offset = 61366;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–182 give 61621–61642, and 183–233 give 61644–61694, skipping 61643. 234–254 give
	 * 61760–61780.
	 */
	private boolean decodeLeadByte227(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 183) {
			offset = 61460;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 183 && leadByte < 234) {
			offset = 61461;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 234 && leadByte < 255) {
			offset = 61526;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 175 has a fixed char. 161–174 give 61781–61794, and 176–183, with the offset one lower, give
	 * 61795–61802. 184–202 return to the first offset and give 61804–61822, so 61803 is skipped;
	 * 203–254 give 61857–61908.
	 */
	private boolean decodeLeadByte228(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 175:
			// Handled before the ranges, which resume at 176 with an offset one lower.
			chars.put((char) 0x9380);
			break;

		default:
			if (leadByte >= 161 && leadByte < 175) {
				offset = 61620;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 176 && leadByte < 184) {
				offset = 61619;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 184 && leadByte < 203) {
				offset = 61620;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 203 && leadByte < 255) {
				offset = 61654;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–202 give 61909–61950 and 203–242 give 62016–62055. 243–254 give 62057–62068, skipping
	 * 62056.
	 */
	private boolean decodeLeadByte229(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 203) {
			offset = 61748;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 203 && leadByte < 243) {
			offset = 61813;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 243 && leadByte < 255) {
			offset = 61814;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 205 has a fixed char. 161–170 give 62069–62078 and 171–204 give 62113–62146. 206–254, with
	 * the offset one lower, give 62147–62195 with no gap.
	 */
	private boolean decodeLeadByte230(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 205:
			// Handled first; the range below restarts at 206.
			chars.put((char) 0x820B);
			break;

		default:
			if (leadByte >= 161 && leadByte < 171) {
				offset = 61908;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 171 && leadByte < 205) {
				offset = 61942;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 206 && leadByte < 255) {
				offset = 61941;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 225 has a fixed char. 161–171 give 62196–62206 and 172–224 give 62272–62324. 226–235, with
	 * the offset one lower, give 62325–62334, and 236–254 give 62369–62387.
	 */
	private boolean decodeLeadByte231(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 225:
			// Handled first; the range below restarts at 226.
			chars.put((char) 0x93A5);
			break;

		default:
			if (leadByte >= 161 && leadByte < 172) {
				offset = 62035;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 172 && leadByte < 225) {
				offset = 62100;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 226 && leadByte < 236) {
				offset = 62099;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 236 && leadByte < 255) {
				offset = 62133;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–235 give 62388–62462 and 236–254 give 62528–62546.
	 */
	private boolean decodeLeadByte232(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 236) {
			offset = 62227;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 236 && leadByte < 255) {
			offset = 62292;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 180 has a fixed char. 161–179 give 62547–62565, and 181–205, with the offset one lower, give
	 * 62566–62590. 206–225 give 62625–62644 and 226–254 give 62646–62674, skipping 62645.
	 */
	private boolean decodeLeadByte233(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 180:
			// Handled first; the range below restarts at 181.
			chars.put((char) 0x702A);
			break;

		default:
			if (leadByte >= 161 && leadByte < 180) {
				offset = 62386;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 181 && leadByte < 206) {
				offset = 62385;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 206 && leadByte < 226) {
				offset = 62419;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 226 && leadByte < 255) {
				offset = 62420;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 203 has a fixed char. 161–202 give 62675–62716, 204–205 (offset one lower) give 62717–62718
	 * and 206–254 give 62784–62832.
	 */
	private boolean decodeLeadByte234(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 203:
			// Handled first; the ranges below restart at 204.
			chars.put((char) 0x943C);
			break;

		default:
			if (leadByte >= 161 && leadByte < 203) {
				offset = 62514;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 204 && leadByte < 206) {
				offset = 62513;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 206 && leadByte < 255) {
				offset = 62578;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * 161–174 give 62833–62846 and 175–254 give 62881–62960.
	 */
	private boolean decodeLeadByte235(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 175) {
			offset = 62672;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 175 && leadByte < 255) {
			offset = 62706;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–174 give 62961–62974 and 175–209 give 63040–63074. 210–236 give 63076–63102, skipping
	 * 63075, and 237–254 give 63137–63154.
	 */
	private boolean decodeLeadByte236(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 175) {
			offset = 62800;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 175 && leadByte < 210) {
			offset = 62865;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 210 && leadByte < 237) {
			offset = 62866;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 237 && leadByte < 255) {
			offset = 62900;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–236 give 63155–63230 and 237–254 give 63296–63313.
	 */
	private boolean decodeLeadByte237(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 237) {
			offset = 62994;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 237 && leadByte < 255) {
			offset = 63059;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–205 give 63314–63358 and 206–254 give 63393–63441.
	 */
	private boolean decodeLeadByte238(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 206) {
			offset = 63153;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 206 && leadByte < 255) {
			offset = 63187;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–205 give 63442–63486 and 206–254 give 63552–63600.
	 */
	private boolean decodeLeadByte239(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 206) {
			offset = 63281;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 206 && leadByte < 255) {
			offset = 63346;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 161–174 give 63601–63614 and 175–254 give 63649–63728.
	 */
	private boolean decodeLeadByte240(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		if (leadByte >= 161 && leadByte < 175) {
			offset = 63440;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else if (leadByte >= 175 && leadByte < 255) {
			offset = 63474;
			cp950Map.getSingle((char) (offset + leadByte), chars);
		}
		else {
			chars.put((char) 0xFFFD);
		}

		return done;
	}

	/**
	 * 230 has a fixed char. 161–174 give 63729–63742 and 175–229 give 63808–63862. 231–238, with
	 * the offset one lower, give 63863–63870, and 239–254 give 63905–63920.
	 */
	private boolean decodeLeadByte241(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 230:
			// Handled first; the range below restarts at 231.
			chars.put((char) 0x9B2E);
			break;

		default:
			if (leadByte >= 161 && leadByte < 175) {
				offset = 63568;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 175 && leadByte < 230) {
				offset = 63633;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 231 && leadByte < 239) {
				offset = 63632;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 239 && leadByte < 255) {
				offset = 63666;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	/**
	 * The last lead byte the dispatcher accepts, and the one with the narrowest coverage. 180 and
	 * 192 have fixed chars, 161–179 give 63921–63939 and 181–191 give 63943–63953, so 63940–63942
	 * are skipped; 193–196 give 63954–63957. Second bytes 197–254 match no range and become
	 * U+FFFD. 63957 is the largest value any helper computes and lies inside the char range, so
	 * the (char) cast never wraps.
	 */
	private boolean decodeLeadByte242(ByteBuffer bytes, CharBuffer chars)
	throws IOException {

		boolean done = false;
		short leadByte;
		int offset;

		if(!bytes.hasRemaining()) {
			chars.put((char)0xFFFD);
			return true;
		}
		leadByte = (short) (bytes.get() & 0x00FF);

		switch (leadByte) {
		case 180:
			// One of two fixed chars in this method; the range before it ends at 179.
			chars.put((char) 0x9E19);
			break;
		case 192:
			// The second fixed char; 193–196 then use an offset one lower than 181–191, keeping
			// 191 and 193 adjacent at 63953 and 63954.
			chars.put((char) 0x7229);
			break;

		default:
			if (leadByte >= 161 && leadByte < 180) {
				offset = 63760;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 181 && leadByte < 192) {
				offset = 63762;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else if (leadByte >= 193 && leadByte < 197) {
				offset = 63761;
				cp950Map.getSingle((char) (offset + leadByte), chars);
			}
			else {
				chars.put((char) 0xFFFD);
			}
			break;
		}

		return done;
	}

	@Override
	public String toString() {
		return "";
	}
}
