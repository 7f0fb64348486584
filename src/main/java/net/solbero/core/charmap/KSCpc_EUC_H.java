/*
 * Decodes a byte stream in which most bytes from 0xA1 to 0xFD start a two-byte code and other
 * bytes stand alone. Each code becomes an integer index, which is passed with the output buffer to
 * getSingle on one shared map object. getCharsWithEvents reads a byte and takes one of three
 * paths: it stops on 0x00, maps the byte directly, or hands both buffers to the decodeLeadByte
 * method named after that byte. That helper reads one trail byte and forms the index in one of two
 * ways: it adds a per-range offset to the trail value, or it uses a fixed index for trail values
 * listed in its switch. Codes with no mapping, and a lead byte with no trail byte after it,
 * produce U+FFFD. Both buffers are advanced in place, and each helper relies on the caller having
 * already consumed the lead byte.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Holds no instance fields, so everything a call uses lives in the two buffers and the static map.
 * Nothing carries over from one call to the next, not even a lead byte left without its trail byte
 * at the end of the input.
 */
class KSCpc_EUC_H
	extends MBCSMap {
	
	/**
	 * Fetched once when the class is initialised and shared by all instances; every index computed
	 * in this class goes to its getSingle method together with the output buffer.
	 */
	private static final CharMap adobeKorea1Map = 
	CharMaps.Adobe_Korea1_UCS2.getInstance();

/**
 * Decodes from bytes into chars until a 0x00 byte, the end of the input or a full output buffer
 * stops the loop. The result is true only when a 0x00 byte stopped it and both buffers still have
 * room left; otherwise it is false, including when a lead byte was cut off at the very end of the
 * input. events may be null; when present, mappedCharEvent is called once per pass, that is once
 * per lead or single byte read, the terminating 0x00 included.
 */
@Override
public final boolean getCharsWithEvents(ByteBuffer bytes, CharBuffer chars,
	CharMapEvents events)
	throws IOException{
	// The & 0xFF mask below stores the signed byte as 0..255, so a byte that Java reads as -95
	// arrives here as 161 (0xA1) and matches the case labels.
	short C = 0;
	// Set by the 0x00 case, or by a helper that found no trail byte; once true, the loop ends
	// after the current pass.
	boolean done = false;
	
	// & does not short-circuit, so all three tests run on each pass; none has side effects. Output
	// room is checked only before a lead byte is read, and each pass writes its one result after
	// that check.
	while (!done & bytes.hasRemaining() & chars.hasRemaining()){
		// Consumes the lead or single byte; the helpers called below read their trail byte from
		// the same buffer position that follows it.
		C = (short) (bytes.get() & 0xFF);
		
		// Dispatch on the first byte: 0x00 ends decoding, each listed lead byte goes to its
		// helper, and every other value is treated as a single-byte code in default.
		switch (C){
		// The 0x00 byte is consumed and writes nothing, yet the event call after the switch still
		// fires for it.
		case 0x00:
			done = true;
			break;
		// A helper runs after its lead byte is consumed and returns true only if no trail byte was
		// left, in which case it has already written U+FFFD and the loop stops.
		case 0xa1:
			done = decodeLeadByteA1(bytes, chars);
			break;
		case 0xa2:
			done = decodeLeadByteA2(bytes, chars);
			break;
		case 0xa3:
			done = decodeLeadByteA3(bytes, chars);
			break;
		case 0xa4:
			done = decodeLeadByteA4(bytes, chars);
			break;
		case 0xa5:
			done = decodeLeadByteA5(bytes, chars);
			break;
		case 0xa6:
			done = decodeLeadByteA6(bytes, chars);
			break;
		case 0xa7:
			done = decodeLeadByteA7(bytes, chars);
			break;
		case 0xa8:
			done = decodeLeadByteA8(bytes, chars);
			break;
		case 0xa9:
			done = decodeLeadByteA9(bytes, chars);
			break;
		case 0xaa:
			done = decodeLeadByteAA(bytes, chars);
			break;
		case 0xab:
			done = decodeLeadByteAB(bytes, chars);
			break;
		case 0xac:
			done = decodeLeadByteAC(bytes, chars);
			break;
		case 0xad:
			done = decodeLeadByteAD(bytes, chars);
			break;
		// There is no case for 0xAE or 0xAF, so those bytes reach default, match none of its
		// ranges and become U+FFFD without consuming the byte that follows.
		case 0xb0:
			done = decodeLeadByteB0(bytes, chars);
			break;
		case 0xb1:
			done = decodeLeadByteB1(bytes, chars);
			break;
		case 0xb2:
			done = decodeLeadByteB2(bytes, chars);
			break;
		case 0xb3:
			done = decodeLeadByteB3(bytes, chars);
			break;
		case 0xb4:
			done = decodeLeadByteB4(bytes, chars);
			break;
		case 0xb5:
			done = decodeLeadByteB5(bytes, chars);
			break;
		case 0xb6:
			done = decodeLeadByteB6(bytes, chars);
			break;
		case 0xb7:
			done = decodeLeadByteB7(bytes, chars);
			break;
		case 0xb8:
			done = decodeLeadByteB8(bytes, chars);
			break;
		case 0xb9:
			done = decodeLeadByteB9(bytes, chars);
			break;
		case 0xba:
			done = decodeLeadByteBA(bytes, chars);
			break;
		case 0xbb:
			done = decodeLeadByteBB(bytes, chars);
			break;
		case 0xbc:
			done = decodeLeadByteBC(bytes, chars);
			break;
		case 0xbd:
			done = decodeLeadByteBD(bytes, chars);
			break;
		case 0xbe:
			done = decodeLeadByteBE(bytes, chars);
			break;
		case 0xbf:
			done = decodeLeadByteBF(bytes, chars);
			break;
		case 0xc0:
			done = decodeLeadByteC0(bytes, chars);
			break;
		case 0xc1:
			done = decodeLeadByteC1(bytes, chars);
			break;
		case 0xc2:
			done = decodeLeadByteC2(bytes, chars);
			break;
		case 0xc3:
			done = decodeLeadByteC3(bytes, chars);
			break;
		case 0xc4:
			done = decodeLeadByteC4(bytes, chars);
			break;
		case 0xc5:
			done = decodeLeadByteC5(bytes, chars);
			break;
		case 0xc6:
			done = decodeLeadByteC6(bytes, chars);
			break;
		case 0xc7:
			done = decodeLeadByteC7(bytes, chars);
			break;
		case 0xc8:
			done = decodeLeadByteC8(bytes, chars);
			break;
		// Lead 0xC9 also has no case: it becomes U+FFFD in default, and the byte after it is then
		// read on the next pass as a new lead or single byte.
		case 0xca:
			done = decodeLeadByteCA(bytes, chars);
			break;
		case 0xcb:
			done = decodeLeadByteCB(bytes, chars);
			break;
		case 0xcc:
			done = decodeLeadByteCC(bytes, chars);
			break;
		case 0xcd:
			done = decodeLeadByteCD(bytes, chars);
			break;
		case 0xce:
			done = decodeLeadByteCE(bytes, chars);
			break;
		case 0xcf:
			done = decodeLeadByteCF(bytes, chars);
			break;
		case 0xd0:
			done = decodeLeadByteD0(bytes, chars);
			break;
		case 0xd1:
			done = decodeLeadByteD1(bytes, chars);
			break;
		case 0xd2:
			done = decodeLeadByteD2(bytes, chars);
			break;
		case 0xd3:
			done = decodeLeadByteD3(bytes, chars);
			break;
		case 0xd4:
			done = decodeLeadByteD4(bytes, chars);
			break;
		case 0xd5:
			done = decodeLeadByteD5(bytes, chars);
			break;
		case 0xd6:
			done = decodeLeadByteD6(bytes, chars);
			break;
		case 0xd7:
			done = decodeLeadByteD7(bytes, chars);
			break;
		case 0xd8:
			done = decodeLeadByteD8(bytes, chars);
			break;
		case 0xd9:
			done = decodeLeadByteD9(bytes, chars);
			break;
		case 0xda:
			done = decodeLeadByteDA(bytes, chars);
			break;
		case 0xdb:
			done = decodeLeadByteDB(bytes, chars);
			break;
		case 0xdc:
			done = decodeLeadByteDC(bytes, chars);
			break;
		case 0xdd:
			done = decodeLeadByteDD(bytes, chars);
			break;
		case 0xde:
			done = decodeLeadByteDE(bytes, chars);
			break;
		case 0xdf:
			done = decodeLeadByteDF(bytes, chars);
			break;
		case 0xe0:
			done = decodeLeadByteE0(bytes, chars);
			break;
		case 0xe1:
			done = decodeLeadByteE1(bytes, chars);
			break;
		case 0xe2:
			done = decodeLeadByteE2(bytes, chars);
			break;
		case 0xe3:
			done = decodeLeadByteE3(bytes, chars);
			break;
		case 0xe4:
			done = decodeLeadByteE4(bytes, chars);
			break;
		case 0xe5:
			done = decodeLeadByteE5(bytes, chars);
			break;
		case 0xe6:
			done = decodeLeadByteE6(bytes, chars);
			break;
		case 0xe7:
			done = decodeLeadByteE7(bytes, chars);
			break;
		case 0xe8:
			done = decodeLeadByteE8(bytes, chars);
			break;
		case 0xe9:
			done = decodeLeadByteE9(bytes, chars);
			break;
		case 0xea:
			done = decodeLeadByteEA(bytes, chars);
			break;
		case 0xeb:
			done = decodeLeadByteEB(bytes, chars);
			break;
		case 0xec:
			done = decodeLeadByteEC(bytes, chars);
			break;
		case 0xed:
			done = decodeLeadByteED(bytes, chars);
			break;
		case 0xee:
			done = decodeLeadByteEE(bytes, chars);
			break;
		case 0xef:
			done = decodeLeadByteEF(bytes, chars);
			break;
		case 0xf0:
			done = decodeLeadByteF0(bytes, chars);
			break;
		case 0xf1:
			done = decodeLeadByteF1(bytes, chars);
			break;
		case 0xf2:
			done = decodeLeadByteF2(bytes, chars);
			break;
		case 0xf3:
			done = decodeLeadByteF3(bytes, chars);
			break;
		case 0xf4:
			done = decodeLeadByteF4(bytes, chars);
			break;
		case 0xf5:
			done = decodeLeadByteF5(bytes, chars);
			break;
		case 0xf6:
			done = decodeLeadByteF6(bytes, chars);
			break;
		case 0xf7:
			done = decodeLeadByteF7(bytes, chars);
			break;
		case 0xf8:
			done = decodeLeadByteF8(bytes, chars);
			break;
		case 0xf9:
			done = decodeLeadByteF9(bytes, chars);
			break;
		case 0xfa:
			done = decodeLeadByteFA(bytes, chars);
			break;
		case 0xfb:
			done = decodeLeadByteFB(bytes, chars);
			break;
		case 0xfc:
			done = decodeLeadByteFC(bytes, chars);
			break;
		// 0xFD is the highest lead byte with a helper; 0xFE and 0xFF are handled as single bytes
		// in default.
		case 0xfd:
			done = decodeLeadByteFD(bytes, chars);
			break;
			
			// Single-byte codes: 0x20..0x7E give C - 0x20 + 1, i.e. 1..95 (0x41 gives 65 - 32 + 1
			// = 34). 0x81..0x83 give C - 33, i.e. 96..98, and 0xFE, 0xFF give 99 and 100. Every
			// other value reaching here becomes U+FFFD, namely 0x01..0x1F, 0x7F, 0x80, 0x84..0xA0,
			// 0xAE, 0xAF and 0xC9.
			default:
				// The three runs 1..95, 96..98 and 99..100 meet without gaps, so single bytes use
				// indices 1 through 100 once each. The two-byte code A1 A1 continues at 101.
				if ((C >= 0x20) & (C < 0x7F)) 
					adobeKorea1Map.getSingle((char)(C - 0x20 + 1), chars);
 				else if ((C >= 0x81) & (C < 0x84)) 
					adobeKorea1Map.getSingle((char)(C - 33), chars);
				else if ((C >= 0xFE) & (C < 0x100)) 
					adobeKorea1Map.getSingle((char)(C - 0xFE + 99), chars);
					else  chars.put((char) 0xFFFD);
				
			
		}
		// Fires after every pass, including ones that wrote U+FFFD, so a two-byte code counts once
		// and an unmapped byte counts as well.
		if (events != null) events.mappedCharEvent();
	}
	
	// Example: input 41 00 42 with output room left writes one result, leaves 42 unread and
	// returns true. Input 41 00 returns false, because nothing remains after the 0x00.
	if (done & bytes.hasRemaining() & chars.hasRemaining()) return true;
	return false;
	
}
 

/**
 * After lead 0xA1, trail bytes feed two index series. A1 A1 gives 101, and 0xA4..0xFE give C - 60,
 * so 0xA4 (164) gives 104 and 0xFE gives 194. The ranges 0x41..0x7D, 0x81..0x9A, 0x9C..0xA0 and
 * 0xA2..0xA3 give 8191..8284. Their offset drops by the number of trail bytes skipped in between
 * (three for 0x7E..0x80, one for 0x9B, one for 0xA1), so that series has no holes.
 */
private boolean decodeLeadByteA1 (ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;

	// Same in every helper: when the lead byte was the last input byte, U+FFFD is written and true
	// returned, which stops the caller's loop. No byte is pushed back into the input.
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	// Reads exactly one trail byte; it stays consumed even when no range matches and U+FFFD is
	// written.
	C = (short) (bytes.get() & 0xFF);

	switch (C){

	case 0xA1:
		adobeKorea1Map.getSingle((char)101, chars);
		break;
	default:
		// Each test is half-open, [low, high), so the upper constant is the first trail value
		// outside the range; for example, 0xA2 gives 162 + 8121 = 8283.
		if ((C >= 0x41) & (C < 0x7E))
			adobeKorea1Map.getSingle((char)(C + 8126), chars);
		else if((C >= 0x81) & (C < 0x9B))
			adobeKorea1Map.getSingle((char)(C + 8123), chars);
		else if ((C >= 0x9C) & (C < 0xA1))
			adobeKorea1Map.getSingle((char)(C + 8122), chars);
		else if ((C >= 0xA2) & (C < 0xA4))
			adobeKorea1Map.getSingle((char)(C + 8121), chars);
		else if ((C >= 0xA4) & (C < 0xFF))
			adobeKorea1Map.getSingle((char)(C - 60), chars);
		else chars.put((char) 0xFFFD);
		
		

		
	}
	
	// Reaching this point means a trail byte was read, so false tells the caller's loop to
	// continue, whether or not that byte matched a range.
	return done;
}

/**
 * 0x41..0x4C continue A1's high series at 8285..8296. 0xA1..0xE5 continue the low series at
 * 195..263, right after A1 FE's 194, and 0xE6..0xFE return to the high series at 8297..8321. Every
 * other trail byte gives U+FFFD.
 */
private boolean decodeLeadByteA2(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
		
	C = (short) (bytes.get() & 0xFF);
	if (( C >= 0x41)& (C < 0x4D))
		adobeKorea1Map.getSingle((char)(C + 8220), chars);
	else if((C >= 0xA1) & (C < 0xE6))
		adobeKorea1Map.getSingle((char)(C + 34), chars);
	else if((C >= 0xE6) & (C < 0xFF))
		adobeKorea1Map.getSingle((char)(C + 8067), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * 0x41..0x7D and 0x81..0x9F give 8322..8413; the offset goes from 8257 to 8254, three lower, to
 * skip 0x7E..0x80. 0xA1..0xFE give 264..357, e.g. 161 + 103 = 264.
 */
private boolean decodeLeadByteA3(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0x41) & (C < 0x7E)) 
		adobeKorea1Map.getSingle((char) (C + 8257), chars);
	else if ((C >= 0x81) & (C < 0xA0)) 
		adobeKorea1Map.getSingle((char) (C + 8254), chars);
	else if ((C >= 0xA1) & (C < 0xFF)) 
		adobeKorea1Map.getSingle((char) (C + 103), chars);
	else chars.put((char)0xFFFD);
	
	
	return done;
}

/**
 * Laid out like A3, with offsets 8349 and 8346 giving 8414..8505 in the lower half. In the upper
 * half, 0xA1..0xD3 give 358..408 and 0xD5..0xFE give 409..450. 0xD4 matches no range, and the
 * indices on either side of it stay consecutive.
 */
private boolean decodeLeadByteA4(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0x41) & (C < 0x7E)) 
		adobeKorea1Map.getSingle((char)(C + 8349), chars);
	else if ((C >= 0x81) & (C < 0xA0)) 
		adobeKorea1Map.getSingle((char)(C + 8346), chars);
	else if ((C >= 0xA1) & (C < 0xD4)) 
		adobeKorea1Map.getSingle((char)(C + 197), chars);
	else if ((C >= 0xD5) & (C < 0xFF))
		adobeKorea1Map.getSingle((char)(C +196), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Eight ranges alternate between the two series. 0x41..0x7D, 0x81..0x8B, 0xDA..0xDE and 0xF9..0xFC
 * give 8506..8586, while 0xA1..0xAA, 0xB0..0xB9, 0xC1..0xD8 and 0xE1..0xF8 give 451..518. For
 * example, 0xC1 gives 193 + 278 = 471, one past 0xB9's 470. Bytes between ranges, such as
 * 0xAB..0xAF, give U+FFFD.
 */
private boolean decodeLeadByteA5(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0x41) & (C < 0x7E))
		adobeKorea1Map.getSingle((char)(C + 8441), chars);
	else if ((C >= 0x81) & (C < 0x8C))
		adobeKorea1Map.getSingle((char)(C + 8438), chars);
	else if ((C >= 0xA1) & (C < 0xAB))
		adobeKorea1Map.getSingle((char)(C + 290), chars);
	else if ((C >= 0xB0) & (C < 0xBA))
		adobeKorea1Map.getSingle((char)(C + 285), chars);
	else if ((C >= 0xC1) & (C < 0xD9))
		adobeKorea1Map.getSingle((char)(C + 278), chars);
	else if ((C >= 0xDA) & (C < 0xDF))
		adobeKorea1Map.getSingle((char)(C + 8360), chars);
	else if ((C >= 0xE1) & (C < 0xF9))
		adobeKorea1Map.getSingle((char)(C + 270), chars);
	else if ((C >= 0xF9) & (C < 0xFD))
		adobeKorea1Map.getSingle((char)(C + 8334), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * The lower half splits into five ranges whose offsets step down 8522, 8519, 8517, 8515, 8513 as
 * the gaps between them are skipped, giving 8587..8672. 0xA1..0xE4 give 519..586, and 0xE5..0xFE
 * return to the high series at 8673..8698.
 */
private boolean decodeLeadByteA6(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C  >= 0x41) & (C < 0x7E)) 
		adobeKorea1Map.getSingle((char)(C + 8522), chars);
	else if ((C  >= 0x81) & (C < 0x8B)) 
		adobeKorea1Map.getSingle((char)(C + 8519), chars);
	else if ((C  >= 0x8D) & (C < 0x94)) 
		adobeKorea1Map.getSingle((char)(C + 8517), chars);
	else if ((C  >= 0x96) & (C < 0x9C)) 
		adobeKorea1Map.getSingle((char)(C + 8515), chars);
	else if ((C  >= 0x9E) & (C < 0xA0)) 
		adobeKorea1Map.getSingle((char)(C + 8513), chars);
	else if ((C  >= 0xA1) & (C < 0xE5)) 
		adobeKorea1Map.getSingle((char)(C + 358), chars);
	else if ((C  >= 0xE5) & (C < 0xFF))
		adobeKorea1Map.getSingle((char)(C + 8444), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * 0x41..0x9F give 8699..8790 and 0xA1..0xEF give 587..665; 0xF0..0xFE switch back to the high
 * series, 0xF0 giving 240 + 8551 = 8791.
 */
private boolean decodeLeadByteA7(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0x41) & (C < 0x7E)) 
		adobeKorea1Map.getSingle((char)(C + 8634), chars);
	else if ((C >= 0x81) & (C < 0xA0)) 
		adobeKorea1Map.getSingle((char)(C + 8631), chars);
	else if ((C >= 0xA1) & (C < 0xF0)) 
		adobeKorea1Map.getSingle((char)(C + 426), chars);
	else if ((C >= 0xF0) & (C < 0xFF)) 
		adobeKorea1Map.getSingle((char)(C + 8551), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * The switch puts A8 A6 at 670, between 0xA4's 669 (164 + 505) and 0xA8's 671 (168 + 503), so the
 * low series here runs 666..756 without holes. 0xA5, 0xA7 and 0xB0 fall in no range. The lower
 * half gives 8806..8897.
 */
private boolean decodeLeadByteA8(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}

	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xA6:
		adobeKorea1Map.getSingle((char)670, chars);
		break;
	default:
		if ((C >= 0x41) & (C < 0x7E)) 
			adobeKorea1Map.getSingle((char)(C + 8741), chars); 
		else if ((C >= 0x81) & (C < 0xA0)) 
			adobeKorea1Map.getSingle((char) (C + 8738), chars); 
		else if ((C >= 0xA1) & (C < 0xA5)) 
			adobeKorea1Map.getSingle((char) (C + 505), chars);
		else if ((C >= 0xA8) & (C < 0xB0))
			adobeKorea1Map.getSingle((char)(C + 503), chars);
		else if ((C >= 0xB1) & (C < 0xFF))
			adobeKorea1Map.getSingle((char)(C  + 502), chars);
		else chars.put((char)0xFFFD);
		
	}
	
	return done;
}

/**
 * Only two ranges: 0x41..0x74 give 8898..8949 and 0xA1..0xFE give 757..850; any other trail value
 * gives U+FFFD.
 */
private boolean decodeLeadByteA9(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C  >= 0x41) & (C < 0x75)) 
		adobeKorea1Map.getSingle((char)(C + 8833), chars);
	else if ((C  >= 0xA1) & (C < 0xFF)) 
		adobeKorea1Map.getSingle((char)(C  + 596), chars);
	else chars.put((char)0xFFFD);

	return done;
}

/**
 * 0x41..0x9F give 8950..9041 and 0xA1..0xF3 give 851..933 (243 + 690 = 933); 0xF4..0xFE move back
 * to the high series at 9042..9052.
 */
private boolean decodeLeadByteAA(ByteBuffer bytes, CharBuffer chars)
throws IOException{	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C  >= 0x41) & (C < 0x7E)) 
		adobeKorea1Map.getSingle((char)(C + 8885), chars);
	else if ((C  >= 0x81) & (C < 0xA0)) 
		adobeKorea1Map.getSingle((char)(C + 8882), chars);
	else if ((C  >= 0xA1) & (C < 0xF4)) 
		adobeKorea1Map.getSingle((char)(C + 690), chars);
	else if ((C  >= 0xF4) & (C < 0xFF)) 
		adobeKorea1Map.getSingle((char)(C + 8798), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * 0x41..0x9F give 9053..9144, 0xA1..0xF6 give 934..1019, and 0xF7..0xFA give 9145..9148.
 * 0xFB..0xFD jump to 9330..9332 (251 + 9079 = 9330); 0xFE matches nothing.
 */
private boolean decodeLeadByteAB(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;

	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0x41) & (C < 0x7E))
		adobeKorea1Map.getSingle((char)(C + 8988), chars);
	else if ((C >= 0x81) & (C < 0xA0)) 
		adobeKorea1Map.getSingle((char)(C + 8985), chars);
	else if ((C >= 0xA1) & (C < 0xF7))
		adobeKorea1Map.getSingle((char)(C + 773), chars);
	else if ((C >= 0xF7) & (C < 0xFB))
		adobeKorea1Map.getSingle((char)(C + 8898), chars);
	else if ((C >= 0xFB) & (C < 0xFE))
		adobeKorea1Map.getSingle((char)(C + 9079), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * 0xA1..0xC1 give 1020..1052 and 0xD1..0xF1 give 1053..1085, so the low series skips 0xC2..0xD0.
 * Those bytes, together with 0xF2..0xF6, continue the high series at 9233..9252. 0x41..0x97 give
 * 9149..9232.
 */
private boolean decodeLeadByteAC(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	if ((C >= 0x41) & (C < 0x7E)) 
		adobeKorea1Map.getSingle((char) (C + 9084), chars);
	else if ((C >= 0x81) & (C < 0x98)) 
		adobeKorea1Map.getSingle((char) (C + 9081), chars);
	else if ((C >= 0xA1) & (C < 0xC2)) 
		adobeKorea1Map.getSingle((char) (C + 859), chars);
	else if ((C >= 0xC2) & (C < 0xD1)) 
		adobeKorea1Map.getSingle((char) (C + 9039), chars);
	else if ((C >= 0xD1) & (C < 0xF2)) 
		adobeKorea1Map.getSingle((char) (C + 844), chars);
	else if ((C >= 0xF2) & (C < 0xF7)) 
		adobeKorea1Map.getSingle((char) (C + 9006), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Produces only high-series indices: 0x41..0x7D give 9253..9313 and 0xA1..0xB0 give 9314..9329,
 * one below the 9330 that AB FB yields.
 */
private boolean decodeLeadByteAD(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0x41) & (C < 0x7E)) 
		adobeKorea1Map.getSingle((char)(C + 9188), chars);
	else if ((C >= 0xA1) & (C < 0xB1)) 
		adobeKorea1Map.getSingle((char) (C + 9153), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * First full row: every trail byte 0xA1..0xFE, 94 values, maps to C + 925, i.e. 1086..1179, one
 * past AC F1's 1085. Rows B1 through C8, then CA, each add 94 to the previous offset, so one row's
 * end meets the next row's start: B0 FE is 1179 and B1 A1 is 1180.
 */
private boolean decodeLeadByteB0(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;

	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	// Values below 0xA1, and 0xFF itself, fail this test; in the full rows they are still consumed
	// and yield a single U+FFFD.
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 925), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1019 = 925 + 94, giving 1180..1273.
 */
private boolean decodeLeadByteB1(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;

	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1019), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1113: 0xA1 gives 1274 and 0xFE gives 1367.
 */
private boolean decodeLeadByteB2(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1113), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1207, giving 1368..1461.
 */
private boolean decodeLeadByteB3(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1207), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1301, giving 1462..1555.
 */
private boolean decodeLeadByteB4(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char)(C + 1301), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1395, giving 1556..1649.
 */
private boolean decodeLeadByteB5(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1395), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1489, giving 1650..1743.
 */
private boolean decodeLeadByteB6(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1489), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1583, giving 1744..1837.
 */
private boolean decodeLeadByteB7(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1583), chars);
	else  chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 1677, giving 1838..1931.
 */
private boolean decodeLeadByteB8(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1677), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}
/**
 * Full row with offset 1771: 161 + 1771 = 1932 up to 254 + 1771 = 2025.
 */
private boolean decodeLeadByteB9(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1771), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}
/**
 * Full row with offset 1865, giving 2026..2119.
 */
private boolean decodeLeadByteBA(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1865), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}
/**
 * Full row with offset 1959, giving 2120..2213.
 */
private boolean decodeLeadByteBB(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 1959), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}
/**
 * Full row with offset 2053, giving 2214..2307.
 */
private boolean decodeLeadByteBC(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2053), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}
/**
 * Full row with offset 2147, giving 2308..2401.
 */
private boolean decodeLeadByteBD(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2147), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2241, giving 2402..2495.
 */
private boolean decodeLeadByteBE(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2241), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2335, giving 2496..2589.
 */
private boolean decodeLeadByteBF(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2335), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2429, giving 2590..2683.
 */
private boolean decodeLeadByteC0(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2429), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2523, giving 2684..2777.
 */
private boolean decodeLeadByteC1(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2523), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2617, giving 2778..2871.
 */
private boolean decodeLeadByteC2(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2617), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2711, giving 2872..2965.
 */
private boolean decodeLeadByteC3(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2711), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2805, giving 2966..3059.
 */
private boolean decodeLeadByteC4(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2805), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2899, giving 3060..3153.
 */
private boolean decodeLeadByteC5(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2899), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 2993, giving 3154..3247.
 */
private boolean decodeLeadByteC6(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 2993), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 3087, giving 3248..3341.
 */
private boolean decodeLeadByteC7(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 3087), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Full row with offset 3181, giving 3342..3435.
 */
private boolean decodeLeadByteC8(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 3181), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * Offset 3275 is 94 above C8's 3181, so CA A1 (3436) directly follows C8 FE (3435), even though
 * lead 0xC9 has no helper between them.
 */
private boolean decodeLeadByteCA(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 3275), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * The switch takes out three trail bytes and sends them to fixed indices: 0xD0 to 4116, 0xD6 to
 * 3678 and 0xE7 to 7053. The four ranges lower their offset by one after each of these, so the
 * rest of the row runs 3530..3620 with no gap; 0xCF gives 3576 and 0xD1 gives 3577.
 */
private boolean decodeLeadByteCB(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	
	case 0xD0:
		adobeKorea1Map.getSingle((char) 4116, chars);
		break;
	case 0xD6:
		adobeKorea1Map.getSingle((char) 3678, chars);
		break;
	case 0xE7:
		adobeKorea1Map.getSingle((char) 7053, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xD0))
			adobeKorea1Map.getSingle((char) (C + 3369), chars);
		else if ((C >= 0xD1) & (C < 0xD6))
			adobeKorea1Map.getSingle((char) (C + 3368), chars);
		else if ((C >= 0xD7) & (C < 0xE7))
			adobeKorea1Map.getSingle((char) (C + 3367), chars);
		else if ((C >= 0xE8) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 3366), chars);
		else chars.put((char)0xFFFD);
				
	}
	
	return done;
}

/**
 * Full row with offset 3460, giving 3621..3714, one after CB FE's 3620.
 */
private boolean decodeLeadByteCC(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 3460), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * 0xCF goes to 3460 and 0xE8 to 7900. The three ranges give 3715..3806 in order, so 0xCE (206 +
 * 3554 = 3760) is followed by 0xD0 (208 + 3553 = 3761).
 */
private boolean decodeLeadByteCD(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xCF:
		adobeKorea1Map.getSingle((char) 3460, chars);
		break;
	case 0xE8:
		adobeKorea1Map.getSingle((char) 7900, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xCF))
			adobeKorea1Map.getSingle((char) (C + 3554), chars);
		else if ((C >= 0xD0) & (C < 0xE8))
			adobeKorea1Map.getSingle((char) (C + 3553), chars);
		else if ((C >= 0xE9) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 3552), chars);
		else chars.put((char)0xFFFD);
	}
	
	return done;
}

/**
 * 0xAD maps to 3802, the same index CD FA yields (250 + 3552). The rest of the row gives
 * 3807..3899, with 0xAC at 3818 and 0xAE at 3819.
 */
private boolean decodeLeadByteCE(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xAD:
		adobeKorea1Map.getSingle((char) 3802, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xAD))
			adobeKorea1Map.getSingle((char) (C + 3646), chars);
		else if ((C >= 0xAE) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 3645), chars);
		else chars.put((char)0xFFFD);
					
	}
	
	return done;
}

/**
 * 0xFB maps to 3902, which CF A3 also yields (163 + 3739). The two ranges give 3900..3992, the
 * offset dropping from 3739 to 3738 past 0xFB.
 */
private boolean decodeLeadByteCF(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xFB:
		adobeKorea1Map.getSingle((char) 3902, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xFB))
			adobeKorea1Map.getSingle((char) (C + 3739), chars);
		else if ((C >= 0xFC) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 3738), chars);
		else chars.put((char) 0xFFFD);
			
	}
		
	return done;
}

/**
 * Five fixed trail bytes: 0xA1 to 3993, where the row's series begins; 0xA2 and 0xB8 both to 3946;
 * 0xD0 to 3708; and 0xDD to 4131. The four ranges continue from 3994 (0xA3) to 4082 (0xFE), the
 * offset falling by one after each skipped byte.
 */
private boolean decodeLeadByteD0(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xA1:
		adobeKorea1Map.getSingle((char) 3993, chars);
		break;
	case 0xA2:
		adobeKorea1Map.getSingle((char) 3946, chars);
		break;
	case 0xB8:
		adobeKorea1Map.getSingle((char) 3946, chars);
		break;
	case 0xD0:
		adobeKorea1Map.getSingle((char) 3708, chars);
		break;
	case 0xDD:
		adobeKorea1Map.getSingle((char) 4131, chars);
		break;
	default:
		if ((C >= 0xA3) & (C < 0xB8))
			adobeKorea1Map.getSingle((char) (C + 3831), chars);
		else if ((C >= 0xB9) & (C < 0xD0))
			adobeKorea1Map.getSingle((char) (C + 3830), chars);
		else if ((C >= 0xD1) & (C < 0xDD))
			adobeKorea1Map.getSingle((char) (C + 3829), chars);
		else if ((C >= 0xDE) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 3828), chars);
		else chars.put((char)0xFFFD);

	}
	
	return done;
}

/**
 * Sixteen trail bytes are fixed in the switch, and the ranges feed two series. Offsets near 3920
 * give 4083..4137 and 4143..4148 (0xA1 is 4083, 0xD9 is 4136, 0xF3 is 4143). Offsets near 4155
 * give 4376..4407 (0xDB is 219 + 4157 = 4376). Fixed cases fill the gap 4138..4142 (0xE1, 0xE7,
 * 0xEC, 0xEE, 0xF1) and 4149 (0xFB), while others land far off, e.g. 0xE2 at 5800.
 */
private boolean decodeLeadByteD1(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xD4:
		adobeKorea1Map.getSingle((char) 4374, chars);
		break;
	case 0xD5:
		adobeKorea1Map.getSingle((char) 4156, chars);
		break;
	case 0xD8:
		adobeKorea1Map.getSingle((char) 4375, chars);
		break;
	case 0xE1:
		adobeKorea1Map.getSingle((char) 4138, chars);
		break;
	case 0xE2:
		adobeKorea1Map.getSingle((char) 5800, chars);
		break;
	case 0xE6:
		adobeKorea1Map.getSingle((char) 4386, chars);
		break;
	case 0xE7:
		adobeKorea1Map.getSingle((char) 4139, chars);
		break;
	case 0xEC:
		adobeKorea1Map.getSingle((char) 4140, chars);
		break;
	case 0xED:
		adobeKorea1Map.getSingle((char) 4391, chars);
		break;
	case 0xEE:
		adobeKorea1Map.getSingle((char) 4141, chars);
		break;
	case 0xF1:
		adobeKorea1Map.getSingle((char) 4142, chars);
		break;
	case 0xF2:
		adobeKorea1Map.getSingle((char) 4396, chars);
		break;
	case 0xF6:
		adobeKorea1Map.getSingle((char) 4399, chars);
		break;
	case 0xFA:
		adobeKorea1Map.getSingle((char) 4403, chars);
		break;
	case 0xFB:
		adobeKorea1Map.getSingle((char) 4149, chars);
		break;
	case 0xFE:
		adobeKorea1Map.getSingle((char) 4409, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xD4))
			adobeKorea1Map.getSingle((char) (C + 3922), chars);
		else if ((C >= 0xD6) & (C < 0xD8))
			adobeKorea1Map.getSingle((char) (C + 3920), chars);
		else if ((C >= 0xD9) & (C < 0xDB))
			adobeKorea1Map.getSingle((char) (C + 3919), chars);
		else if ((C >= 0xDB) & (C < 0xE1))
			adobeKorea1Map.getSingle((char) (C + 4157), chars);
		else if ((C >= 0xE3) & (C < 0xE6))
			adobeKorea1Map.getSingle((char) (C + 4155), chars);
		else if ((C >= 0xE8) & (C < 0xEC))
			adobeKorea1Map.getSingle((char) (C + 4155), chars);
		else if ((C >= 0xEF) & (C < 0xF1))
			adobeKorea1Map.getSingle((char) (C + 4155), chars);
		else if ((C >= 0xF3) & (C < 0xF6))
			adobeKorea1Map.getSingle((char) (C + 3900), chars);
		else if ((C >= 0xF7) & (C < 0xFA))
			adobeKorea1Map.getSingle((char) (C + 3899), chars);
		else if ((C >= 0xFC) & (C < 0xFE))
			adobeKorea1Map.getSingle((char) (C + 4154), chars);
		else chars.put((char)0xFFFD);
		
	}
	
	return done;
}

/**
 * Eighteen fixed cases and twenty-one ranges interleave a low series starting at 4150 (0xA1) with
 * a high one in 4410..4612. Offsets between 3937 and 3987 feed the low series, e.g. 0xA4 is 164 +
 * 3987 = 4151 and 0xF9..0xFE are 4186..4191. Offsets between 4245 and 4365 feed the high series,
 * e.g. 0xA2 is 162 + 4248 = 4410.
 */
private boolean decodeLeadByteD2(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xA1:
		adobeKorea1Map.getSingle((char) 4150, chars);
		break;
	case 0xAB:
		adobeKorea1Map.getSingle((char) 4419, chars);
		break;
	case 0xAC:
		adobeKorea1Map.getSingle((char) 4154, chars);
		break;
	case 0xAD:
		adobeKorea1Map.getSingle((char) 4420, chars);
		break;
	case 0xB2:
		adobeKorea1Map.getSingle((char) 4424, chars);
		break;
	case 0xBE:
		adobeKorea1Map.getSingle((char) 4511, chars);
		break;
	case 0xC4:
		adobeKorea1Map.getSingle((char) 4517, chars);
		break;
	case 0xC5:
		adobeKorea1Map.getSingle((char) 4173, chars);
		break;
	case 0xCB:
		adobeKorea1Map.getSingle((char) 4524, chars);
		break;
	case 0xCC:
		adobeKorea1Map.getSingle((char) 4174, chars);
		break;
	case 0xD8:
		adobeKorea1Map.getSingle((char) 4175, chars);
		break;
	case 0xE0:
		adobeKorea1Map.getSingle((char) 4179, chars);
		break;
	case 0xE1:
		adobeKorea1Map.getSingle((char) 4547, chars);
		break;
	case 0xE2:
		adobeKorea1Map.getSingle((char) 4550, chars);
		break;
	case 0xE3:
		adobeKorea1Map.getSingle((char) 4180, chars);
		break;
	case 0xE4:
		adobeKorea1Map.getSingle((char) 4564, chars);
		break;
	case 0xEB:
		adobeKorea1Map.getSingle((char) 4576, chars);
		break;
	case 0xF6:
		adobeKorea1Map.getSingle((char) 4185, chars);
		break;

	default:
		// The ranges do not overlap, and together with the switch cases they cover every trail
		// byte from 0xA1 to 0xFE exactly once, so reordering the else-if chain would not change
		// any result.
		if ((C >= 0xA2) & (C < 0xA4))
			adobeKorea1Map.getSingle((char) (C + 4248), chars);
		else if ((C >= 0xA4) & (C < 0xA7))
			adobeKorea1Map.getSingle((char) (C + 3987), chars);
		else if ((C >= 0xA7) & (C < 0xAB))
			adobeKorea1Map.getSingle((char) (C + 4245), chars);
		else if ((C >= 0xAE) & (C < 0xB2))
			adobeKorea1Map.getSingle((char) (C + 3981), chars);
		else if ((C >= 0xB3) & (C < 0xBE))
			adobeKorea1Map.getSingle((char) (C + 3980), chars);
		else if ((C >= 0xBF) & (C < 0xC2))
			adobeKorea1Map.getSingle((char) (C + 3979), chars);
		else if ((C >= 0xC2) & (C < 0xC4))
			adobeKorea1Map.getSingle((char) (C + 4319), chars);
		else if ((C >= 0xC6) & (C < 0xCB))
			adobeKorea1Map.getSingle((char) (C + 4320), chars);
		else if ((C >= 0xCD) & (C < 0xCF))
			adobeKorea1Map.getSingle((char) (C + 4320), chars);
		else if ((C >= 0xCF) & (C < 0xD5))
			adobeKorea1Map.getSingle((char) (C + 4321), chars);
		else if ((C >= 0xD5) & (C < 0xD8))
			adobeKorea1Map.getSingle((char) (C + 4322), chars);
		else if ((C >= 0xD9) & (C < 0xDB))
			adobeKorea1Map.getSingle((char) (C + 4324), chars);
		else if ((C >= 0xDB) & (C < 0xDE))
			adobeKorea1Map.getSingle((char) (C + 3957), chars);
		else if ((C >= 0xDE) & (C < 0xE0))
			adobeKorea1Map.getSingle((char) (C + 4323), chars);
		else if ((C >= 0xE5) & (C < 0xE9))
			adobeKorea1Map.getSingle((char) (C + 4337), chars);
		else if ((C >= 0xE9) & (C < 0xEB))
			adobeKorea1Map.getSingle((char) (C + 4338), chars);
		else if ((C >= 0xEC) & (C < 0xF0))
			adobeKorea1Map.getSingle((char) (C + 3945), chars);
		else if ((C >= 0xF0) & (C < 0xF4))
			adobeKorea1Map.getSingle((char) (C + 4364), chars);
		else if ((C >= 0xF4) & (C < 0xF6))
			adobeKorea1Map.getSingle((char) (C + 4365), chars);
		else if ((C >= 0xF7) & (C < 0xF9))
			adobeKorea1Map.getSingle((char) (C + 4364), chars);
		else if ((C >= 0xF9) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 3937), chars);
		else chars.put((char)0xFFFD);
		
	}
	 
	return done;
}

/**
 * Full row with offset 4031, giving 4192..4285, right after D2 FE's 4191.
 */
private boolean decodeLeadByteD3(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 4031), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}

/**
 * 0xE6 maps to 4318, and 0xFC to 4136, which D1 D9 also yields. The ranges give 4286..4377, the
 * offset falling by one after each fixed byte.
 */
private boolean decodeLeadByteD4(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xE6:
		adobeKorea1Map.getSingle((char) 4318, chars);
		break;
	case 0xFC:
		adobeKorea1Map.getSingle((char) 4136, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xE6))
			adobeKorea1Map.getSingle((char) (C + 4125), chars);
		else if ((C >= 0xE7) & (C < 0xFC))
			adobeKorea1Map.getSingle((char) (C + 4124), chars);
		else if ((C >= 0xFD) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 4123), chars);
		else chars.put((char)0xFFFD);

	}
	return done;
}

/**
 * 0xA5 goes to 5800 as D1 E2 does, 0xAB to 4139 as D1 E7 does, and 0xAE to 4192 as D3 A1 does. The
 * four ranges run from 4378 (0xA1) to 4468 (0xFE).
 */
private boolean decodeLeadByteD5(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xA5:
		adobeKorea1Map.getSingle((char) 5800, chars);
		break;
	case 0xAB:
		adobeKorea1Map.getSingle((char) 4139, chars);
		break;
	case 0xAE:
		adobeKorea1Map.getSingle((char) 4192, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA5))
			adobeKorea1Map.getSingle((char) (C + 4217), chars);
		else if ((C >= 0xA6) & (C < 0xAB))
			adobeKorea1Map.getSingle((char) (C + 4216), chars);
		else if ((C >= 0xAC) & (C < 0xAE))
			adobeKorea1Map.getSingle((char) (C + 4215), chars);
		else if ((C >= 0xAF) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 4214), chars);
		else chars.put((char)0xFFFD);
		
	}
	 
	return done;
}
/**
 * 0xB8 and 0xCD are fixed at 4167 and 4172. The three ranges give 4469..4560; 0xB7 gives 183 +
 * 4308 = 4491 and 0xB9 gives 185 + 4307 = 4492.
 */
private boolean decodeLeadByteD6(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	 
	switch (C){
	case 0xB8:
		adobeKorea1Map.getSingle((char) 4167, chars);
		break;
	case 0xCD:
		adobeKorea1Map.getSingle((char) 4172, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xB8))
			adobeKorea1Map.getSingle((char) (C + 4308), chars);
		else if ((C >= 0xB9) & (C < 0xCD))
			adobeKorea1Map.getSingle((char) (C + 4307), chars);
		else if ((C >= 0xCE) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 4306), chars);
		else chars.put((char)0xFFFD);
	}
	
	return done;
}

/**
 * 0xCB and 0xE4 are sent to 5552 and 6424; every other trail byte from 0xA1 to 0xFE gives
 * 4561..4652.
 */
private boolean decodeLeadByteD7(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xCB:
		adobeKorea1Map.getSingle((char) 5552, chars);
		break;
	case 0xE4:
		adobeKorea1Map.getSingle((char) 6424, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xCB))
			adobeKorea1Map.getSingle((char) (C + 4400), chars);
		else if ((C >= 0xCC) & (C < 0xE4))
			adobeKorea1Map.getSingle((char) (C + 4399), chars);
		else if ((C >= 0xE5) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 4398), chars);
		else chars.put((char)0xFFFD);
		
	}
	 
	return done;
}	

/**
 * Full row with offset 4492, giving 4653..4746.
 */
private boolean decodeLeadByteD8(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 4492), chars);
	else chars.put((char)0xFFFD);

	return done;
}	

/**
 * Full row with offset 4586, giving 4747..4840.
 */
private boolean decodeLeadByteD9(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	 
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 4586), chars);
	else chars.put((char)0xFFFD);
	
	
	return done;
}	

/**
 * Full row with offset 4680, giving 4841..4934.
 */
private boolean decodeLeadByteDA(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 4680), chars);
	else chars.put((char)0xFFFD);
	
	
	return done;
}	

/**
 * 0xC5 maps to 5151 and 0xE4 to 4922. The other trail bytes give 4935..5026, with 0xC4 at 4970 and
 * 0xC6 at 4971.
 */
private boolean decodeLeadByteDB(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char) 0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xC5:
		adobeKorea1Map.getSingle((char) 5151, chars);
		break;
	case 0xE4:
		adobeKorea1Map.getSingle((char) 4922, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xC5))
			adobeKorea1Map.getSingle((char) (C + 4774), chars);
		else if ((C >= 0xC6) & (C < 0xE4))
			adobeKorea1Map.getSingle((char) (C + 4773), chars);
		else if ((C >= 0xE5) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 4772), chars);
		else chars.put((char)0xFFFD);
		
	}
	
	return done;
}	


/**
 * Only 0xA5 is fixed, at 7518. 0xA1..0xA4 give 5027..5030 and 0xA6..0xFE give 5031..5119.
 */
private boolean decodeLeadByteDC(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xA5:
		adobeKorea1Map.getSingle((char) 7518, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA5))
			adobeKorea1Map.getSingle((char) (C + 4866), chars);
		else if ((C >= 0xA6) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 4865), chars);
		else chars.put((char)0xFFFD);

	}
	
	return done;
}	
/**
 * 0xA5, 0xD5 and 0xF4 are fixed at 5079, 5109 and 7607. The four ranges give 5120..5210, the
 * offset stepping from 4959 down to 4956.
 */
private boolean decodeLeadByteDD(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xA5:
		adobeKorea1Map.getSingle((char) 5079, chars);
		break;
	case 0xD5:
		adobeKorea1Map.getSingle((char) 5109, chars);
		break;
	case 0xF4:
		adobeKorea1Map.getSingle((char) 7607, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA5))
			adobeKorea1Map.getSingle((char) (C + 4959), chars);
		else if ((C >= 0xA6) & (C < 0xD5))
			adobeKorea1Map.getSingle((char) (C + 4958), chars);
		else if ((C >= 0xD6) & (C < 0xF4))
			adobeKorea1Map.getSingle((char) (C + 4957), chars);
		else if ((C >= 0xF5) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 4956), chars);
		else chars.put((char)0xFFFD);

	}
	
	return done;
}	

/**
 * Only 0xA1..0xFB use arithmetic, giving 5211..5301. Of the three fixed bytes, 0xFD gives 5302,
 * the next index after 0xFB, while 0xFC and 0xFE go to 5584 and 5367.
 */
private boolean decodeLeadByteDE(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xFC:
		adobeKorea1Map.getSingle((char) 5584, chars);
		break;
	case 0xFD:
		adobeKorea1Map.getSingle((char) 5302, chars);
		break;
	case 0xFE:
		adobeKorea1Map.getSingle((char) 5367, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xFC))
			adobeKorea1Map.getSingle((char) (C + 5050), chars);
		else  chars.put((char)0xFFFD);

	}
	
	return done;
}		

/**
 * Three fixed trail bytes: 0xB3 to 7083, 0xE1 to 5362 and 0xE8 to 5485. The ranges give
 * 5303..5393, beginning right after DE FD's 5302.
 */
private boolean decodeLeadByteDF(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	
	case 0xB3:
		adobeKorea1Map.getSingle((char) 7083, chars);
		break;
	case 0xE1:
		adobeKorea1Map.getSingle((char) 5362, chars);
		break;
	case 0xE8:
		adobeKorea1Map.getSingle((char) 5485, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xB3))
			adobeKorea1Map.getSingle((char) (C + 5142), chars);
		else if ((C >= 0xB4) & (C < 0xE1))
			adobeKorea1Map.getSingle((char) (C + 5141), chars);
		else if ((C >= 0xE2) & (C < 0xE8))
			adobeKorea1Map.getSingle((char) (C + 5140), chars);
		else if ((C >= 0xE9) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5139), chars);
		else chars.put((char)0xFFFD);
	}
	 
	return done;
}		

/**
 * 0xF1 goes to 6001; 0xA1..0xF0 give 5394..5473 and 0xF2..0xFE give 5474..5486.
 */
private boolean decodeLeadByteE0(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xF1:
		adobeKorea1Map.getSingle((char) 6001, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xF1))
			adobeKorea1Map.getSingle((char) (C + 5233), chars);
		else if ((C >= 0xF2) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5232), chars);
		else chars.put((char)0xFFFD);
	}
	
	return done;
}		

/**
 * 0xAD maps to 5460 and 0xED to 5317. The ranges give 5487..5578, starting from 161 + 5326.
 */
private boolean decodeLeadByteE1(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xAD:
		adobeKorea1Map.getSingle((char) 5460, chars);
		break;
	case 0xED:
		adobeKorea1Map.getSingle((char) 5317, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xAD))
			adobeKorea1Map.getSingle((char) (C + 5326), chars);
		else if ((C >= 0xAE) & (C < 0xED))
			adobeKorea1Map.getSingle((char) (C + 5325), chars);
		else if ((C >= 0xEE) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5324), chars);
		else chars.put((char)0xFFFD);

	}
	
	return done;
}	

/**
 * Full row with offset 5418, giving 5579..5672.
 */
private boolean decodeLeadByteE2(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 5418), chars);
	else chars.put((char)0xFFFD);

	return done;
}	

/**
 * 0xF5 is fixed at 7009; the ranges give 5673..5765, with 0xF4 at 5756 and 0xF6 at 5757.
 */
private boolean decodeLeadByteE3(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){

	case 0xF5:
		adobeKorea1Map.getSingle((char) 7009, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xF5))
			adobeKorea1Map.getSingle((char) (C + 5512), chars);
		else if ((C >= 0xF6) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5511), chars);
		else chars.put((char)0xFFFD);
		
	}
	 
	return done;
}	
/**
 * 0xA1 maps to 7370, and 0xA9 to 5678, which E3 A6 also yields (166 + 5512). 0xA2..0xFE otherwise
 * give 5766..5857; 0xA8 gives 5772 and 0xAA gives 5773.
 */
private boolean decodeLeadByteE4(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xA1:
		adobeKorea1Map.getSingle((char) 7370, chars);
		break;
	case 0xA9:
		adobeKorea1Map.getSingle((char) 5678, chars);
		break;
	default:
		if ((C >= 0xA2) & (C < 0xA9))
			adobeKorea1Map.getSingle((char) (C + 5604), chars);
		else if ((C >= 0xAA) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5603), chars);
		else chars.put((char)0xFFFD);

	}
	
	return done;
}	

/**
 * Thirteen fixed trail bytes and ten ranges. Most ranges continue the series from 5858 (0xA1) to
 * 5935 (0xF9). 0xB1..0xB2, 0xBB..0xBC and 0xFA..0xFB use smaller offsets and give 4425..4426,
 * 4429..4430 and 4442..4443. The fixed 0xFD gives 5936, the index right after 0xF9.
 */
private boolean decodeLeadByteE5(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xAE:
		adobeKorea1Map.getSingle((char) 5874, chars);
		break;
	case 0xB9:
		adobeKorea1Map.getSingle((char) 4427, chars);
		break;
	case 0xBA:
		adobeKorea1Map.getSingle((char) 5879, chars);
		break;
	case 0xC4:
		adobeKorea1Map.getSingle((char) 4431, chars);
		break;
	case 0xCE:
		adobeKorea1Map.getSingle((char) 4435, chars);
		break;
	case 0xCF:
		adobeKorea1Map.getSingle((char) 5896, chars);
		break;
	case 0xD0:
		adobeKorea1Map.getSingle((char) 4436, chars);
		break;
	case 0xD1:
		adobeKorea1Map.getSingle((char) 5897, chars);
		break;
	case 0xD2:
		adobeKorea1Map.getSingle((char) 4437, chars);
		break;
	case 0xD6:
		adobeKorea1Map.getSingle((char) 4439, chars);
		break;
	case 0xFC:
		adobeKorea1Map.getSingle((char) 4159, chars);
		break;
	case 0xFD:
		adobeKorea1Map.getSingle((char) 5936, chars);
		break;
	case 0xFE:
		adobeKorea1Map.getSingle((char) 4444, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xAE))
			adobeKorea1Map.getSingle((char) (C + 5697), chars);
		else if ((C >= 0xAF) & (C < 0xB1))
			adobeKorea1Map.getSingle((char) (C + 5696), chars);
		else if ((C >= 0xB1) & (C < 0xB3))
			adobeKorea1Map.getSingle((char) (C + 4248), chars);
		else if ((C >= 0xB3) & (C < 0xB9))
			adobeKorea1Map.getSingle((char) (C + 5694), chars);
		else if ((C >= 0xBB) & (C < 0xBD))
			adobeKorea1Map.getSingle((char) (C + 4242), chars);
		else if ((C >= 0xBD) & (C < 0xC4))
			adobeKorea1Map.getSingle((char) (C + 5691), chars);
		else if ((C >= 0xC5) & (C < 0xCE))
			adobeKorea1Map.getSingle((char) (C + 5690), chars);
		else if ((C >= 0xD3) & (C < 0xD6))
			adobeKorea1Map.getSingle((char) (C + 5687), chars);
		else if ((C >= 0xD7) & (C < 0xFA))
			adobeKorea1Map.getSingle((char) (C + 5686), chars);
		else if ((C >= 0xFA) & (C < 0xFC))
			adobeKorea1Map.getSingle((char) (C + 4192), chars);
		else chars.put((char) 0xFFFD);
	 
	}
	return done;
}	

/**
 * Thirty-four fixed trail bytes and twenty ranges. Most ranges extend a series from 5937 (0xA2 =
 * 162 + 5775) to 5995 (0xFE = 254 + 5741). 0xAF..0xB1, 0xB7..0xB8, 0xC6..0xC7 and 0xEA..0xEB use
 * offsets near 4250 and give 4455..4457, 4459..4460, 4465..4466 and 4478..4479.
 */
private boolean decodeLeadByteE6(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	
	case 0xA1:
		adobeKorea1Map.getSingle((char) 4447, chars);
		break;
	case 0xA4:
		adobeKorea1Map.getSingle((char) 4449, chars);
		break;
	case 0xA7:
		adobeKorea1Map.getSingle((char) 4450, chars);
		break;
	case 0xAD:
		adobeKorea1Map.getSingle((char) 4453, chars);
		break;
	case 0xAE:
		adobeKorea1Map.getSingle((char) 5946, chars);
		break;
	case 0xB2:
		adobeKorea1Map.getSingle((char) 5947, chars);
		break;
	case 0xB3:
		adobeKorea1Map.getSingle((char) 4458, chars);
		break;
	case 0xBC:
		adobeKorea1Map.getSingle((char) 4463, chars);
		break;
	case 0xC4:
		adobeKorea1Map.getSingle((char) 4160, chars);
		break;
	case 0xC5:
		adobeKorea1Map.getSingle((char) 5961, chars);
		break;
	case 0xCA:
		adobeKorea1Map.getSingle((char) 4161, chars);
		break;
	case 0xD2:
		adobeKorea1Map.getSingle((char) 4468, chars);
		break;
	case 0xD6:
		adobeKorea1Map.getSingle((char) 4469, chars);
		break;
	case 0xD9:
		adobeKorea1Map.getSingle((char) 4470, chars);
		break;
	case 0xDC:
		adobeKorea1Map.getSingle((char) 4162, chars);
		break;
	case 0xDF:
		adobeKorea1Map.getSingle((char) 4471, chars);
		break;
	case 0xE0:
		adobeKorea1Map.getSingle((char) 5980, chars);
		break;
	case 0xE1:
		adobeKorea1Map.getSingle((char) 4472, chars);
		break;
	case 0xE4:
		adobeKorea1Map.getSingle((char) 4474, chars);
		break;
	case 0xE5:
		adobeKorea1Map.getSingle((char) 4473, chars);
		break;
	case 0xE6:
		adobeKorea1Map.getSingle((char) 4475, chars);
		break;
	case 0xE7:
		adobeKorea1Map.getSingle((char) 5983, chars);
		break;
	case 0xE8:
		adobeKorea1Map.getSingle((char) 4476, chars);
		break;
	case 0xE9:
		adobeKorea1Map.getSingle((char) 5984, chars);
		break;
	case 0xEC:
		adobeKorea1Map.getSingle((char) 6447, chars);
		break;
	case 0xEF:
		adobeKorea1Map.getSingle((char) 4481, chars);
		break;
	case 0xF0:
		adobeKorea1Map.getSingle((char) 5987, chars);
		break;
	case 0xF1:
		adobeKorea1Map.getSingle((char) 4482, chars);
		break;
	case 0xF2:
		adobeKorea1Map.getSingle((char) 5460, chars);
		break;
	case 0xF5:
		adobeKorea1Map.getSingle((char) 4483, chars);
		break;
	case 0xF6:
		adobeKorea1Map.getSingle((char) 4163, chars);
		break;
	case 0xF7:
		adobeKorea1Map.getSingle((char) 4166, chars);
		break;
	case 0xF8:
		adobeKorea1Map.getSingle((char) 5990, chars);
		break;
	case 0xF9:
		adobeKorea1Map.getSingle((char) 4485, chars);
		break;
	// As in D2, the switch and these ranges between them cover every trail byte from 0xA1 to 0xFE
	// once; only bytes outside that span reach the final U+FFFD.
	default:
		if ((C >= 0xA2) & (C < 0xA4))
			adobeKorea1Map.getSingle((char) (C + 5775), chars);
		else if ((C >= 0xA5) & (C < 0xA7))
			adobeKorea1Map.getSingle((char) (C + 5774), chars);
		else if ((C >= 0xA8) & (C < 0xAD))
			adobeKorea1Map.getSingle((char) (C + 5773), chars);
		else if ((C >= 0xAF) & (C < 0xB2))
			adobeKorea1Map.getSingle((char) (C + 4280), chars);
		else if ((C >= 0xB4) & (C < 0xB7))
			adobeKorea1Map.getSingle((char) (C + 5768), chars);
		else if ((C >= 0xB7) & (C < 0xB9))
			adobeKorea1Map.getSingle((char) (C + 4276), chars);
		else if ((C >= 0xB9) & (C < 0xBC))
			adobeKorea1Map.getSingle((char) (C + 5766), chars);
		else if ((C >= 0xBD) & (C < 0xC4))
			adobeKorea1Map.getSingle((char) (C + 5765), chars);
		else if ((C >= 0xC6) & (C < 0xC8))
			adobeKorea1Map.getSingle((char) (C + 4267), chars);
		else if ((C >= 0xC8) & (C < 0xCA))
			adobeKorea1Map.getSingle((char) (C + 5762), chars);
		else if ((C >= 0xCB) & (C < 0xD2))
			adobeKorea1Map.getSingle((char) (C + 5761), chars);
		else if ((C >= 0xD3) & (C < 0xD6))
			adobeKorea1Map.getSingle((char) (C + 5760), chars);
		else if ((C >= 0xD7) & (C < 0xD9))
			adobeKorea1Map.getSingle((char) (C + 5759), chars);
		else if ((C >= 0xDA) & (C < 0xDC))
			adobeKorea1Map.getSingle((char) (C + 5758), chars);
		else if ((C >= 0xDD) & (C < 0xDF))
			adobeKorea1Map.getSingle((char) (C + 5757), chars);
		else if ((C >= 0xE2) & (C < 0xE4))
			adobeKorea1Map.getSingle((char) (C + 5755), chars);
		else if ((C >= 0xEA) & (C < 0xEC))
			adobeKorea1Map.getSingle((char) (C + 4244), chars);
		else if ((C >= 0xED) & (C < 0xEF))
			adobeKorea1Map.getSingle((char) (C + 5748), chars);
		else if ((C >= 0xF3) & (C < 0xF5))
			adobeKorea1Map.getSingle((char) (C + 5745), chars);
		else if ((C >= 0xFA) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5741), chars);
		else chars.put((char) 0xFFFD);
				
	}
	 
	return done;
}	

/**
 * Twenty-three fixed trail bytes. Twelve ranges give 5996..6069 for most bytes, from 0xA2 = 5996
 * to 0xFE = 254 + 5815 = 6069, right after E6 FE's 5995. 0xCF..0xD0 alone use offset 4296, giving
 * 4503..4504.
 */
private boolean decodeLeadByteE7(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char) 0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	
	case 0xA1:
		adobeKorea1Map.getSingle((char) 4487, chars);
		break;
	case 0xA6:
		adobeKorea1Map.getSingle((char) 4488, chars);
		break;
	case 0xA9:
		adobeKorea1Map.getSingle((char) 4489, chars);
		break;
	case 0xAA:
		adobeKorea1Map.getSingle((char) 4491, chars);
		break;
	case 0xAB:
		adobeKorea1Map.getSingle((char) 6002, chars);
		break;
	case 0xAC:
		adobeKorea1Map.getSingle((char) 4167, chars);
		break;
	case 0xAD:
		adobeKorea1Map.getSingle((char) 4493, chars);
		break;
	case 0xB0:
		adobeKorea1Map.getSingle((char) 4494, chars);
		break;
	case 0xBF:
		adobeKorea1Map.getSingle((char) 4495, chars);
		break;
	case 0xC0:
		adobeKorea1Map.getSingle((char) 6019, chars);
		break;
	case 0xC1:
		adobeKorea1Map.getSingle((char) 7783, chars);
		break;
	case 0xC6:
		adobeKorea1Map.getSingle((char) 4497, chars);
		break;
	case 0xC7:
		adobeKorea1Map.getSingle((char) 4499, chars);
		break;
	case 0xCB:
		adobeKorea1Map.getSingle((char) 4501, chars);
		break;
	case 0xCC:
		adobeKorea1Map.getSingle((char) 6027, chars);
		break;
	case 0xCD:
		adobeKorea1Map.getSingle((char) 4502, chars);
		break;
	case 0xCE:
		adobeKorea1Map.getSingle((char) 6028, chars);
		break;
	case 0xD3:
		adobeKorea1Map.getSingle((char) 4506, chars);
		break;
	case 0xDF:
		adobeKorea1Map.getSingle((char) 4508, chars);
		break;
	case 0xE4:
		adobeKorea1Map.getSingle((char) 4509, chars);
		break;
	case 0xE5:
		adobeKorea1Map.getSingle((char) 6046, chars);
		break;
	case 0xE6:
		adobeKorea1Map.getSingle((char) 4510, chars);
		break;
	case 0xF7:
		adobeKorea1Map.getSingle((char) 5797, chars);
		break;
	default:
		if ((C >= 0xA2) & (C < 0xA6))
			adobeKorea1Map.getSingle((char) (C + 5834), chars);
		else if ((C >= 0xA7) & (C < 0xA9))
			adobeKorea1Map.getSingle((char) (C + 5833), chars);
		else if ((C >= 0xAE) & (C < 0xB0))
			adobeKorea1Map.getSingle((char) (C + 5829), chars);
		else if ((C >= 0xB1) & (C < 0xBF))
			adobeKorea1Map.getSingle((char) (C + 5828), chars);
		else if ((C >= 0xC2) & (C < 0xC6))
			adobeKorea1Map.getSingle((char) (C + 5826), chars);
		else if ((C >= 0xC8) & (C < 0xCB))
			adobeKorea1Map.getSingle((char) (C + 5824), chars);
		else if ((C >= 0xCF) & (C < 0xD1))
			adobeKorea1Map.getSingle((char) (C + 4296), chars);
		else if ((C >= 0xD1) & (C < 0xD3))
			adobeKorea1Map.getSingle((char) (C + 5820), chars);
		else if ((C >= 0xD4) & (C < 0xDF))
			adobeKorea1Map.getSingle((char) (C + 5819), chars);
		else if ((C >= 0xE0) & (C < 0xE4))
			adobeKorea1Map.getSingle((char) (C + 5818), chars);
		else if ((C >= 0xE7) & (C < 0xF7))
			adobeKorea1Map.getSingle((char) (C + 5816), chars);
		else if ((C >= 0xF8) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5815), chars);
		else chars.put((char)0xFFFD); 
				
	}
	
	return done;
}	

/**
 * Eight fixed trail bytes, all from 0xF0 up. 0xA1..0xE6 give 6070..6139, and 0xE7..0xE8 use offset
 * 4320 for 4551..4552. 0xE9..0xEF, 0xF2..0xF6 and 0xFC..0xFD continue at 6140..6155, with the
 * fixed 0xF8 and 0xFA filling 6152 and 6153.
 */
private boolean decodeLeadByteE8(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	
	case 0xF0:
		adobeKorea1Map.getSingle((char) 4553, chars);
		break;
	case 0xF1:
		adobeKorea1Map.getSingle((char) 4180, chars);
		break;
	case 0xF7:
		adobeKorea1Map.getSingle((char) 4555, chars);
		break;
	case 0xF8:
		adobeKorea1Map.getSingle((char) 6152, chars);
		break;
	case 0xF9:
		adobeKorea1Map.getSingle((char) 5800, chars);
		break;
	case 0xFA:
		adobeKorea1Map.getSingle((char) 6153, chars);
		break;
	case 0xFB:
		adobeKorea1Map.getSingle((char) 4556, chars);
		break;
	case 0xFE:
		adobeKorea1Map.getSingle((char) 4557, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xE7))
			adobeKorea1Map.getSingle((char) (C + 5909), chars);
		else if ((C >= 0xE7) & (C < 0xE9))
			adobeKorea1Map.getSingle((char) (C + 4320), chars);
		else if ((C >= 0xE9) & (C < 0xF0))
			adobeKorea1Map.getSingle((char) (C + 5907), chars);
		else if ((C >= 0xF2) & (C < 0xF7))
			adobeKorea1Map.getSingle((char) (C + 5905), chars);
		else if ((C >= 0xFC) & (C < 0xFE))
			adobeKorea1Map.getSingle((char) (C + 5902), chars);
		else chars.put((char) 0xFFFD); 
				
	}
	
	return done;
}	

/**
 * 0xA7, 0xAC and 0xCC are fixed at 4560, 4561 and 4563, and 0xF7 at 7988. The five ranges give
 * 6156..6245, the offset dropping by one after each fixed byte.
 */
private boolean decodeLeadByteE9(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xA7:
		adobeKorea1Map.getSingle((char) 4560, chars);
		break;
	case 0xAC:
		adobeKorea1Map.getSingle((char) 4561, chars);
		break;
	case 0xCC:
		adobeKorea1Map.getSingle((char) 4563, chars);
		break;
	case 0xF7:
		adobeKorea1Map.getSingle((char) 7988, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA7))
			adobeKorea1Map.getSingle((char) (C + 5995), chars);
		else if ((C >= 0xA8) & (C < 0xAC))
			adobeKorea1Map.getSingle((char) (C + 5994), chars);
		else if ((C >= 0xAD) & (C < 0xCC))
			adobeKorea1Map.getSingle((char) (C + 5993), chars);
		else if ((C >= 0xCD) & (C < 0xF7))
			adobeKorea1Map.getSingle((char) (C + 5992), chars);
		else if ((C >= 0xF8) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 5991), chars);
		else chars.put((char) 0xFFFD); 
				
	}
	
	return done;
}	

/**
 * Seven fixed trail bytes. The ranges give 6246..6332, e.g. 0xC0 is 192 + 6085 = 6277 and 0xC2 is
 * 194 + 6084 = 6278. The fixed 0xFD adds 6333 at the end.
 */
private boolean decodeLeadByteEA(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xC1:
		adobeKorea1Map.getSingle((char) 6123, chars);
		break;
	case 0xE5:
		adobeKorea1Map.getSingle((char) 4577, chars);
		break;
	case 0xF4:
		adobeKorea1Map.getSingle((char) 4183, chars);
		break;
	case 0xF7:
		adobeKorea1Map.getSingle((char) 4579, chars);
		break;
	case 0xFC:
		adobeKorea1Map.getSingle((char) 4581, chars);
		break;
	case 0xFD:
		adobeKorea1Map.getSingle((char) 6333, chars);
		break;
	case 0xFE:
		adobeKorea1Map.getSingle((char) 4582, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xC1))
			adobeKorea1Map.getSingle((char) (C + 6085), chars);
		else if ((C >= 0xC2) & (C < 0xE5))
			adobeKorea1Map.getSingle((char) (C + 6084), chars);
		else if ((C >= 0xE6) & (C < 0xF4))
			adobeKorea1Map.getSingle((char) (C + 6083), chars);
		else if ((C >= 0xF5) & (C < 0xF7))
			adobeKorea1Map.getSingle((char) (C + 6082), chars);
		else if ((C >= 0xF8) & (C < 0xFC))
			adobeKorea1Map.getSingle((char) (C + 6081), chars);
		else chars.put((char) 0xFFFD); 
				
	}
	
	return done;
}	

/**
 * Twelve fixed trail bytes and twelve ranges. Most ranges give 6334..6410, and the fixed 0xA8 sits
 * at 6339 after 0xA6's 6338. 0xBA..0xBB, 0xC6..0xC7 and 0xCF..0xD1 use offsets 4404, 4398 and
 * 4393, giving 4590..4591, 4596..4597 and 4600..4602.
 */
private boolean decodeLeadByteEB(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xA4:
		adobeKorea1Map.getSingle((char) 4584, chars);
		break;
	case 0xA7:
		adobeKorea1Map.getSingle((char) 4586, chars);
		break;
	case 0xA8:
		adobeKorea1Map.getSingle((char) 6339, chars);
		break;
	case 0xA9:
		adobeKorea1Map.getSingle((char) 4588, chars);
		break;
	case 0xAA:
		adobeKorea1Map.getSingle((char) 4184, chars);
		break;
	case 0xBC:
		adobeKorea1Map.getSingle((char) 6355, chars);
		break;
	case 0xBD:
		adobeKorea1Map.getSingle((char) 4592, chars);
		break;
	case 0xC1:
		adobeKorea1Map.getSingle((char) 4593, chars);
		break;
	case 0xC2:
		adobeKorea1Map.getSingle((char) 4595, chars);
		break;
	case 0xCC:
		adobeKorea1Map.getSingle((char) 4599, chars);
		break;
	case 0xD2:
		adobeKorea1Map.getSingle((char) 5552, chars);
		break;
	case 0xD8:
		adobeKorea1Map.getSingle((char) 4603, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA4))
			adobeKorea1Map.getSingle((char) (C + 6173), chars);
		else if ((C >= 0xA5) & (C < 0xA7))
			adobeKorea1Map.getSingle((char) (C + 6172), chars);
		else if ((C >= 0xAB) & (C < 0xBA))
			adobeKorea1Map.getSingle((char) (C + 6169), chars);
		else if ((C >= 0xBA) & (C < 0xBC))
			adobeKorea1Map.getSingle((char) (C + 4404), chars);
		else if ((C >= 0xBE) & (C < 0xC1))
			adobeKorea1Map.getSingle((char) (C + 6166), chars);
		else if ((C >= 0xC3) & (C < 0xC6))
			adobeKorea1Map.getSingle((char) (C + 6164), chars);
		else if ((C >= 0xC6) & (C < 0xC8))
			adobeKorea1Map.getSingle((char) (C + 4398), chars);
		else if ((C >= 0xC8) & (C < 0xCC))
			adobeKorea1Map.getSingle((char) (C + 6162), chars);
		else if ((C >= 0xCD) & (C < 0xCF))
			adobeKorea1Map.getSingle((char) (C + 6161), chars);
		else if ((C >= 0xCF) & (C < 0xD2))
			adobeKorea1Map.getSingle((char) (C + 4393), chars);
		else if ((C >= 0xD3) & (C < 0xD8))
			adobeKorea1Map.getSingle((char) (C + 6157), chars);
		else if ((C >= 0xD9) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 6156), chars);
		else chars.put((char) 0xFFFD); 
				
	}
	
	return done;
}	

/**
 * Sixteen fixed trail bytes and twenty-one ranges; the main series runs from 6411 (0xA1) to 6478
 * (0xFE). 0xB0..0xB1, 0xC0..0xC1, 0xC9..0xCA, 0xDD..0xDE, 0xE7..0xE8 and 0xF7..0xF8 use offsets
 * between 3987 and 4444, e.g. 0xC9 is 201 + 3987 = 4188.
 */
private boolean decodeLeadByteEC(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	case 0xA6:
		adobeKorea1Map.getSingle((char) 4614, chars);
		break;
	case 0xA7:
		adobeKorea1Map.getSingle((char) 4616, chars);
		break;
	case 0xAA:
		adobeKorea1Map.getSingle((char) 4618, chars);
		break;
	case 0xAF:
		adobeKorea1Map.getSingle((char) 5950, chars);
		break;
	case 0xB2:
		adobeKorea1Map.getSingle((char) 4187, chars);
		break;
	case 0xB5:
		adobeKorea1Map.getSingle((char) 4625, chars);
		break;
	case 0xB8:
		adobeKorea1Map.getSingle((char) 4627, chars);
		break;
	case 0xB9:
		adobeKorea1Map.getSingle((char) 6426, chars);
		break;
	case 0xBA:
		adobeKorea1Map.getSingle((char) 4629, chars);
		break;
	case 0xC5:
		adobeKorea1Map.getSingle((char) 4634, chars);
		break;
	case 0xC6:
		adobeKorea1Map.getSingle((char) 4636, chars);
		break;
	case 0xD5:
		adobeKorea1Map.getSingle((char) 4638, chars);
		break;
	case 0xE1:
		adobeKorea1Map.getSingle((char) 4642, chars);
		break;
	case 0xE4:
		adobeKorea1Map.getSingle((char) 4644, chars);
		break;
	case 0xF9:
		adobeKorea1Map.getSingle((char) 6474, chars);
		break;
	case 0xFA:
		adobeKorea1Map.getSingle((char) 4650, chars);
		break;
	default:
		// Each test excludes its upper constant, which is often the lower constant of the next
		// test, so adjacent ranges such as 0xBB..0xBF and 0xC0..0xC1 meet without overlapping.
		if ((C >= 0xA1) & (C < 0xA6))
			adobeKorea1Map.getSingle((char) (C + 6250), chars);
		else if ((C >= 0xA8) & (C < 0xAA))
			adobeKorea1Map.getSingle((char) (C + 6248), chars);
		else if ((C >= 0xAB) & (C < 0xAF))
			adobeKorea1Map.getSingle((char) (C + 6247), chars);
		else if ((C >= 0xB0) & (C < 0xB2))
			adobeKorea1Map.getSingle((char) (C + 4444), chars);
		else if ((C >= 0xB3) & (C < 0xB5))
			adobeKorea1Map.getSingle((char) (C + 6243), chars);
		else if ((C >= 0xB6) & (C < 0xB8))
			adobeKorea1Map.getSingle((char) (C + 6242), chars);
		else if ((C >= 0xBB) & (C < 0xC0))
			adobeKorea1Map.getSingle((char) (C + 6240), chars);
		else if ((C >= 0xC0) & (C < 0xC2))
			adobeKorea1Map.getSingle((char) (C + 4440), chars);
		else if ((C >= 0xC2) & (C < 0xC5))
			adobeKorea1Map.getSingle((char) (C + 6238), chars);
		else if ((C >= 0xC7) & (C < 0xC9))
			adobeKorea1Map.getSingle((char) (C + 6236), chars);
		else if ((C >= 0xC9) & (C < 0xCB))
			adobeKorea1Map.getSingle((char) (C + 3987), chars);
		else if ((C >= 0xCB) & (C < 0xD5))
			adobeKorea1Map.getSingle((char) (C + 6234), chars);
		else if ((C >= 0xD6) & (C < 0xDD))
			adobeKorea1Map.getSingle((char) (C + 6233), chars);
		else if ((C >= 0xDD) & (C < 0xDF))
			adobeKorea1Map.getSingle((char) (C + 4419), chars);
		else if ((C >= 0xDF) & (C < 0xE1))
			adobeKorea1Map.getSingle((char) (C + 6231), chars);
		else if ((C >= 0xE2) & (C < 0xE4))
			adobeKorea1Map.getSingle((char) (C + 6230), chars);
		else if ((C >= 0xE5) & (C < 0xE7))
			adobeKorea1Map.getSingle((char) (C + 6229), chars);
		else if ((C >= 0xE7) & (C < 0xE9))
			adobeKorea1Map.getSingle((char) (C + 4414), chars);
		else if ((C >= 0xE9) & (C < 0xF7))
			adobeKorea1Map.getSingle((char) (C + 6227), chars);
		else if ((C >= 0xF7) & (C < 0xF9))
			adobeKorea1Map.getSingle((char) (C + 4400), chars);
		else if ((C >= 0xFB) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 6224), chars);
		else  chars.put((char)0xFFFD);
					
	}
	
	return done;
}	

/**
 * 0xA1..0xA3 use offset 4492 and give 4653..4655, the same indices as D8 A1..A3. 0xEE is fixed at
 * 5351, and 0xA4..0xFE otherwise give 6479..6568.
 */
private boolean decodeLeadByteED(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	
	case 0xEE:
		adobeKorea1Map.getSingle((char) 5351, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA4))
			adobeKorea1Map.getSingle((char) (C + 4492), chars);
		else if ((C >= 0xA4) & (C < 0xEE))
			adobeKorea1Map.getSingle((char) (C + 6315), chars);
		else if ((C >= 0xEF) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 6314), chars);
		else chars.put((char)0xFFFD); 
				
	}
	
	return done;
}	

/**
 * 0xDB maps to 6494; the other trail bytes give 6569..6661, with 0xDA at 6626 and 0xDC at 6627.
 */
private boolean decodeLeadByteEE(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xDB:
		adobeKorea1Map.getSingle((char) 6494, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xDB))
			adobeKorea1Map.getSingle((char) (C + 6408), chars);
		else if ((C >= 0xDC) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 6407), chars);
		else chars.put((char)0xFFFD);
				}
	
	return done;
}	

/**
 * Full row with offset 6501, giving 6662..6755.
 */
private boolean decodeLeadByteEF(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 6501), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}	

/**
 * Full row with offset 6595, giving 6756..6849.
 */
private boolean decodeLeadByteF0(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 6595), chars);
	else chars.put((char)0xFFFD);

	return done;
}	

/**
 * Full row with offset 6689, giving 6850..6943.
 */
private boolean decodeLeadByteF1(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 6689), chars);
	else chars.put((char)0xFFFD);
	
	return done;
}	

/**
 * 0xBD goes to 5731 and 0xFA to 5771. The rest give 6944..7035, the offset falling from 6783 to
 * 6781 across those two bytes.
 */
private boolean decodeLeadByteF2(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char) 0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xBD:
		adobeKorea1Map.getSingle((char) 5731, chars);
		break;
	case 0xFA:
		adobeKorea1Map.getSingle((char) 5771, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xBD))
			adobeKorea1Map.getSingle((char) (C + 6783), chars);
		else if ((C >= 0xBE) & (C < 0xFA))
			adobeKorea1Map.getSingle((char) (C + 6782), chars);
		else if ((C >= 0xFB) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 6781), chars);
		else  chars.put((char)0xFFFD);
		
	}
	
	
	return done;
}	

/**
 * 0xB1 alone is fixed, at 4191, the index D2 FE also yields. The rest give 7036..7128.
 */
private boolean decodeLeadByteF3(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xB1:
		adobeKorea1Map.getSingle((char) 4191, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xB1))
			adobeKorea1Map.getSingle((char) (C + 6875), chars);
		else if ((C >= 0xB2) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 6874), chars);
		else  chars.put((char)0xFFFD);
				
	}
	 
	return done;
}	

/**
 * 0xA7 and 0xEE map to 6484 and 6684; the remaining trail bytes give 7129..7220.
 */
private boolean decodeLeadByteF4(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xA7:
		adobeKorea1Map.getSingle((char) 6484, chars);
		break;
	case 0xEE:
		adobeKorea1Map.getSingle((char) 6684, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA7))
			adobeKorea1Map.getSingle((char) (C + 6968), chars);
		else if ((C >= 0xA8) & (C < 0xEE))
			adobeKorea1Map.getSingle((char) (C + 6967), chars);
		else if ((C >= 0xEF) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 6966), chars);
		else  chars.put((char)0xFFFD);
				
	}
	
	return done;
}	

/**
 * Full row with offset 7060, giving 7221..7314.
 */
private boolean decodeLeadByteF5(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 7060), chars);
	else  chars.put((char)0xFFFD);

	return done;
}	

/**
 * 0xF5 maps to 7398, between 0xF3's 7397 and 0xF7's 7399, while 0xF4 and 0xF6 go to 4279 and 7139.
 * The two ranges cover 7315..7406.
 */
private boolean decodeLeadByteF6(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	switch (C){
	
	case 0xF4:
		adobeKorea1Map.getSingle((char) 4279, chars);
		break;
	case 0xF5:
		adobeKorea1Map.getSingle((char) 7398, chars);
		break;
	case 0xF6:
		adobeKorea1Map.getSingle((char) 7139, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xF4))
			adobeKorea1Map.getSingle((char) (C + 7154), chars);
		else if ((C >= 0xF7) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 7152), chars);
		else  chars.put((char)0xFFFD);
				
	}
	 
	return done;
}	
/**
 * 0xB8, 0xC8 and 0xD3 are fixed at 4247, 4266 and 4340. The four ranges give 7407..7497, the
 * offset dropping from 7246 to 7243.
 */
private boolean decodeLeadByteF7(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xB8:
		adobeKorea1Map.getSingle((char) 4247, chars);
		break;	
	case 0xC8:
		adobeKorea1Map.getSingle((char) 4266, chars);
		break;
	case 0xD3:
		adobeKorea1Map.getSingle((char) 4340, chars);
		break;
	
	default:
		if ((C >= 0xA1) & (C < 0xB8))
			adobeKorea1Map.getSingle((char) (C + 7246), chars);
		else if ((C >= 0xB9) & (C < 0xC8))
			adobeKorea1Map.getSingle((char) (C + 7245), chars);
		else if ((C >= 0xC9) & (C < 0xD3))
			adobeKorea1Map.getSingle((char) (C + 7244), chars);
		else if ((C >= 0xD4) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 7243), chars);
		
		else  chars.put((char)0xFFFD);
		
	}
	
	return done;
}	

/**
 * 0xDB maps to 7572, which F8 EC also yields (236 + 7336), and 0xF0 to 5088. The other trail bytes
 * give 7498..7589.
 */
private boolean decodeLeadByteF8(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xDB:
		adobeKorea1Map.getSingle((char) 7572, chars);
		break;	
	case 0xF0:
		adobeKorea1Map.getSingle((char) 5088, chars);
		break;
	
	default:
		if ((C >= 0xA1) & (C < 0xDB))
			adobeKorea1Map.getSingle((char) (C + 7337), chars);
		else if ((C >= 0xDC) & (C < 0xF0))
			adobeKorea1Map.getSingle((char) (C + 7336), chars);
		else if ((C >= 0xF1) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 7335), chars);
		
		else  chars.put((char)0xFFFD);
		
	}
	return done;
}	

/**
 * Full row with offset 7429, giving 7590..7683.
 */
private boolean decodeLeadByteF9(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);

	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 7429), chars);
	else  chars.put((char)0xFFFD);
	
	return done;
}	

/**
 * 0xA1, 0xA2 and 0xE6 are fixed at 7709, 3558 and 3644. The ranges start at 0xA3 = 163 + 7521 =
 * 7684, right after F9 FE, and end at 7774.
 */
private boolean decodeLeadByteFA(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	
	case 0xA1:	
		adobeKorea1Map.getSingle((char) 7709, chars);
		break;
	case 0xA2:
		adobeKorea1Map.getSingle((char) 3558, chars);
		break;
	case 0xE6:
		adobeKorea1Map.getSingle((char) 3644, chars);
		break;
	default:
		if ((C >= 0xA3) & (C < 0xE6))
			adobeKorea1Map.getSingle((char) (C + 7521), chars);
		else if ((C >= 0xE7) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 7520), chars);
		else  chars.put((char)0xFFFD);
	}
 
	return done;
}	

/**
 * Full row with offset 7614, giving 7775..7868.
 */
private boolean decodeLeadByteFB(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 7614), chars);
	else  chars.put((char)0xFFFD);
	
	return done;
}	

/**
 * 0xA9 maps to 3815. The rest give 7869..7961, the offset dropping from 7708 to 7707 past it.
 */
private boolean decodeLeadByteFC(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	switch (C){
	case 0xA9:
		adobeKorea1Map.getSingle((char) 3815, chars);
		break;
	default:
		if ((C >= 0xA1) & (C < 0xA9))
			adobeKorea1Map.getSingle((char) (C + 7708), chars);
		else if ((C >= 0xAA) & (C < 0xFF))
			adobeKorea1Map.getSingle((char) (C + 7707), chars);
		else  chars.put((char)0xFFFD);
		
	}
	 
	return done;
}	

/**
 * Last lead byte with a helper; a full row with offset 7801 gives 7962..8055.
 */
private boolean decodeLeadByteFD(ByteBuffer bytes, CharBuffer chars)
throws IOException{
	short C = 0;
	boolean done = false;
	
	if(!bytes.hasRemaining()) {
		chars.put((char)0xFFFD);
		return true;
	}
	
	C = (short) (bytes.get() & 0xFF);
	
	if ((C >= 0xA1) & (C < 0xFF))
		adobeKorea1Map.getSingle((char) (C + 7801), chars);
	else  chars.put((char)0xFFFD);
	
	return done;
}


/**
 * Returns an empty string rather than any description of the map or its state.
 */
@Override
public String toString(){
	return "";
}
}
