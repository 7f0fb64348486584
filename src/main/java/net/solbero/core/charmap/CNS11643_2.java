/*
 * Decodes a byte stream into chars, one character per pass. Bytes 0x21 to 0x72 start a two-byte
 * pair. A second byte from 0x21 to 0x7E becomes either a fixed char or a two-byte code that is
 * looked up in the shared cp950 map. The code is computed by adding a per-range offset to the
 * second byte. Other single bytes are copied as ASCII or become U+FFFD. getCharsWithEvents runs
 * the loop and picks one helper per lead byte. The helpers share only the static map and the two
 * buffers they advance. A 0x00 byte stops decoding early.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class CNS11643_2 extends MBCSMap {
	/**
	 * Shared lookup table, fetched once when the class initialises. Each pair helper hands it a
	 * computed code together with the output buffer, and the result is written straight into cb.
	 */
	private final static CharMap cp950Map = CharMaps.CP950.getInstance();

	/**
	 * Each pass reads one or two bytes, writes the result for one character, and then fires the
	 * optional event. Decoding stops when input or output runs out, or when a 0x00 byte is met.
	 * The result is true only when a 0x00 byte stopped the loop while both buffers still have
	 * room. An exhausted buffer gives false. That includes a trailing lead byte with no partner,
	 * because that path leaves bb empty.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer bb, CharBuffer cb, CharMapEvents events) throws IOException {
		// Set by a 0x00 byte, or by a helper that found no trail byte. Either way the loop ends at
		// the next check of its condition.
		boolean leadinproc = false;

		  // cb is checked before each pass, so there is room for at least the first char written.
		  // bb is checked so that reading the lead byte succeeds. The trail byte gets its own
		  // check inside the helpers.
		  while (!leadinproc && bb.hasRemaining() && cb.hasRemaining()) {
			short b1;
			
			// Masking with 0xff turns a signed byte such as -1 into 255. Without it, the case
			// labels above 0x7F could never match.
			b1 = (short) (bb.get() & 0xff);
			switch(b1) {
				// A 0x00 byte is consumed and writes nothing. The loop then stops, and if data
				// remains on both sides the caller gets true and can resume after it.
				case 0x00:
					leadinproc = true;
				break;

				// Lead bytes 0x81 to 0xA0 and 0xE0 to 0xFF each become one U+FFFD. Only that byte
				// is consumed, so the byte after it is decoded on its own at the next pass.
				case 0x81:
				case 0x82:
				case 0x83:
				case 0x84:
				case 0x85:
				case 0x86:
				case 0x87:
				case 0x88:
				case 0x89:
				case 0x8A:
				case 0x8B:
				case 0x8C:
				case 0x8D:
				case 0x8E:
				case 0x8F:
				case 0x90:
				case 0x91:
				case 0x92:
				case 0x93:
				case 0x94:
				case 0x95:
				case 0x96:
				case 0x97:
				case 0x98:
				case 0x99:
				case 0x9A:
				case 0x9B:
				case 0x9C:
				case 0x9D:
				case 0x9E:
				case 0x9F:
				case 0xA0:
				case 0xE0:
				case 0xE1:
				case 0xE2:
				case 0xE3:
				case 0xE4:
				case 0xE5:
				case 0xE6:
				case 0xE7:
				case 0xE8:
				case 0xE9:
				case 0xEA:
				case 0xEB:
				case 0xEC:
				case 0xED:
				case 0xEE:
				case 0xEF:
				case 0xF0:
				case 0xF1:
				case 0xF2:
				case 0xF3:
				case 0xF4:
				case 0xF5:
				case 0xF6:
				case 0xF7:
				case 0xF8:
				case 0xF9:
				case 0xFA:
				case 0xFB:
				case 0xFC:
				case 0xFD:
				case 0xFE:
				case 0xFF:
					cb.put((char)0xfffd);
				break;

				// Bytes 0x21 to 0x72 start a pair. Each goes to the helper whose number is the
				// byte in decimal, so 0x21 calls decodeLeadByte33 and 0x72 calls
				// decodeLeadByte114.
				case 0x21:
          			leadinproc = decodeLeadByte33(bb,cb);
				  break;
				case 0x22:
          			leadinproc = decodeLeadByte34(bb,cb);
				  break;
				case 0x23:
          			leadinproc = decodeLeadByte35(bb,cb);
				  break;
				case 0x24:
          			leadinproc = decodeLeadByte36(bb,cb);
				  break;
				case 0x25:
          			leadinproc = decodeLeadByte37(bb,cb);
				  break;
				case 0x26:
          			leadinproc = decodeLeadByte38(bb,cb);
				  break;
				case 0x27:
          			leadinproc = decodeLeadByte39(bb,cb);
				  break;
				case 0x28:
          			leadinproc = decodeLeadByte40(bb,cb);
				  break;
				case 0x29:
          			leadinproc = decodeLeadByte41(bb,cb);
				  break;
				case 0x2A:
          			leadinproc = decodeLeadByte42(bb,cb);
				  break;
				case 0x2B:
          			leadinproc = decodeLeadByte43(bb,cb);
				  break;
				case 0x2C:
          			leadinproc = decodeLeadByte44(bb,cb);
				  break;
				case 0x2D:
          			leadinproc = decodeLeadByte45(bb,cb);
				  break;
				case 0x2E:
          			leadinproc = decodeLeadByte46(bb,cb);
				  break;
				case 0x2F:
          			leadinproc = decodeLeadByte47(bb,cb);
				  break;
				case 0x30:
          			leadinproc = decodeLeadByte48(bb,cb);
				  break;
				case 0x31:
          			leadinproc = decodeLeadByte49(bb,cb);
				  break;
				case 0x32:
          			leadinproc = decodeLeadByte50(bb,cb);
				  break;
				case 0x33:
          			leadinproc = decodeLeadByte51(bb,cb);
				  break;
				case 0x34:
          			leadinproc = decodeLeadByte52(bb,cb);
				  break;
				case 0x35:
          			leadinproc = decodeLeadByte53(bb,cb);
				  break;
				case 0x36:
          			leadinproc = decodeLeadByte54(bb,cb);
				  break;
				case 0x37:
          			leadinproc = decodeLeadByte55(bb,cb);
				  break;
				case 0x38:
          			leadinproc = decodeLeadByte56(bb,cb);
				  break;
				case 0x39:
          			leadinproc = decodeLeadByte57(bb,cb);
				  break;
				case 0x3A:
          			leadinproc = decodeLeadByte58(bb,cb);
				  break;
				case 0x3B:
          			leadinproc = decodeLeadByte59(bb,cb);
				  break;
				case 0x3C:
          			leadinproc = decodeLeadByte60(bb,cb);
				  break;
				case 0x3D:
          			leadinproc = decodeLeadByte61(bb,cb);
				  break;
				case 0x3E:
          			leadinproc = decodeLeadByte62(bb,cb);
				  break;
				case 0x3F:
          			leadinproc = decodeLeadByte63(bb,cb);
				  break;
				case 0x40:
          			leadinproc = decodeLeadByte64(bb,cb);
				  break;
				case 0x41:
          			leadinproc = decodeLeadByte65(bb,cb);
				  break;
				case 0x42:
          			leadinproc = decodeLeadByte66(bb,cb);
				  break;
				case 0x43:
          			leadinproc = decodeLeadByte67(bb,cb);
				  break;
				case 0x44:
          			leadinproc = decodeLeadByte68(bb,cb);
				  break;
				case 0x45:
          			leadinproc = decodeLeadByte69(bb,cb);
				  break;
				case 0x46:
          			leadinproc = decodeLeadByte70(bb,cb);
				  break;
				case 0x47:
          			leadinproc = decodeLeadByte71(bb,cb);
				  break;
				case 0x48:
          			leadinproc = decodeLeadByte72(bb,cb);
				  break;
				case 0x49:
          			leadinproc = decodeLeadByte73(bb,cb);
				  break;
				case 0x4A:
          			leadinproc = decodeLeadByte74(bb,cb);
				  break;
				case 0x4B:
          			leadinproc = decodeLeadByte75(bb,cb);
				  break;
				case 0x4C:
          			leadinproc = decodeLeadByte76(bb,cb);
				  break;
				case 0x4D:
          			leadinproc = decodeLeadByte77(bb,cb);
				  break;
				case 0x4E:
          			leadinproc = decodeLeadByte78(bb,cb);
				  break;
				case 0x4F:
          			leadinproc = decodeLeadByte79(bb,cb);
				  break;
				case 0x50:
          			leadinproc = decodeLeadByte80(bb,cb);
				  break;
				case 0x51:
          			leadinproc = decodeLeadByte81(bb,cb);
				  break;
				case 0x52:
          			leadinproc = decodeLeadByte82(bb,cb);
				  break;
				case 0x53:
          			leadinproc = decodeLeadByte83(bb,cb);
				  break;
				case 0x54:
          			leadinproc = decodeLeadByte84(bb,cb);
				  break;
				case 0x55:
          			leadinproc = decodeLeadByte85(bb,cb);
				  break;
				case 0x56:
          			leadinproc = decodeLeadByte86(bb,cb);
				  break;
				case 0x57:
          			leadinproc = decodeLeadByte87(bb,cb);
				  break;
				case 0x58:
          			leadinproc = decodeLeadByte88(bb,cb);
				  break;
				case 0x59:
          			leadinproc = decodeLeadByte89(bb,cb);
				  break;
				case 0x5A:
          			leadinproc = decodeLeadByte90(bb,cb);
				  break;
				case 0x5B:
          			leadinproc = decodeLeadByte91(bb,cb);
				  break;
				case 0x5C:
          			leadinproc = decodeLeadByte92(bb,cb);
				  break;
				case 0x5D:
          			leadinproc = decodeLeadByte93(bb,cb);
				  break;
				case 0x5E:
          			leadinproc = decodeLeadByte94(bb,cb);
				  break;
				case 0x5F:
          			leadinproc = decodeLeadByte95(bb,cb);
				  break;
				case 0x60:
          			leadinproc = decodeLeadByte96(bb,cb);
				  break;
				case 0x61:
          			leadinproc = decodeLeadByte97(bb,cb);
				  break;
				case 0x62:
          			leadinproc = decodeLeadByte98(bb,cb);
				  break;
				case 0x63:
          			leadinproc = decodeLeadByte99(bb,cb);
				  break;
				case 0x64:
          			leadinproc = decodeLeadByte100(bb,cb);
				  break;
				case 0x65:
          			leadinproc = decodeLeadByte101(bb,cb);
				  break;
				case 0x66:
          			leadinproc = decodeLeadByte102(bb,cb);
				  break;
				case 0x67:
          			leadinproc = decodeLeadByte103(bb,cb);
				  break;
				case 0x68:
          			leadinproc = decodeLeadByte104(bb,cb);
				  break;
				case 0x69:
          			leadinproc = decodeLeadByte105(bb,cb);
				  break;
				case 0x6A:
          			leadinproc = decodeLeadByte106(bb,cb);
				  break;
				case 0x6B:
          			leadinproc = decodeLeadByte107(bb,cb);
				  break;
				case 0x6C:
          			leadinproc = decodeLeadByte108(bb,cb);
				  break;
				case 0x6D:
          			leadinproc = decodeLeadByte109(bb,cb);
				  break;
				case 0x6E:
          			leadinproc = decodeLeadByte110(bb,cb);
				  break;
				case 0x6F:
          			leadinproc = decodeLeadByte111(bb,cb);
				  break;
				case 0x70:
          			leadinproc = decodeLeadByte112(bb,cb);
				  break;
				case 0x71:
          			leadinproc = decodeLeadByte113(bb,cb);
				  break;
				case 0x72:
          			leadinproc = decodeLeadByte114(bb,cb);
				  break;
				default:
					// Reached by 0x01 to 0x20, 0x73 to 0x80 and 0xA1 to 0xDF. The first two groups
					// below 127 are copied as the same value, so 0x7A gives 'z'. 0x7F, 0x80 and
					// 0xA1 to 0xDF fail the test and become U+FFFD.
					if (b1 >= 0 && b1 < 127) {
						cb.put((char) (0x0000 + b1) );
					} else {
						cb.put((char)0xfffd);
					}
			}

			// Fired once per pass, so it counts characters rather than bytes. A two-byte pair
			// fires once. The 0x00 pass, which writes nothing, also fires once.
			if (events != null) events.mappedCharEvent();
		}

		// The helpers return true only when bb is empty. So this expression is true only after the
		// 0x00 case.
		return leadinproc && bb.hasRemaining() && cb.hasRemaining();
	}

	/**
	 * Decodes the byte after lead 0x21. Every helper below has the same shape. A missing trail
	 * byte gives U+FFFD and returns true. A trail from 0x21 to 0x7E becomes either a fixed char or
	 * b2 plus a per-range offset, which is passed to cp950Map. Any other trail gives U+FFFD. The
	 * offsets are set so codes climb to one ending in 7E and then resume at one ending in A1.
	 * After a code ending in FE they resume at one ending in 40 of the next high byte.
	 */
	private boolean decodeLeadByte33(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		// Only the lead byte was available, and it is already consumed. So a pair split across two
		// input buffers ends here as U+FFFD, and its trail byte is read as a lead byte on the next
		// call. The true result stops the loop, but getCharsWithEvents still returns false because
		// bb is empty.
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		// Uses the same unsigned mask as the lead byte. The trail byte is consumed even when it
		// proves invalid, so it is never reread as the next lead.
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			// Trail 0x4C is written as a fixed char. The ranges around it line up so that 0x4B
			// gives 0xC96B and 0x4D gives 0xC96C, so no code is left unused for it.
			case 0x4C:
				cb.put((char) 0x5209);
			break;
			default:
				// Worked example: 0x21 + 0xC91F = 0xC940, up to 0x2A giving 0xC949. From 0x2B the
				// offset is one higher, so 0x2B gives 0xC94B and this method never passes 0xC94A.
				if (b2 >= 0x21 && b2 < 0x2B) {
					cp950Map.getSingle((char)(b2 + 0xC91F), cb);
				} else if (b2 >= 0x2B && b2 < 0x4C) {
					cp950Map.getSingle((char)(b2 + 0xC920), cb);
				} else if (b2 >= 0x4D && b2 < 0x60) {
					cp950Map.getSingle((char)(b2 + 0xC91F), cb);
				} else if (b2 >= 0x60 && b2 < 0x7D) {
					// At 0x60 the offset jumps by 0x22, so 0x5F gives 0xC97E and 0x60 gives
					// 0xC9A1. The last two trails add one more, so 0x7C gives 0xC9BD and 0x7D
					// gives 0xC9BF.
					cp950Map.getSingle((char)(b2 + 0xC941), cb);
				} else if (b2 >= 0x7D && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xC942), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		// Always false on this path, so the main loop goes on to the next byte.
		return leadinproc;
	}
	/**
	 * Lead 0x22. Trails 0x21 to 0x4C add 0xC9A0, giving 0xC9C1 to 0xC9EC. Trails 0x4E to 0x5F add
	 * 0xC99F, giving 0xC9ED to 0xC9FE. Trails 0x60 to 0x7E add 0xC9E0, so 0x60 gives 0xCA40.
	 */
	private boolean decodeLeadByte34(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			// The fixed char for trail 0x4D sits between 0x4C, which gives 0xC9EC, and 0x4E, which
			// gives 0xC9ED. The offset drops by one after it so the codes stay contiguous.
			case 0x4D:
				cb.put((char) 0x6537);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x4D) {
					cp950Map.getSingle((char)(b2 + 0xC9A0), cb);
				} else if (b2 >= 0x4E && b2 < 0x60) {
					cp950Map.getSingle((char)(b2 + 0xC99F), cb);
				} else if (b2 >= 0x60 && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xC9E0), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x23 has no fixed chars. Trails 0x21 to 0x40 add 0xCA3E, giving 0xCA5F to 0xCA7E.
	 * Trails 0x41 to 0x7E add 0xCA60, so 0x41 gives 0xCAA1 and 0x7E gives 0xCADE.
	 */
	private boolean decodeLeadByte35(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x41) {
			cp950Map.getSingle((char)(b2 + 0xCA3E), cb);
		} else if (b2 >= 0x41 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCA60), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x24. Trails 0x21 to 0x38 give 0xCADF to 0xCAF6. Trails 0x39 to 0x3F add one more,
	 * giving 0xCAF8 to 0xCAFE, so 0xCAF7 is never passed. Trails 0x40 to 0x7E add 0xCB00, giving
	 * 0xCB40 to 0xCB7E.
	 */
	private boolean decodeLeadByte36(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x39) {
			cp950Map.getSingle((char)(b2 + 0xCABE), cb);
		} else if (b2 >= 0x39 && b2 < 0x40) {
			cp950Map.getSingle((char)(b2 + 0xCABF), cb);
		} else if (b2 >= 0x40 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCB00), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x25 uses one offset for the whole trail range. 0x21 + 0xCB80 = 0xCBA1, up to 0x7E
	 * giving 0xCBFE.
	 */
	private boolean decodeLeadByte37(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCB80), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x26. Trails 0x21 to 0x5F add 0xCC1F, giving 0xCC40 to 0xCC7E. Trails 0x60 to 0x7E add
	 * 0xCC41, giving 0xCCA1 to 0xCCBF.
	 */
	private boolean decodeLeadByte38(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x60) {
			cp950Map.getSingle((char)(b2 + 0xCC1F), cb);
		} else if (b2 >= 0x60 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCC41), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x27. Trails 0x21 to 0x5F give 0xCCC0 to 0xCCFE. From 0x60 the offset 0xCCE0 moves to
	 * the next high byte, so 0x60 gives 0xCD40 and 0x7E gives 0xCD5E.
	 */
	private boolean decodeLeadByte39(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x60) {
			cp950Map.getSingle((char)(b2 + 0xCC9F), cb);
		} else if (b2 >= 0x60 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCCE0), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x28. Trails 0x21 to 0x40 add 0xCD3E, giving 0xCD5F to 0xCD7E. Trails 0x41 to 0x7E add
	 * 0xCD60, giving 0xCDA1 to 0xCDDE.
	 */
	private boolean decodeLeadByte40(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x41) {
			cp950Map.getSingle((char)(b2 + 0xCD3E), cb);
		} else if (b2 >= 0x41 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCD60), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x29. Trails 0x21 to 0x40 give 0xCDDF to 0xCDFE. Trails 0x41 to 0x7E add 0xCDFF, so
	 * 0x41 gives 0xCE40 and 0x7E gives 0xCE7D.
	 */
	private boolean decodeLeadByte41(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x41) {
			cp950Map.getSingle((char)(b2 + 0xCDBE), cb);
		} else if (b2 >= 0x41 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCDFF), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x2A. Trail 0x21 is a fixed char. Trails 0x22 to 0x7E add 0xCE7F, so 0x22 gives 0xCEA1
	 * and 0x7E gives 0xCEFD.
	 */
	private boolean decodeLeadByte42(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x21:
				cb.put((char) 0x5CDB);
			break;
			default:
				if (b2 >= 0x22 && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xCE7F), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x2B. Trail 0x21 is a fixed char. Trails 0x22 to 0x60 add 0xCF1E, giving 0xCF40 to
	 * 0xCF7E. Trails 0x61 to 0x7E add 0xCF40, giving 0xCFA1 to 0xCFBE.
	 */
	private boolean decodeLeadByte43(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x21:
				cb.put((char) 0x67BA);
			break;
			default:
				if (b2 >= 0x22 && b2 < 0x61) {
					cp950Map.getSingle((char)(b2 + 0xCF1E), cb);
				} else if (b2 >= 0x61 && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xCF40), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x2C. Trails 0x21 to 0x60 add 0xCF9E, giving 0xCFBF to 0xCFFE. Trails 0x61 to 0x7E add
	 * 0xCFDF, giving 0xD040 to 0xD05D.
	 */
	private boolean decodeLeadByte44(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x61) {
			cp950Map.getSingle((char)(b2 + 0xCF9E), cb);
		} else if (b2 >= 0x61 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xCFDF), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x2D. Trails 0x21 to 0x41 add 0xD03D, giving 0xD05E to 0xD07E. Trails 0x42 to 0x7E add
	 * 0xD05F, giving 0xD0A1 to 0xD0DD.
	 */
	private boolean decodeLeadByte45(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x42) {
			cp950Map.getSingle((char)(b2 + 0xD03D), cb);
		} else if (b2 >= 0x42 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD05F), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x2E. Trails 0x21 to 0x41 give 0xD0DE to 0xD0FE. Trails 0x42 to 0x7E add 0xD0FE, so
	 * 0x42 gives 0xD140 and 0x7E gives 0xD17C.
	 */
	private boolean decodeLeadByte46(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x42) {
			cp950Map.getSingle((char)(b2 + 0xD0BD), cb);
		} else if (b2 >= 0x42 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD0FE), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x2F. Only trails 0x21 and 0x22 use 0xD15C, giving 0xD17D and 0xD17E. From 0x23 the
	 * offset 0xD17E applies, so 0x23 gives 0xD1A1 and 0x7E gives 0xD1FC.
	 */
	private boolean decodeLeadByte47(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x23) {
			cp950Map.getSingle((char)(b2 + 0xD15C), cb);
		} else if (b2 >= 0x23 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD17E), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x30 has three ranges. Trails 0x21 and 0x22 give 0xD1FD and 0xD1FE. Trails 0x23 to 0x61
	 * add 0xD21D, giving 0xD240 to 0xD27E. Trails 0x62 to 0x7E add 0xD23F, giving 0xD2A1 to
	 * 0xD2BD.
	 */
	private boolean decodeLeadByte48(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x23) {
			cp950Map.getSingle((char)(b2 + 0xD1DC), cb);
		} else if (b2 >= 0x23 && b2 < 0x62) {
			cp950Map.getSingle((char)(b2 + 0xD21D), cb);
		} else if (b2 >= 0x62 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD23F), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x31. Trails 0x21 to 0x61 add 0xD29D, giving 0xD2BE to 0xD2FE. Trails 0x62 to 0x7E add
	 * 0xD2DE, giving 0xD340 to 0xD35C.
	 */
	private boolean decodeLeadByte49(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x62) {
			cp950Map.getSingle((char)(b2 + 0xD29D), cb);
		} else if (b2 >= 0x62 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD2DE), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x32. Trails 0x21 to 0x42 add 0xD33C, giving 0xD35D to 0xD37E. Trails 0x43 to 0x7E add
	 * 0xD35E, giving 0xD3A1 to 0xD3DC.
	 */
	private boolean decodeLeadByte50(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x43) {
			cp950Map.getSingle((char)(b2 + 0xD33C), cb);
		} else if (b2 >= 0x43 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD35E), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x33. Trails 0x21 to 0x42 give 0xD3DD to 0xD3FE. Trails 0x43 to 0x7E add 0xD3FD, so
	 * 0x43 gives 0xD440 and 0x7E gives 0xD47B.
	 */
	private boolean decodeLeadByte51(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x43) {
			cp950Map.getSingle((char)(b2 + 0xD3BC), cb);
		} else if (b2 >= 0x43 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD3FD), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x34. Trails 0x21 to 0x23 add 0xD45B, giving 0xD47C to 0xD47E. Trails 0x24 to 0x7E add
	 * 0xD47D, giving 0xD4A1 to 0xD4FB.
	 */
	private boolean decodeLeadByte52(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x24) {
			cp950Map.getSingle((char)(b2 + 0xD45B), cb);
		} else if (b2 >= 0x24 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD47D), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x35. Trails 0x21 to 0x23 give 0xD4FC to 0xD4FE. Trails 0x24 to 0x62 add 0xD51C, giving
	 * 0xD540 to 0xD57E. Trails 0x63 to 0x7E add 0xD53E, giving 0xD5A1 to 0xD5BC.
	 */
	private boolean decodeLeadByte53(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x24) {
			cp950Map.getSingle((char)(b2 + 0xD4DB), cb);
		} else if (b2 >= 0x24 && b2 < 0x63) {
			cp950Map.getSingle((char)(b2 + 0xD51C), cb);
		} else if (b2 >= 0x63 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD53E), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x36. Trails 0x21 to 0x62 add 0xD59C, giving 0xD5BD to 0xD5FE. Trails 0x63 to 0x7E add
	 * 0xD5DD, giving 0xD640 to 0xD65B.
	 */
	private boolean decodeLeadByte54(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x63) {
			cp950Map.getSingle((char)(b2 + 0xD59C), cb);
		} else if (b2 >= 0x63 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD5DD), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x37. Trails 0x21 to 0x43 add 0xD63B, giving 0xD65C to 0xD67E. Trails 0x44 to 0x6E and
	 * 0x70 to 0x7E share the offset 0xD65D, so 0x44 gives 0xD6A1 and 0x70 gives 0xD6CD.
	 */
	private boolean decodeLeadByte55(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			// Because the offset does not change around this fixed char, code 0xD6CC, which 0x6F
			// would have produced, is never passed to the map.
			case 0x6F:
				cb.put((char) 0x7B3B);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x44) {
					cp950Map.getSingle((char)(b2 + 0xD63B), cb);
				} else if (b2 >= 0x44 && b2 < 0x6F) {
					cp950Map.getSingle((char)(b2 + 0xD65D), cb);
				} else if (b2 >= 0x70 && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xD65D), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x38. Trails 0x21 to 0x43 add 0xD6BB, giving 0xD6DC to 0xD6FE. Trails 0x44 to 0x7D add
	 * 0xD6FC, giving 0xD740 to 0xD779. The last trail, 0x7E, is a fixed char.
	 */
	private boolean decodeLeadByte56(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x7E:
				cb.put((char) 0x8659);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x44) {
					cp950Map.getSingle((char)(b2 + 0xD6BB), cb);
				} else if (b2 >= 0x44 && b2 < 0x7E) {
					cp950Map.getSingle((char)(b2 + 0xD6FC), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x39. Trails 0x21 to 0x23 add 0xD75B, giving 0xD77C to 0xD77E. Trails 0x24 to 0x7E add
	 * 0xD77D, giving 0xD7A1 to 0xD7FB.
	 */
	private boolean decodeLeadByte57(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x24) {
			cp950Map.getSingle((char)(b2 + 0xD75B), cb);
		} else if (b2 >= 0x24 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD77D), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x3A. Trails 0x21 to 0x23 give 0xD7FC to 0xD7FE. Trails 0x24 to 0x62 add 0xD81C, giving
	 * 0xD840 to 0xD87E. Trails 0x63 to 0x7E add 0xD83E, giving 0xD8A1 to 0xD8BC.
	 */
	private boolean decodeLeadByte58(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x24) {
			cp950Map.getSingle((char)(b2 + 0xD7DB), cb);
		} else if (b2 >= 0x24 && b2 < 0x63) {
			cp950Map.getSingle((char)(b2 + 0xD81C), cb);
		} else if (b2 >= 0x63 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD83E), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x3B. Trails 0x21 to 0x62 add 0xD89C, giving 0xD8BD to 0xD8FE. Trails 0x63 to 0x7E add
	 * 0xD8DD, giving 0xD940 to 0xD95B.
	 */
	private boolean decodeLeadByte59(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x63) {
			cp950Map.getSingle((char)(b2 + 0xD89C), cb);
		} else if (b2 >= 0x63 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD8DD), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x3C. Trails 0x21 to 0x43 add 0xD93B, giving 0xD95C to 0xD97E. Trails 0x44 to 0x7E add
	 * 0xD95D, giving 0xD9A1 to 0xD9DB.
	 */
	private boolean decodeLeadByte60(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x44) {
			cp950Map.getSingle((char)(b2 + 0xD93B), cb);
		} else if (b2 >= 0x44 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD95D), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x3D. Trails 0x21 to 0x43 give 0xD9DC to 0xD9FE. Trails 0x44 to 0x7E add 0xD9FC, so
	 * 0x44 gives 0xDA40 and 0x7E gives 0xDA7A.
	 */
	private boolean decodeLeadByte61(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x44) {
			cp950Map.getSingle((char)(b2 + 0xD9BB), cb);
		} else if (b2 >= 0x44 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xD9FC), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x3E. Trails 0x21 to 0x24 add 0xDA5A, giving 0xDA7B to 0xDA7E. Trails 0x25 to 0x62 and
	 * 0x64 to 0x7E share the offset 0xDA7C, so 0x62 gives 0xDADE and 0x64 gives 0xDAE0.
	 */
	private boolean decodeLeadByte62(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			// With the offset unchanged around trail 0x63, code 0xDADF is skipped and this fixed
			// char is written in its place.
			case 0x63:
				cb.put((char) 0x7B47);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x25) {
					cp950Map.getSingle((char)(b2 + 0xDA5A), cb);
				} else if (b2 >= 0x25 && b2 < 0x63) {
					cp950Map.getSingle((char)(b2 + 0xDA7C), cb);
				} else if (b2 >= 0x64 && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xDA7C), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x3F. Trails 0x21 to 0x24 give 0xDAFB to 0xDAFE. Trails 0x25 to 0x63 add 0xDB1B, giving
	 * 0xDB40 to 0xDB7E. Trails 0x64 to 0x7E add 0xDB3D, giving 0xDBA1 to 0xDBBB.
	 */
	private boolean decodeLeadByte63(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x25) {
			cp950Map.getSingle((char)(b2 + 0xDADA), cb);
		} else if (b2 >= 0x25 && b2 < 0x64) {
			cp950Map.getSingle((char)(b2 + 0xDB1B), cb);
		} else if (b2 >= 0x64 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDB3D), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x40. Trails 0x21 to 0x64 add 0xDB9A, so 0x64 gives 0xDBFE. Trails 0x65 to 0x7E add
	 * 0xDBDB, giving 0xDC40 to 0xDC59.
	 */
	private boolean decodeLeadByte64(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x65) {
			cp950Map.getSingle((char)(b2 + 0xDB9A), cb);
		} else if (b2 >= 0x65 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDBDB), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x41. Trails 0x21 to 0x45 add 0xDC39, giving 0xDC5A to 0xDC7E. Trails 0x46 to 0x7E add
	 * 0xDC5B, giving 0xDCA1 to 0xDCD9.
	 */
	private boolean decodeLeadByte65(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x46) {
			cp950Map.getSingle((char)(b2 + 0xDC39), cb);
		} else if (b2 >= 0x46 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDC5B), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x42. Trails 0x21 to 0x45 give 0xDCDA to 0xDCFE. Trails 0x46 to 0x7E add 0xDCFA, so
	 * 0x46 gives 0xDD40 and 0x7E gives 0xDD78.
	 */
	private boolean decodeLeadByte66(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x46) {
			cp950Map.getSingle((char)(b2 + 0xDCB9), cb);
		} else if (b2 >= 0x46 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDCFA), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x43. Trails 0x21 to 0x26 add 0xDD58, giving 0xDD79 to 0xDD7E. Trails 0x27 to 0x7E add
	 * 0xDD7A, giving 0xDDA1 to 0xDDF8.
	 */
	private boolean decodeLeadByte67(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x27) {
			cp950Map.getSingle((char)(b2 + 0xDD58), cb);
		} else if (b2 >= 0x27 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDD7A), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x44 has four ranges. Trails 0x21 to 0x23 give 0xDDF9 to 0xDDFB. Trails 0x24 and 0x25
	 * add one more, giving 0xDDFD and 0xDDFE, so 0xDDFC is skipped. Trails 0x26 to 0x64 add
	 * 0xDE1A, giving 0xDE40 to 0xDE7E. Trails 0x65 to 0x7E give 0xDEA1 to 0xDEBA.
	 */
	private boolean decodeLeadByte68(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x24) {
			cp950Map.getSingle((char)(b2 + 0xDDD8), cb);
		} else if (b2 >= 0x24 && b2 < 0x26) {
			cp950Map.getSingle((char)(b2 + 0xDDD9), cb);
		} else if (b2 >= 0x26 && b2 < 0x65) {
			cp950Map.getSingle((char)(b2 + 0xDE1A), cb);
		} else if (b2 >= 0x65 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDE3C), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x45. Trails 0x21 to 0x64 add 0xDE9A, giving 0xDEBB to 0xDEFE. Trails 0x65 to 0x7E add
	 * 0xDEDB, giving 0xDF40 to 0xDF59.
	 */
	private boolean decodeLeadByte69(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x65) {
			cp950Map.getSingle((char)(b2 + 0xDE9A), cb);
		} else if (b2 >= 0x65 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDEDB), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x46. Trails 0x21 to 0x45 add 0xDF39, giving 0xDF5A to 0xDF7E. Trails 0x46 to 0x7E add
	 * 0xDF5B, giving 0xDFA1 to 0xDFD9.
	 */
	private boolean decodeLeadByte70(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x46) {
			cp950Map.getSingle((char)(b2 + 0xDF39), cb);
		} else if (b2 >= 0x46 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDF5B), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x47. Trails 0x21 to 0x45 give 0xDFDA to 0xDFFE. Trails 0x46 to 0x7E add 0xDFFA, so
	 * 0x46 gives 0xE040 and 0x7E gives 0xE078.
	 */
	private boolean decodeLeadByte71(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x46) {
			cp950Map.getSingle((char)(b2 + 0xDFB9), cb);
		} else if (b2 >= 0x46 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xDFFA), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x48. Trails 0x21 to 0x26 add 0xE058, giving 0xE079 to 0xE07E. Trails 0x27 to 0x7E add
	 * 0xE07A, giving 0xE0A1 to 0xE0F8.
	 */
	private boolean decodeLeadByte72(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x27) {
			cp950Map.getSingle((char)(b2 + 0xE058), cb);
		} else if (b2 >= 0x27 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE07A), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x49. Trails 0x21 to 0x26 give 0xE0F9 to 0xE0FE. Trails 0x27 to 0x65 add 0xE119, giving
	 * 0xE140 to 0xE17E. Trails 0x66 to 0x7E add 0xE13B, giving 0xE1A1 to 0xE1B9.
	 */
	private boolean decodeLeadByte73(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x27) {
			cp950Map.getSingle((char)(b2 + 0xE0D8), cb);
		} else if (b2 >= 0x27 && b2 < 0x66) {
			cp950Map.getSingle((char)(b2 + 0xE119), cb);
		} else if (b2 >= 0x66 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE13B), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x4A. Trails 0x21 to 0x65 add 0xE199, giving 0xE1BA to 0xE1FE. Trails 0x66 to 0x7E add
	 * 0xE1DA, giving 0xE240 to 0xE258.
	 */
	private boolean decodeLeadByte74(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x66) {
			cp950Map.getSingle((char)(b2 + 0xE199), cb);
		} else if (b2 >= 0x66 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE1DA), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x4B. Trails 0x21 to 0x46 add 0xE238, giving 0xE259 to 0xE27E. Trails 0x47 to 0x7E add
	 * 0xE25A, giving 0xE2A1 to 0xE2D8.
	 */
	private boolean decodeLeadByte75(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x47) {
			cp950Map.getSingle((char)(b2 + 0xE238), cb);
		} else if (b2 >= 0x47 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE25A), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x4C. Trails 0x21 to 0x46 give 0xE2D9 to 0xE2FE. Trails 0x47 to 0x7E add 0xE2F9, so
	 * 0x47 gives 0xE340 and 0x7E gives 0xE377.
	 */
	private boolean decodeLeadByte76(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x47) {
			cp950Map.getSingle((char)(b2 + 0xE2B8), cb);
		} else if (b2 >= 0x47 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE2F9), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x4D. Trails 0x21 to 0x27 add 0xE357, giving 0xE378 to 0xE37E. Trails 0x28 to 0x7E add
	 * 0xE379, giving 0xE3A1 to 0xE3F7.
	 */
	private boolean decodeLeadByte77(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x28) {
			cp950Map.getSingle((char)(b2 + 0xE357), cb);
		} else if (b2 >= 0x28 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE379), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x4E. Trails 0x21 to 0x27 give 0xE3F8 to 0xE3FE. Trails 0x28 to 0x66 add 0xE418, giving
	 * 0xE440 to 0xE47E. Trails 0x67 to 0x7E add 0xE43A, giving 0xE4A1 to 0xE4B8.
	 */
	private boolean decodeLeadByte78(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x28) {
			cp950Map.getSingle((char)(b2 + 0xE3D7), cb);
		} else if (b2 >= 0x28 && b2 < 0x67) {
			cp950Map.getSingle((char)(b2 + 0xE418), cb);
		} else if (b2 >= 0x67 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE43A), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x4F. Trails 0x21 to 0x66 add 0xE498, giving 0xE4B9 to 0xE4FE. Trails 0x67 to 0x7E add
	 * 0xE4D9, giving 0xE540 to 0xE557.
	 */
	private boolean decodeLeadByte79(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x67) {
			cp950Map.getSingle((char)(b2 + 0xE498), cb);
		} else if (b2 >= 0x67 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE4D9), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x50. Trails 0x21 to 0x47 add 0xE537, giving 0xE558 to 0xE57E. Trails 0x48 to 0x7E add
	 * 0xE559, giving 0xE5A1 to 0xE5D7.
	 */
	private boolean decodeLeadByte80(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x48) {
			cp950Map.getSingle((char)(b2 + 0xE537), cb);
		} else if (b2 >= 0x48 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE559), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x51. Trails 0x21 to 0x47 give 0xE5D8 to 0xE5FE. Trails 0x48 to 0x7E add 0xE5F8, so
	 * 0x48 gives 0xE640 and 0x7E gives 0xE676.
	 */
	private boolean decodeLeadByte81(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x48) {
			cp950Map.getSingle((char)(b2 + 0xE5B7), cb);
		} else if (b2 >= 0x48 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE5F8), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x52. Trails 0x21 to 0x28 add 0xE656, giving 0xE677 to 0xE67E. Trails 0x29 to 0x7E add
	 * 0xE678, giving 0xE6A1 to 0xE6F6.
	 */
	private boolean decodeLeadByte82(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x29) {
			cp950Map.getSingle((char)(b2 + 0xE656), cb);
		} else if (b2 >= 0x29 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE678), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x53. Trails 0x21 to 0x28 give 0xE6F7 to 0xE6FE. Trails 0x29 to 0x67 add 0xE717, giving
	 * 0xE740 to 0xE77E. Trails 0x68 to 0x7E add 0xE739, giving 0xE7A1 to 0xE7B7.
	 */
	private boolean decodeLeadByte83(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x29) {
			cp950Map.getSingle((char)(b2 + 0xE6D6), cb);
		} else if (b2 >= 0x29 && b2 < 0x68) {
			cp950Map.getSingle((char)(b2 + 0xE717), cb);
		} else if (b2 >= 0x68 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE739), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x54. Trails 0x21 to 0x67 add 0xE797, giving 0xE7B8 to 0xE7FE. Trails 0x68 to 0x7E add
	 * 0xE7D8, giving 0xE840 to 0xE856.
	 */
	private boolean decodeLeadByte84(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x68) {
			cp950Map.getSingle((char)(b2 + 0xE797), cb);
		} else if (b2 >= 0x68 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE7D8), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x55. Trails 0x21 to 0x48 add 0xE836, giving 0xE857 to 0xE87E. Trails 0x49 and 0x4A add
	 * 0xE858, giving 0xE8A1 and 0xE8A2. After the fixed char at 0x4B the offset drops to 0xE857,
	 * so 0x4C gives 0xE8A3 and 0x7E gives 0xE8D5.
	 */
	private boolean decodeLeadByte85(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x4B:
				cb.put((char) 0x9325);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x49) {
					cp950Map.getSingle((char)(b2 + 0xE836), cb);
				} else if (b2 >= 0x49 && b2 < 0x4B) {
					cp950Map.getSingle((char)(b2 + 0xE858), cb);
				} else if (b2 >= 0x4C && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xE857), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x56. Trails 0x21 to 0x49 add 0xE8B5, giving 0xE8D6 to 0xE8FE. Trails 0x4A to 0x7E add
	 * 0xE8F6, giving 0xE940 to 0xE974.
	 */
	private boolean decodeLeadByte86(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x4A) {
			cp950Map.getSingle((char)(b2 + 0xE8B5), cb);
		} else if (b2 >= 0x4A && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xE8F6), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x57. Trails 0x21 and 0x22 are two fixed chars. Trails 0x23 to 0x2B add 0xE953, giving
	 * 0xE976 to 0xE97E. Trails 0x2C to 0x7E add 0xE975, giving 0xE9A1 to 0xE9F3.
	 */
	private boolean decodeLeadByte87(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x21:
				cb.put((char) 0x5FBC);
			break;
			case 0x22:
				cb.put((char) 0x5FBB);
			break;
			default:
				if (b2 >= 0x23 && b2 < 0x2C) {
					cp950Map.getSingle((char)(b2 + 0xE953), cb);
				} else if (b2 >= 0x2C && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xE975), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x58. Trails 0x21 to 0x2B give 0xE9F4 to 0xE9FE. Trails 0x2C to 0x6A add 0xEA14, giving
	 * 0xEA40 to 0xEA7E. Trails 0x6B to 0x7E add 0xEA36, giving 0xEAA1 to 0xEAB4.
	 */
	private boolean decodeLeadByte88(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x2C) {
			cp950Map.getSingle((char)(b2 + 0xE9D3), cb);
		} else if (b2 >= 0x2C && b2 < 0x6B) {
			cp950Map.getSingle((char)(b2 + 0xEA14), cb);
		} else if (b2 >= 0x6B && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEA36), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x59. Trails 0x21 to 0x6A add 0xEA94, giving 0xEAB5 to 0xEAFE. Trails 0x6B to 0x7E add
	 * 0xEAD5, giving 0xEB40 to 0xEB53.
	 */
	private boolean decodeLeadByte89(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x6B) {
			cp950Map.getSingle((char)(b2 + 0xEA94), cb);
		} else if (b2 >= 0x6B && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEAD5), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x5A. Trails 0x21 to 0x27 add 0xEB33, giving 0xEB54 to 0xEB5A. After the fixed char at
	 * 0x28 the offset drops by one, so 0x29 gives 0xEB5B and 0x4C gives 0xEB7E. Trails 0x4D to
	 * 0x7E add 0xEB54, giving 0xEBA1 to 0xEBD2.
	 */
	private boolean decodeLeadByte90(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x28:
				cb.put((char) 0x87A4);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x28) {
					cp950Map.getSingle((char)(b2 + 0xEB33), cb);
				} else if (b2 >= 0x29 && b2 < 0x4D) {
					cp950Map.getSingle((char)(b2 + 0xEB32), cb);
				} else if (b2 >= 0x4D && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xEB54), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x5B. Trails 0x21 to 0x3E add 0xEBB2, giving 0xEBD3 to 0xEBF0. Trails 0x3F to 0x4B add
	 * one more, giving 0xEBF2 to 0xEBFE, so 0xEBF1 is skipped. Trails 0x4C to 0x7E add 0xEBF4,
	 * giving 0xEC40 to 0xEC72.
	 */
	private boolean decodeLeadByte91(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x3F) {
			cp950Map.getSingle((char)(b2 + 0xEBB2), cb);
		} else if (b2 >= 0x3F && b2 < 0x4C) {
			cp950Map.getSingle((char)(b2 + 0xEBB3), cb);
		} else if (b2 >= 0x4C && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEBF4), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x5C. Trails 0x21 to 0x2C give 0xEC73 to 0xEC7E. Trails 0x2D to 0x69 add 0xEC74, giving
	 * 0xECA1 to 0xECDD. Trails 0x6A to 0x7E add one more, giving 0xECDF to 0xECF3, so 0xECDE is
	 * skipped.
	 */
	private boolean decodeLeadByte92(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x2D) {
			cp950Map.getSingle((char)(b2 + 0xEC52), cb);
		} else if (b2 >= 0x2D && b2 < 0x6A) {
			cp950Map.getSingle((char)(b2 + 0xEC74), cb);
		} else if (b2 >= 0x6A && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEC75), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x5D. Trails 0x21 to 0x2B give 0xECF4 to 0xECFE. Trails 0x2C to 0x6A give 0xED40 to
	 * 0xED7E. Trails 0x6B to 0x73 add 0xED36, giving 0xEDA1 to 0xEDA9. Past the fixed char at 0x74
	 * the offset drops by one, so 0x75 gives 0xEDAA.
	 */
	private boolean decodeLeadByte93(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x74:
				cb.put((char) 0x78FF);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x2C) {
					cp950Map.getSingle((char)(b2 + 0xECD3), cb);
				} else if (b2 >= 0x2C && b2 < 0x6B) {
					cp950Map.getSingle((char)(b2 + 0xED14), cb);
				} else if (b2 >= 0x6B && b2 < 0x74) {
					cp950Map.getSingle((char)(b2 + 0xED36), cb);
				} else if (b2 >= 0x75 && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xED35), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x5E. Trails 0x21 to 0x6B add 0xED93, giving 0xEDB4 to 0xEDFE. Trails 0x6C to 0x7E add
	 * 0xEDD4, giving 0xEE40 to 0xEE52.
	 */
	private boolean decodeLeadByte94(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x6C) {
			cp950Map.getSingle((char)(b2 + 0xED93), cb);
		} else if (b2 >= 0x6C && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEDD4), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x5F. Trails 0x21 to 0x4C add 0xEE32, giving 0xEE53 to 0xEE7E. Trails 0x4D to 0x7E add
	 * 0xEE54, giving 0xEEA1 to 0xEED2.
	 */
	private boolean decodeLeadByte95(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x4D) {
			cp950Map.getSingle((char)(b2 + 0xEE32), cb);
		} else if (b2 >= 0x4D && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEE54), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x60. Trails 0x21 to 0x38 give 0xEED3 to 0xEEEA. Trails 0x39 to 0x4B add one more,
	 * giving 0xEEEC to 0xEEFE, so 0xEEEB is skipped. Trails 0x4C to 0x7E add 0xEEF4, giving 0xEF40
	 * to 0xEF72.
	 */
	private boolean decodeLeadByte96(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x39) {
			cp950Map.getSingle((char)(b2 + 0xEEB2), cb);
		} else if (b2 >= 0x39 && b2 < 0x4C) {
			cp950Map.getSingle((char)(b2 + 0xEEB3), cb);
		} else if (b2 >= 0x4C && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEEF4), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x61. Trails 0x21 to 0x2C add 0xEF52, giving 0xEF73 to 0xEF7E. Trails 0x2D to 0x7E add
	 * 0xEF74, giving 0xEFA1 to 0xEFF2.
	 */
	private boolean decodeLeadByte97(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x2D) {
			cp950Map.getSingle((char)(b2 + 0xEF52), cb);
		} else if (b2 >= 0x2D && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xEF74), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x62 has four ranges. Trails 0x21 to 0x2C give 0xEFF3 to 0xEFFE. Trails 0x2D to 0x42
	 * give 0xF040 to 0xF055. Trails 0x43 to 0x6A add one more, giving 0xF057 to 0xF07E, so 0xF056
	 * is skipped. Trails 0x6B to 0x7E give 0xF0A1 to 0xF0B4.
	 */
	private boolean decodeLeadByte98(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x2D) {
			cp950Map.getSingle((char)(b2 + 0xEFD2), cb);
		} else if (b2 >= 0x2D && b2 < 0x43) {
			cp950Map.getSingle((char)(b2 + 0xF013), cb);
		} else if (b2 >= 0x43 && b2 < 0x6B) {
			cp950Map.getSingle((char)(b2 + 0xF014), cb);
		} else if (b2 >= 0x6B && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF036), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x63. Trails 0x21 to 0x36 give 0xF0B5 to 0xF0CA. Trails 0x37 to 0x69 add one more,
	 * giving 0xF0CC to 0xF0FE, so 0xF0CB is skipped. Trails 0x6A to 0x7E add 0xF0D6, giving 0xF140
	 * to 0xF154.
	 */
	private boolean decodeLeadByte99(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x37) {
			cp950Map.getSingle((char)(b2 + 0xF094), cb);
		} else if (b2 >= 0x37 && b2 < 0x6A) {
			cp950Map.getSingle((char)(b2 + 0xF095), cb);
		} else if (b2 >= 0x6A && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF0D6), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x64. Trails 0x21 to 0x2E give 0xF155 to 0xF162. Past the fixed char at 0x2F, trails
	 * 0x30 to 0x37 give 0xF163 to 0xF16A. The offset then rises again, so 0x38 gives 0xF16C and
	 * 0xF16B is skipped. Trails 0x4B to 0x7E give 0xF1A1 to 0xF1D4.
	 */
	private boolean decodeLeadByte100(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x2F:
				cb.put((char) 0x9380);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x2F) {
					cp950Map.getSingle((char)(b2 + 0xF134), cb);
				} else if (b2 >= 0x30 && b2 < 0x38) {
					cp950Map.getSingle((char)(b2 + 0xF133), cb);
				} else if (b2 >= 0x38 && b2 < 0x4B) {
					cp950Map.getSingle((char)(b2 + 0xF134), cb);
				} else if (b2 >= 0x4B && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xF156), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x65. Trails 0x21 to 0x4A give 0xF1D5 to 0xF1FE. Trails 0x4B to 0x72 add 0xF1F5, giving
	 * 0xF240 to 0xF267. Trails 0x73 to 0x7E add one more, giving 0xF269 to 0xF274, so 0xF268 is
	 * skipped.
	 */
	private boolean decodeLeadByte101(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x4B) {
			cp950Map.getSingle((char)(b2 + 0xF1B4), cb);
		} else if (b2 >= 0x4B && b2 < 0x73) {
			cp950Map.getSingle((char)(b2 + 0xF1F5), cb);
		} else if (b2 >= 0x73 && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF1F6), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x66. Trails 0x21 to 0x2A add 0xF254, giving 0xF275 to 0xF27E. Trails 0x2B to 0x4C add
	 * 0xF276, giving 0xF2A1 to 0xF2C2. After the fixed char at 0x4D the offset drops by one, so
	 * 0x4E gives 0xF2C3 and 0x7E gives 0xF2F3.
	 */
	private boolean decodeLeadByte102(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x4D:
				cb.put((char) 0x820B);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x2B) {
					cp950Map.getSingle((char)(b2 + 0xF254), cb);
				} else if (b2 >= 0x2B && b2 < 0x4D) {
					cp950Map.getSingle((char)(b2 + 0xF276), cb);
				} else if (b2 >= 0x4E && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xF275), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x67. Trails 0x21 to 0x2B give 0xF2F4 to 0xF2FE. Trails 0x2C to 0x60 give 0xF340 to
	 * 0xF374. Past the fixed char at 0x61, trails 0x62 to 0x6B give 0xF375 to 0xF37E. Trails 0x6C
	 * to 0x7E add 0xF335, giving 0xF3A1 to 0xF3B3.
	 */
	private boolean decodeLeadByte103(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x61:
				cb.put((char) 0x93A5);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x2C) {
					cp950Map.getSingle((char)(b2 + 0xF2D3), cb);
				} else if (b2 >= 0x2C && b2 < 0x61) {
					cp950Map.getSingle((char)(b2 + 0xF314), cb);
				} else if (b2 >= 0x62 && b2 < 0x6C) {
					cp950Map.getSingle((char)(b2 + 0xF313), cb);
				} else if (b2 >= 0x6C && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xF335), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x68. Trails 0x21 to 0x6B add 0xF393, giving 0xF3B4 to 0xF3FE. Trails 0x6C to 0x7E add
	 * 0xF3D4, giving 0xF440 to 0xF452.
	 */
	private boolean decodeLeadByte104(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x6C) {
			cp950Map.getSingle((char)(b2 + 0xF393), cb);
		} else if (b2 >= 0x6C && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF3D4), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x69. Trails 0x21 to 0x33 give 0xF453 to 0xF465. Past the fixed char at 0x34, trails
	 * 0x35 to 0x4D give 0xF466 to 0xF47E. Trails 0x4E to 0x61 give 0xF4A1 to 0xF4B4. Trails 0x62
	 * to 0x7E add one more, giving 0xF4B6 to 0xF4D2, so 0xF4B5 is skipped.
	 */
	private boolean decodeLeadByte105(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x34:
				cb.put((char) 0x702A);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x34) {
					cp950Map.getSingle((char)(b2 + 0xF432), cb);
				} else if (b2 >= 0x35 && b2 < 0x4E) {
					cp950Map.getSingle((char)(b2 + 0xF431), cb);
				} else if (b2 >= 0x4E && b2 < 0x62) {
					cp950Map.getSingle((char)(b2 + 0xF453), cb);
				} else if (b2 >= 0x62 && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xF454), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x6A. Trails 0x21 to 0x4A add 0xF4B2, giving 0xF4D3 to 0xF4FC. Past the fixed char at
	 * 0x4B the offset drops by one, so 0x4C and 0x4D give 0xF4FD and 0xF4FE. Trails 0x4E to 0x7E
	 * add 0xF4F2, giving 0xF540 to 0xF570.
	 */
	private boolean decodeLeadByte106(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x4B:
				cb.put((char) 0x943C);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x4B) {
					cp950Map.getSingle((char)(b2 + 0xF4B2), cb);
				} else if (b2 >= 0x4C && b2 < 0x4E) {
					cp950Map.getSingle((char)(b2 + 0xF4B1), cb);
				} else if (b2 >= 0x4E && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xF4F2), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x6B. Trails 0x21 to 0x2E add 0xF550, giving 0xF571 to 0xF57E. Trails 0x2F to 0x7E add
	 * 0xF572, giving 0xF5A1 to 0xF5F0.
	 */
	private boolean decodeLeadByte107(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x2F) {
			cp950Map.getSingle((char)(b2 + 0xF550), cb);
		} else if (b2 >= 0x2F && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF572), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x6C. Trails 0x21 to 0x2E give 0xF5F1 to 0xF5FE. Trails 0x2F to 0x51 add 0xF611, giving
	 * 0xF640 to 0xF662. Trails 0x52 to 0x6C add one more, giving 0xF664 to 0xF67E, so 0xF663 is
	 * skipped. Trails 0x6D to 0x7E give 0xF6A1 to 0xF6B2.
	 */
	private boolean decodeLeadByte108(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x2F) {
			cp950Map.getSingle((char)(b2 + 0xF5D0), cb);
		} else if (b2 >= 0x2F && b2 < 0x52) {
			cp950Map.getSingle((char)(b2 + 0xF611), cb);
		} else if (b2 >= 0x52 && b2 < 0x6D) {
			cp950Map.getSingle((char)(b2 + 0xF612), cb);
		} else if (b2 >= 0x6D && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF634), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x6D. Trails 0x21 to 0x6C add 0xF692, giving 0xF6B3 to 0xF6FE. Trails 0x6D to 0x7E add
	 * 0xF6D3, giving 0xF740 to 0xF751.
	 */
	private boolean decodeLeadByte109(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x6D) {
			cp950Map.getSingle((char)(b2 + 0xF692), cb);
		} else if (b2 >= 0x6D && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF6D3), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x6E. Trails 0x21 to 0x4D add 0xF731, giving 0xF752 to 0xF77E. Trails 0x4E to 0x7E add
	 * 0xF753, giving 0xF7A1 to 0xF7D1.
	 */
	private boolean decodeLeadByte110(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x4E) {
			cp950Map.getSingle((char)(b2 + 0xF731), cb);
		} else if (b2 >= 0x4E && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF753), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x6F. Trails 0x21 to 0x4D give 0xF7D2 to 0xF7FE. Trails 0x4E to 0x7E add 0xF7F2, so
	 * 0x4E gives 0xF840 and 0x7E gives 0xF870.
	 */
	private boolean decodeLeadByte111(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x4E) {
			cp950Map.getSingle((char)(b2 + 0xF7B1), cb);
		} else if (b2 >= 0x4E && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF7F2), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x70. Trails 0x21 to 0x2E add 0xF850, giving 0xF871 to 0xF87E. Trails 0x2F to 0x7E add
	 * 0xF872, giving 0xF8A1 to 0xF8F0.
	 */
	private boolean decodeLeadByte112(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		if (b2 >= 0x21 && b2 < 0x2F) {
			cp950Map.getSingle((char)(b2 + 0xF850), cb);
		} else if (b2 >= 0x2F && b2 < 0x7F) {
			cp950Map.getSingle((char)(b2 + 0xF872), cb);
		} else {
			cb.put((char)0xfffd);
		}

		return leadinproc;
	}
	/**
	 * Lead 0x71. Trails 0x21 to 0x2E give 0xF8F1 to 0xF8FE. Trails 0x2F to 0x65 give 0xF940 to
	 * 0xF976. Past the fixed char at 0x66 the offset drops by one, so 0x67 to 0x6E give 0xF977 to
	 * 0xF97E. Trails 0x6F to 0x7E add 0xF932, giving 0xF9A1 to 0xF9B0.
	 */
	private boolean decodeLeadByte113(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			case 0x66:
				cb.put((char) 0x9B2E);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x2F) {
					cp950Map.getSingle((char)(b2 + 0xF8D0), cb);
				} else if (b2 >= 0x2F && b2 < 0x66) {
					cp950Map.getSingle((char)(b2 + 0xF911), cb);
				} else if (b2 >= 0x67 && b2 < 0x6F) {
					cp950Map.getSingle((char)(b2 + 0xF910), cb);
				} else if (b2 >= 0x6F && b2 < 0x7F) {
					cp950Map.getSingle((char)(b2 + 0xF932), cb);
				} else {
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}
	/**
	 * Lead 0x72, the highest lead the main loop dispatches. Only trails 0x21 to 0x44 are decoded.
	 * 0x21 to 0x33 give 0xF9B1 to 0xF9C3. 0x35 to 0x3F add 0xF992, giving 0xF9C7 to 0xF9D1. 0x41
	 * to 0x44 give 0xF9D2 to 0xF9D5.
	 */
	private boolean decodeLeadByte114(ByteBuffer bb, CharBuffer cb) throws IOException {
	  	boolean leadinproc = false; 
		short b2;
		if (!bb.hasRemaining()) {
			cb.put((char) 0xfffd);
			return true;
		}
		b2 = (short) (bb.get() & 0xff);
		switch(b2) {
			// Trails 0x34 and 0x40 are fixed chars. The offset around 0x34 rises by two, so codes
			// 0xF9C4 to 0xF9C6 are never passed. The offset drops back by one after 0x40, so 0x3F
			// gives 0xF9D1 and 0x41 gives 0xF9D2.
			case 0x34:
				cb.put((char) 0x9E19);
			break;
			case 0x40:
				cb.put((char) 0x7229);
			break;
			default:
				if (b2 >= 0x21 && b2 < 0x34) {
					cp950Map.getSingle((char)(b2 + 0xF990), cb);
				} else if (b2 >= 0x35 && b2 < 0x40) {
					cp950Map.getSingle((char)(b2 + 0xF992), cb);
				} else if (b2 >= 0x41 && b2 < 0x45) {
					cp950Map.getSingle((char)(b2 + 0xF991), cb);
				} else {
					// Reached by trails 0x45 to 0x7E as well as by bytes outside 0x21 to 0x7E. For
					// this lead, that range yields U+FFFD rather than a map lookup.
					cb.put((char)0xfffd);
				}
		}

		return leadinproc;
	}

	/** Returns an empty string. 
    	@return Always returns the empty string.
	*/
	@Override
	public String toString()
	{
	   return "";
	}

}
