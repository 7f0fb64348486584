/*
 * Decodes a byte stream in a 7-bit double-byte form into chars. getCharsWithEvents reads one lead
 * byte at a time and acts on it in one of four ways. Bytes 0x21..0x7D start a pair and are sent
 * through a switch to one of 93 helpers. A zero byte stops decoding. Any other byte is copied
 * through as a char or becomes U+FFFD. Each helper reads the trail byte, adds 0xXX80 to lift the
 * pair into the high-bit range, and has the shared static CP949 map write the result into cbuf.
 * Nothing here keeps a lead byte from one call to the next, so a pair split across two calls is
 * not rejoined.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/* **************************************************************************

		naive decoder for KSC1987

************************************************************************** */

class KSC1987 extends MBCSMap {
/** the CP949 mapping used to look up the double byte characters */
	private static final CharMap cp949Map = CharMaps.CP949.getInstance();

	/**
	 * Decodes from bbuf into cbuf until input ends, cbuf has no room, or incompleteChar is set.
	 * Both buffers advance through relative get and put. When events is given, it is notified once
	 * per lead byte read. The return value is worked out after the loop.
	 */
	@Override
	public final boolean getCharsWithEvents(
			ByteBuffer bbuf,
			CharBuffer cbuf,
			CharMapEvents events) throws IOException
	{
		// Set by a zero lead byte or by a helper that finds its trail byte missing, and it ends
		// the loop after the current pass.
		boolean incompleteChar = false;
		short lead;
		// cbuf is checked before each lead is read, so the ASCII branch, the U+FFFD branch and a
		// helper's missing-trail path have room for their single put.
		while(!incompleteChar
				&& bbuf.hasRemaining()
				&& cbuf.hasRemaining()) {
			// The mask makes the case labels compare against the unsigned value 0..255, so byte
			// 0xB0 is seen as 176 rather than -80.
			lead = (short)(bbuf.get()&255);
			switch(lead) {
				// A zero lead is consumed and writes nothing. It sets the flag so the loop ends,
				// and the event below still fires for it.
				case 0:
					incompleteChar = true;
					break;
				// ASCII pass through
				default:
					// The default branch gets 0x01..0x20, 0x7E, 0x7F and 0x80..0xFF, since
					// 0x21..0x7D all have case labels. Of these, 0x01..0x20 and 0x7E pass the test
					// and are copied unchanged, e.g. 0x0A gives U+000A and 0x7E gives '~'. The
					// lead >= 0 half holds for every masked value.
					if(lead >= 0 && lead < 0x7f) {
						cbuf.put((char)(0x0000+lead));
					} else {
						// 0x7F and every byte with the high bit set become one U+FFFD each. For
						// example, input B0 A1 gives two U+FFFD, because no case handles high-bit
						// leads.
						cbuf.put('\ufffd');
					}
					break;
				// Each lead 0x21..0x7D calls the helper named for lead + 0x80, e.g. 0x30 calls
				// decodeLeadB0. The helper's return value replaces the flag.
				case 0x21:
					incompleteChar = decodeLeadA1(bbuf, cbuf);
					break;
				case 0x22:
					incompleteChar = decodeLeadA2(bbuf, cbuf);
					break;
				case 0x23:
					incompleteChar = decodeLeadA3(bbuf, cbuf);
					break;
				case 0x24:
					incompleteChar = decodeLeadA4(bbuf, cbuf);
					break;
				case 0x25:
					incompleteChar = decodeLeadA5(bbuf, cbuf);
					break;
				case 0x26:
					incompleteChar = decodeLeadA6(bbuf, cbuf);
					break;
				case 0x27:
					incompleteChar = decodeLeadA7(bbuf, cbuf);
					break;
				case 0x28:
					incompleteChar = decodeLeadA8(bbuf, cbuf);
					break;
				case 0x29:
					incompleteChar = decodeLeadA9(bbuf, cbuf);
					break;
				case 0x2a:
					incompleteChar = decodeLeadAA(bbuf, cbuf);
					break;
				case 0x2b:
					incompleteChar = decodeLeadAB(bbuf, cbuf);
					break;
				case 0x2c:
					incompleteChar = decodeLeadAC(bbuf, cbuf);
					break;
				case 0x2d:
					incompleteChar = decodeLeadAD(bbuf, cbuf);
					break;
				case 0x2e:
					incompleteChar = decodeLeadAE(bbuf, cbuf);
					break;
				case 0x2f:
					incompleteChar = decodeLeadAF(bbuf, cbuf);
					break;
				case 0x30:
					incompleteChar = decodeLeadB0(bbuf, cbuf);
					break;
				case 0x31:
					incompleteChar = decodeLeadB1(bbuf, cbuf);
					break;
				case 0x32:
					incompleteChar = decodeLeadB2(bbuf, cbuf);
					break;
				case 0x33:
					incompleteChar = decodeLeadB3(bbuf, cbuf);
					break;
				case 0x34:
					incompleteChar = decodeLeadB4(bbuf, cbuf);
					break;
				case 0x35:
					incompleteChar = decodeLeadB5(bbuf, cbuf);
					break;
				case 0x36:
					incompleteChar = decodeLeadB6(bbuf, cbuf);
					break;
				case 0x37:
					incompleteChar = decodeLeadB7(bbuf, cbuf);
					break;
				case 0x38:
					incompleteChar = decodeLeadB8(bbuf, cbuf);
					break;
				case 0x39:
					incompleteChar = decodeLeadB9(bbuf, cbuf);
					break;
				case 0x3a:
					incompleteChar = decodeLeadBA(bbuf, cbuf);
					break;
				case 0x3b:
					incompleteChar = decodeLeadBB(bbuf, cbuf);
					break;
				case 0x3c:
					incompleteChar = decodeLeadBC(bbuf, cbuf);
					break;
				case 0x3d:
					incompleteChar = decodeLeadBD(bbuf, cbuf);
					break;
				case 0x3e:
					incompleteChar = decodeLeadBE(bbuf, cbuf);
					break;
				case 0x3f:
					incompleteChar = decodeLeadBF(bbuf, cbuf);
					break;
				case 0x40:
					incompleteChar = decodeLeadC0(bbuf, cbuf);
					break;
				case 0x41:
					incompleteChar = decodeLeadC1(bbuf, cbuf);
					break;
				case 0x42:
					incompleteChar = decodeLeadC2(bbuf, cbuf);
					break;
				case 0x43:
					incompleteChar = decodeLeadC3(bbuf, cbuf);
					break;
				case 0x44:
					incompleteChar = decodeLeadC4(bbuf, cbuf);
					break;
				case 0x45:
					incompleteChar = decodeLeadC5(bbuf, cbuf);
					break;
				case 0x46:
					incompleteChar = decodeLeadC6(bbuf, cbuf);
					break;
				case 0x47:
					incompleteChar = decodeLeadC7(bbuf, cbuf);
					break;
				case 0x48:
					incompleteChar = decodeLeadC8(bbuf, cbuf);
					break;
				case 0x49:
					incompleteChar = decodeLeadC9(bbuf, cbuf);
					break;
				case 0x4a:
					incompleteChar = decodeLeadCA(bbuf, cbuf);
					break;
				case 0x4b:
					incompleteChar = decodeLeadCB(bbuf, cbuf);
					break;
				case 0x4c:
					incompleteChar = decodeLeadCC(bbuf, cbuf);
					break;
				case 0x4d:
					incompleteChar = decodeLeadCD(bbuf, cbuf);
					break;
				case 0x4e:
					incompleteChar = decodeLeadCE(bbuf, cbuf);
					break;
				case 0x4f:
					incompleteChar = decodeLeadCF(bbuf, cbuf);
					break;
				case 0x50:
					incompleteChar = decodeLeadD0(bbuf, cbuf);
					break;
				case 0x51:
					incompleteChar = decodeLeadD1(bbuf, cbuf);
					break;
				case 0x52:
					incompleteChar = decodeLeadD2(bbuf, cbuf);
					break;
				case 0x53:
					incompleteChar = decodeLeadD3(bbuf, cbuf);
					break;
				case 0x54:
					incompleteChar = decodeLeadD4(bbuf, cbuf);
					break;
				case 0x55:
					incompleteChar = decodeLeadD5(bbuf, cbuf);
					break;
				case 0x56:
					incompleteChar = decodeLeadD6(bbuf, cbuf);
					break;
				case 0x57:
					incompleteChar = decodeLeadD7(bbuf, cbuf);
					break;
				case 0x58:
					incompleteChar = decodeLeadD8(bbuf, cbuf);
					break;
				case 0x59:
					incompleteChar = decodeLeadD9(bbuf, cbuf);
					break;
				case 0x5a:
					incompleteChar = decodeLeadDA(bbuf, cbuf);
					break;
				case 0x5b:
					incompleteChar = decodeLeadDB(bbuf, cbuf);
					break;
				case 0x5c:
					incompleteChar = decodeLeadDC(bbuf, cbuf);
					break;
				case 0x5d:
					incompleteChar = decodeLeadDD(bbuf, cbuf);
					break;
				case 0x5e:
					incompleteChar = decodeLeadDE(bbuf, cbuf);
					break;
				case 0x5f:
					incompleteChar = decodeLeadDF(bbuf, cbuf);
					break;
				case 0x60:
					incompleteChar = decodeLeadE0(bbuf, cbuf);
					break;
				case 0x61:
					incompleteChar = decodeLeadE1(bbuf, cbuf);
					break;
				case 0x62:
					incompleteChar = decodeLeadE2(bbuf, cbuf);
					break;
				case 0x63:
					incompleteChar = decodeLeadE3(bbuf, cbuf);
					break;
				case 0x64:
					incompleteChar = decodeLeadE4(bbuf, cbuf);
					break;
				case 0x65:
					incompleteChar = decodeLeadE5(bbuf, cbuf);
					break;
				case 0x66:
					incompleteChar = decodeLeadE6(bbuf, cbuf);
					break;
				case 0x67:
					incompleteChar = decodeLeadE7(bbuf, cbuf);
					break;
				case 0x68:
					incompleteChar = decodeLeadE8(bbuf, cbuf);
					break;
				case 0x69:
					incompleteChar = decodeLeadE9(bbuf, cbuf);
					break;
				case 0x6a:
					incompleteChar = decodeLeadEA(bbuf, cbuf);
					break;
				case 0x6b:
					incompleteChar = decodeLeadEB(bbuf, cbuf);
					break;
				case 0x6c:
					incompleteChar = decodeLeadEC(bbuf, cbuf);
					break;
				case 0x6d:
					incompleteChar = decodeLeadED(bbuf, cbuf);
					break;
				case 0x6e:
					incompleteChar = decodeLeadEE(bbuf, cbuf);
					break;
				case 0x6f:
					incompleteChar = decodeLeadEF(bbuf, cbuf);
					break;
				case 0x70:
					incompleteChar = decodeLeadF0(bbuf, cbuf);
					break;
				case 0x71:
					incompleteChar = decodeLeadF1(bbuf, cbuf);
					break;
				case 0x72:
					incompleteChar = decodeLeadF2(bbuf, cbuf);
					break;
				case 0x73:
					incompleteChar = decodeLeadF3(bbuf, cbuf);
					break;
				case 0x74:
					incompleteChar = decodeLeadF4(bbuf, cbuf);
					break;
				case 0x75:
					incompleteChar = decodeLeadF5(bbuf, cbuf);
					break;
				case 0x76:
					incompleteChar = decodeLeadF6(bbuf, cbuf);
					break;
				case 0x77:
					incompleteChar = decodeLeadF7(bbuf, cbuf);
					break;
				case 0x78:
					incompleteChar = decodeLeadF8(bbuf, cbuf);
					break;
				case 0x79:
					incompleteChar = decodeLeadF9(bbuf, cbuf);
					break;
				case 0x7a:
					incompleteChar = decodeLeadFA(bbuf, cbuf);
					break;
				case 0x7b:
					incompleteChar = decodeLeadFB(bbuf, cbuf);
					break;
				case 0x7c:
					incompleteChar = decodeLeadFC(bbuf, cbuf);
					break;
				case 0x7d:
					incompleteChar = decodeLeadFD(bbuf, cbuf);
					break;
			}
			// Fires once per loop pass, and so once per lead byte consumed. That pass may have
			// given a mapped pair, a copied char, U+FFFD or nothing (zero byte).
			if(events != null) {
				events.mappedCharEvent();
			}
		}
		// A helper returns true only when bbuf is empty, so after it this test fails. True
		// therefore comes only from a zero byte with input and output room still left. Example:
		// input 41 00 42 with room gives 'A', stops at the zero and returns true with 42 unread,
		// while input 41 00 gives 'A' and returns false.
		if(incompleteChar && bbuf.hasRemaining() && cbuf.hasRemaining()) {
			return true;
		}
		// False when input ran out, cbuf filled, or the flag was set with nothing more to read or
		// no room left.
		return false;
	}

	/**
	 * Called after stream lead 0x21 has been consumed, and reads at most one trail byte. Returns
	 * true only when no trail byte is left; once a trail byte has been read, valid or not, it
	 * returns false.
	 */
	private boolean decodeLeadA1(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		// Stays false here; the missing-trail path returns true directly instead of setting it.
		boolean incompleteChar = false;
		short secondary;
		// Table A1
		if(!bbuf.hasRemaining()) {
			// The consumed lead cannot be put back, so the truncated pair is written as one
			// U+FFFD. The caller's room check before reading the lead leaves space for it.
			cbuf.put('\ufffd');
			return true;
		}
		// Masking gives the range test below the unsigned value 0..255.
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			// Worked example: trail 0x30 gives 0xa180 + 0x30 = 0xa1b0. That value is passed as a
			// char code to getSingle, which writes its mapping into cbuf.
			cp949Map.getSingle((char)(0xa180+secondary), cbuf);
		} else {
			// A trail outside 0x21..0x7E is consumed too, so the pair yields one U+FFFD and the
			// outer loop resumes at the next byte. For input 21 20 this means U+FFFD, and the 0x20
			// is not reread as a space.
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x22: trail 0x22 gives 0xa280 + 0x22 = 0xa2a2 for the lookup in the shared
	 * map.
	 */
	private boolean decodeLeadA2(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A2
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa280+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x23: trail 0x30 gives 0xa3b0, where the trail plus 0x80 forms the low
	 * byte.
	 */
	private boolean decodeLeadA3(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A3
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa380+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x24: the top trail 0x7E gives 0xa4fe, the last code this helper can
	 * request.
	 */
	private boolean decodeLeadA4(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A4
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa480+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x25: trail 0x20 is below 0x21, so it is consumed and the pair 25 20
	 * becomes one U+FFFD.
	 */
	private boolean decodeLeadA5(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A5
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa580+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x26: trail 0x41 gives 0xa680 + 0x41 = 0xa6c1.
	 */
	private boolean decodeLeadA6(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A6
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa680+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x27: trail 0x7F fails the upper bound, so 27 7F yields a single U+FFFD.
	 */
	private boolean decodeLeadA7(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A7
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa780+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x28: trail 0x50 gives 0xa8d0.
	 */
	private boolean decodeLeadA8(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A8
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa880+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x29: trail 0x5A gives 0xa9da.
	 */
	private boolean decodeLeadA9(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table A9
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xa980+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x2A: trail 0x60 gives 0xaa80 + 0x60 = 0xaae0.
	 */
	private boolean decodeLeadAA(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table AA
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xaa80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x2B: a high-bit trail such as 0xA1 is masked to 161, fails the range test
	 * and yields U+FFFD.
	 */
	private boolean decodeLeadAB(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table AB
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xab80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x2C: trail 0x2F gives 0xacaf.
	 */
	private boolean decodeLeadAC(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table AC
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xac80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x2D: trail 0x6F gives 0xadef.
	 */
	private boolean decodeLeadAD(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table AD
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xad80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x2E: trail 0x3C gives 0xaebc.
	 */
	private boolean decodeLeadAE(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table AE
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xae80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x2F: if input ends right after the lead, U+FFFD is written and true is
	 * returned. The caller then returns false because bbuf is empty.
	 */
	private boolean decodeLeadAF(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table AF
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xaf80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x30: the lowest trail 0x21 gives 0xb080 + 0x21 = 0xb0a1.
	 */
	private boolean decodeLeadB0(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B0
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb080+secondary), cbuf);
		} else {
			// Here the bad trail is already consumed, so for input 30 7F 41 the output is U+FFFD
			// then 'A'.
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x31: trail 0x44 gives 0xb1c4.
	 */
	private boolean decodeLeadB1(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B1
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb180+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x32: trail 0x7D gives 0xb2fd.
	 */
	private boolean decodeLeadB2(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B2
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb280+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x33: a zero trail fails the range test, so 33 00 gives U+FFFD here
	 * instead of stopping the decode as a zero lead would.
	 */
	private boolean decodeLeadB3(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B3
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb380+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x34: trail 0x55 gives 0xb4d5.
	 */
	private boolean decodeLeadB4(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B4
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb480+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x35: trail 0x38 gives 0xb5b8.
	 */
	private boolean decodeLeadB5(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B5
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb580+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x36: trail 0x66 gives 0xb680 + 0x66 = 0xb6e6.
	 */
	private boolean decodeLeadB6(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B6
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb680+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x37: trail 0xFE masks to 254, outside 0x21..0x7E, so 37 FE yields U+FFFD.
	 */
	private boolean decodeLeadB7(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B7
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb780+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x38: trail 0x29 gives 0xb8a9.
	 */
	private boolean decodeLeadB8(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B8
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb880+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x39: trail 0x72 gives 0xb9f2.
	 */
	private boolean decodeLeadB9(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table B9
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xb980+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x3A: trail 0x4B gives 0xbacb.
	 */
	private boolean decodeLeadBA(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table BA
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xba80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x3B: trail 0x3F gives 0xbbbf.
	 */
	private boolean decodeLeadBB(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table BB
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xbb80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x3C: trail 0x80 masks to 128, fails the test, and the pair becomes one
	 * U+FFFD.
	 */
	private boolean decodeLeadBC(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table BC
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xbc80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x3D: trail 0x5E gives 0xbdde.
	 */
	private boolean decodeLeadBD(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table BD
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xbd80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x3E: trail 0x26 gives 0xbea6.
	 */
	private boolean decodeLeadBE(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table BE
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xbe80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x3F: trail 0x77 gives 0xbf80 + 0x77 = 0xbff7.
	 */
	private boolean decodeLeadBF(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table BF
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xbf80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x40: valid trails span 0xc0a1 (trail 0x21) to 0xc0fe (trail 0x7E), 94
	 * codes in all.
	 */
	private boolean decodeLeadC0(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C0
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc080+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		// False here tells the caller a trail byte was read, whether it mapped or became U+FFFD,
		// so the loop continues.
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x41: trail 0x33 gives 0xc1b3.
	 */
	private boolean decodeLeadC1(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C1
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc180+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x42: trail 0x1F is a control byte below 0x21, so 42 1F yields U+FFFD and
	 * the 0x1F is not copied through.
	 */
	private boolean decodeLeadC2(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C2
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc280+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x43: trail 0x48 gives 0xc3c8.
	 */
	private boolean decodeLeadC3(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C3
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc380+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x44: trail 0x6A gives 0xc4ea.
	 */
	private boolean decodeLeadC4(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C4
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc480+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x45: trail 0x52 gives 0xc580 + 0x52 = 0xc5d2.
	 */
	private boolean decodeLeadC5(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C5
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc580+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x46: with no byte after the lead, it writes U+FFFD and returns true
	 * without reading.
	 */
	private boolean decodeLeadC6(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C6
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc680+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x47: trail 0x2C gives 0xc7ac.
	 */
	private boolean decodeLeadC7(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C7
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc780+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x48: trail 0x79 gives 0xc8f9.
	 */
	private boolean decodeLeadC8(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C8
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc880+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x49: trail 0x40 gives 0xc9c0.
	 */
	private boolean decodeLeadC9(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table C9
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xc980+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x4A: trail 0x90 masks to 144, fails the range test, and gives U+FFFD.
	 */
	private boolean decodeLeadCA(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table CA
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xca80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x4B: trail 0x35 gives 0xcbb5.
	 */
	private boolean decodeLeadCB(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table CB
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xcb80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x4C: trail 0x63 gives 0xcc80 + 0x63 = 0xcce3.
	 */
	private boolean decodeLeadCC(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table CC
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xcc80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x4D: trail 0x4E gives 0xcdce.
	 */
	private boolean decodeLeadCD(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table CD
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xcd80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x4E: trail 0x24 gives 0xcea4.
	 */
	private boolean decodeLeadCE(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table CE
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xce80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x4F: trail 0x7F is one past the upper bound, so 4F 7F yields U+FFFD.
	 */
	private boolean decodeLeadCF(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table CF
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xcf80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x50: trail 0x58 gives 0xd0d8.
	 */
	private boolean decodeLeadD0(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D0
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd080+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		// Returning false lets the caller keep decoding, even when the trail was rejected.
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x51: trail 0x3A gives 0xd1ba.
	 */
	private boolean decodeLeadD1(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D1
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd180+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x52: trail 0x6D gives 0xd280 + 0x6D = 0xd2ed.
	 */
	private boolean decodeLeadD2(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D2
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd280+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x53: trail 0x20 fails the lower bound, so 53 20 yields U+FFFD and no
	 * space is written.
	 */
	private boolean decodeLeadD3(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D3
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd380+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x54: trail 0x47 gives 0xd4c7.
	 */
	private boolean decodeLeadD4(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D4
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd480+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x55: trail 0x2B gives 0xd5ab.
	 */
	private boolean decodeLeadD5(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D5
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd580+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x56: trail 0x74 gives 0xd6f4.
	 */
	private boolean decodeLeadD6(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D6
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd680+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x57: trail 0x5D gives 0xd780 + 0x5D = 0xd7dd.
	 */
	private boolean decodeLeadD7(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D7
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd780+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x58: trail 0xC0 masks to 192, fails the range test, and yields U+FFFD.
	 */
	private boolean decodeLeadD8(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D8
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd880+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x59: trail 0x31 gives 0xd9b1.
	 */
	private boolean decodeLeadD9(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table D9
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xd980+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x5A: trail 0x68 gives 0xdae8.
	 */
	private boolean decodeLeadDA(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table DA
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xda80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x5B: trail 0x42 gives 0xdbc2.
	 */
	private boolean decodeLeadDB(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table DB
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xdb80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x5C: input that ends at the lead gives U+FFFD and true. The lead is
	 * already consumed, so a later call does not see it.
	 */
	private boolean decodeLeadDC(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table DC
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xdc80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x5D: trail 0x7B gives 0xdd80 + 0x7B = 0xddfb.
	 */
	private boolean decodeLeadDD(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table DD
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xdd80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x5E: trail 0x27 gives 0xdea7.
	 */
	private boolean decodeLeadDE(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table DE
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xde80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x5F: trail 0x53 gives 0xdfd3.
	 */
	private boolean decodeLeadDF(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table DF
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xdf80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x60: trail 0x3D gives 0xe0bd.
	 */
	private boolean decodeLeadE0(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E0
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe080+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		// A false result here means both bytes of the pair have been consumed from bbuf.
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x61: trail 0x0A fails the range test, so 61 0A yields U+FFFD and the line
	 * feed byte is consumed with it.
	 */
	private boolean decodeLeadE1(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E1
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe180+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x62: trail 0x61 gives 0xe280 + 0x61 = 0xe2e1.
	 */
	private boolean decodeLeadE2(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E2
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe280+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x63: trail 0x36 gives 0xe3b6.
	 */
	private boolean decodeLeadE3(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E3
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe380+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x64: trail 0x70 gives 0xe4f0.
	 */
	private boolean decodeLeadE4(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E4
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe480+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x65: trail 0x4A gives 0xe5ca.
	 */
	private boolean decodeLeadE5(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E5
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe580+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x66: trail 0xFF masks to 255, fails the range test, and yields U+FFFD.
	 */
	private boolean decodeLeadE6(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E6
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe680+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x67: trail 0x23 gives 0xe7a3.
	 */
	private boolean decodeLeadE7(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E7
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe780+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x68: trail 0x59 gives 0xe880 + 0x59 = 0xe8d9.
	 */
	private boolean decodeLeadE8(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E8
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xe880+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Lead 0x69: trails 0x21..0x7E look up CP949 0xE9A1..0xE9FE, as in decodeLeadA1.
	 */
	private boolean decodeLeadE9(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table E9
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			// Worked example: trail 0x45 gives 0xe980 + 0x45 = 0xe9c5.
			cp949Map.getSingle((char)(0xe980+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x6A: trail 0x2E gives 0xeaae.
	 */
	private boolean decodeLeadEA(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table EA
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xea80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x6B: trail 0x7C gives 0xebfc.
	 */
	private boolean decodeLeadEB(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table EB
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xeb80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x6C: if 0x6C is the last input byte, U+FFFD is written and true returned
	 * without any further byte read.
	 */
	private boolean decodeLeadEC(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table EC
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xec80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x6D: trail 0x51 gives 0xed80 + 0x51 = 0xedd1.
	 */
	private boolean decodeLeadED(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table ED
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xed80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x6E: trail 0x39 gives 0xeeb9.
	 */
	private boolean decodeLeadEE(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table EE
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xee80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x6F: trail 0x20 fails the lower bound and yields U+FFFD.
	 */
	private boolean decodeLeadEF(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table EF
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xef80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x70: trail 0x65 gives 0xf0e5.
	 */
	private boolean decodeLeadF0(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F0
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf080+secondary), cbuf);
		} else {
			// One U+FFFD stands for the whole rejected pair, not one per byte.
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x71: trail 0x28 gives 0xf1a8.
	 */
	private boolean decodeLeadF1(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F1
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf180+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x72: trail 0x4F gives 0xf280 + 0x4F = 0xf2cf.
	 */
	private boolean decodeLeadF2(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F2
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf280+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x73: trail 0xB0 masks to 176, fails the test, and yields U+FFFD.
	 */
	private boolean decodeLeadF3(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F3
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf380+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x74: trail 0x71 gives 0xf4f1.
	 */
	private boolean decodeLeadF4(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F4
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf480+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x75: trail 0x34 gives 0xf5b4.
	 */
	private boolean decodeLeadF5(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F5
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf580+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x76: trail 0x5B gives 0xf6db.
	 */
	private boolean decodeLeadF6(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F6
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf680+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x77: trail 0x7F gives U+FFFD, as does any trail at or above 0x7F.
	 */
	private boolean decodeLeadF7(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F7
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf780+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x78: trail 0x43 gives 0xf880 + 0x43 = 0xf8c3.
	 */
	private boolean decodeLeadF8(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F8
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf880+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x79: trail 0x2A gives 0xf9aa.
	 */
	private boolean decodeLeadF9(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table F9
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xf980+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x7A: trail 0x6C gives 0xfaec.
	 */
	private boolean decodeLeadFA(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table FA
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xfa80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x7B: a lone 0x7B at the end of input gives U+FFFD and true.
	 */
	private boolean decodeLeadFB(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table FB
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xfb80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from lead 0x7C: trail 0x57 gives 0xfcd7.
	 */
	private boolean decodeLeadFC(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table FC
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xfc80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	/**
	 * Reached from the highest lead, 0x7D: trail 0x7E gives 0xfd80 + 0x7E = 0xfdfe. A 0x7E lead
	 * never arrives here, because the switch copies it through as a single char.
	 */
	private boolean decodeLeadFD(ByteBuffer bbuf, CharBuffer cbuf) throws IOException {
		boolean incompleteChar = false;
		short secondary;
		// Table FD
		if(!bbuf.hasRemaining()) {
			cbuf.put('\ufffd');
			return true;
		}
		secondary = (short)(bbuf.get()&255);
		if(secondary >= 0x21 && secondary < 0x7f) { // trail bytes 21..7E map to A1..FE
			cp949Map.getSingle((char)(0xfd80+secondary), cbuf);
		} else {
			cbuf.put('\ufffd');
		}
		return incompleteChar;
	}

	@Override public String toString() {
		return "";
	}
}
