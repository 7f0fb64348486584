package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {
	private static final CharMap cp949Map = CharMaps.CP949.getInstance();
	
	@Override
	public boolean isZeroLeadByte() {
		return true;
	}

	/**
	 * Reads a lead byte and hands the rest of the sequence to the decoder for that lead byte.
	 * Lead bytes without a decoder are written out as the character of the same value.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer buffer, CharBuffer output, CharMapEvents events) throws IOException {		
		boolean done = false;
		// Each pass consumes one lead byte and whatever trail byte its decoder reads, and writes
		// exactly one char, so output space is checked before every lead byte.
		while (!done && buffer.hasRemaining() && output.hasRemaining()) {
			// The mask turns the signed byte into 0..255 so lead bytes 0x80 and above reach their
			// cases instead of going negative.
			short code = (short) (0x00FF & buffer.get());
			switch (code) {
				case 0x00:
					done = decodeHighBitSingleByte(buffer, output);
					break;
				case 0x01:
					done = decodeOffset256Byte(buffer, output);
					break;
				case 0x02:
					done = decodeCompositeRange(buffer, output);
					break;
				case 0x03:
					done = decodeRange7904(buffer, output);
					break;
				case 0x04:
					done = decodeSpecialRange(buffer, output);
					break;
				case 0x05:
					done = decodeSingleByte9(buffer, output);
					break;
				case 0x06:
					done = decodeCodeTable(buffer, output);
					break;
				case 0x07:
					done = decodeOffsetByte(buffer, output);
					break;
				case 0x08:
					done = decodeSingleByte10(buffer, output);
					break;
				case 0x09:
					done = decodeByte15(buffer, output);
					break;
				case 0x0A:
					done = decodeHangulJamo(buffer, output);
					break;
				case 0x1C:
					done = decodeCompatJamo(buffer, output);
					break;
				case 0x1D:
					done = decodeByte16(buffer, output);
					break;
				case 0x1E:
					done = decodePrivateUse(buffer, output);
					break;
				case 0x1F:
					done = decodeKana(buffer, output);
					break;
				case 0x20:
					done = decodeByte17(buffer, output);
					break;
				case 0x21:
					done = decodeSingleByte11(buffer, output);
					break;
				case 0x22:
					done = decodeChar3(buffer, output);
					break;
				case 0x23:
					done = decodeSymbol3(buffer, output);
					break;
				case 0x25:
					done = decodeSingleByte12(buffer, output);
					break;
				case 0x2B:
					done = decodeChar4(buffer, output);
					break;
				case 0x2C:
					done = decodeSingleByte13(buffer, output);
					break;
				case 0x2D:
					done = decodeByte18(buffer, output);
					break;
				case 0x2E:
					done = decodeByte19(buffer, output);
					break;
				case 0x2F:
					done = decodeSymbol4(buffer, output);
					break;
				case 0x30:
					done = decodeSingleByte14(buffer, output);
					break;
				case 0x31:
					done = decodeSymbol(buffer, output);
					break;
				case 0x32:
					done = decodeSingleByte(buffer, output);
					break;
				case 0x34:
					done = decodeSymbol2(buffer, output);
					break;
				case 0x35:
					done = decodeSingleByte2(buffer, output);
					break;
				case 0x36:
					done = decodeByte(buffer, output);
					break;
				case 0x37:
					done = decodeChar(buffer, output);
					break;
				case 0x40:
					done = decodeHangulLead01(buffer, output);
					break;
				case 0x41:
					done = decodeHangulLead02(buffer, output);
					break;
				case 0x42:
					done = decodeHangulLead03(buffer, output);
					break;
				case 0x43:
					done = decodeHangulLead04(buffer, output);
					break;
				case 0x44:
					done = decodeHangulLead05(buffer, output);
					break;
				case 0x45:
					done = decodeHangulLead06(buffer, output);
					break;
				case 0x46:
					done = decodeHangulLead07(buffer, output);
					break;
				case 0x47:
					done = decodeHangulLead08(buffer, output);
					break;
				case 0x48:
					done = decodeHangulLead09(buffer, output);
					break;
				case 0x49:
					done = decodeHangulLead10(buffer, output);
					break;
				case 0x4A:
					done = decodeHangulLead11(buffer, output);
					break;
				case 0x4B:
					done = decodeHangulLead12(buffer, output);
					break;
				case 0x4C:
					done = decodeHangulLead13(buffer, output);
					break;
				case 0x4D:
					done = decodeHangulLead14(buffer, output);
					break;
				case 0x4E:
					done = decodeHangulLead15(buffer, output);
					break;
				case 0x4F:
					done = decodeHangulLead16(buffer, output);
					break;
				case 0x50:
					done = decodeHangulLead17(buffer, output);
					break;
				case 0x51:
					done = decodeHangulLead18(buffer, output);
					break;
				case 0x52:
					done = decodeHangulLead19(buffer, output);
					break;
				case 0x53:
					done = decodeByte2(buffer, output);
					break;
				case 0x54:
					done = decodeByte8(buffer, output);
					break;
				case 0x55:
					done = decodeHangulByte3(buffer, output);
					break;
				case 0x56:
					done = decodeByte9(buffer, output);
					break;
				case 0x57:
					done = decodeHangulByte4(buffer, output);
					break;
				case 0x58:
					done = decodeSingleByte6(buffer, output);
					break;
				case 0x59:
					done = decodeByte10(buffer, output);
					break;
				case 0x5A:
					done = decodeHangul2(buffer, output);
					break;
				case 0x5B:
					done = decodeHangulByte5(buffer, output);
					break;
				case 0x5C:
					done = decodeByteToChar2(buffer, output);
					break;
				case 0x5D:
					done = decodeHangulByte6(buffer, output);
					break;
				case 0x5E:
					done = decodeHangulIndex(buffer, output);
					break;
				case 0x5F:
					done = decodeSingleHangul(buffer, output);
					break;
				case 0x60:
					done = decodeByte11(buffer, output);
					break;
				case 0x61:
					done = decodeSingleByte7(buffer, output);
					break;
				case 0x62:
					done = decodeHangulByte7(buffer, output);
					break;
				case 0x63:
					done = decodeLeadByte63(buffer, output);
					break;
				case 0x64:
					done = decodeHangulByte8(buffer, output);
					break;
				case 0x65:
					done = decodeOneByte(buffer, output);
					break;
				case 0x66:
					done = decodeHangulByte9(buffer, output);
					break;
				case 0x67:
					done = decodeByte12(buffer, output);
					break;
				case 0x68:
					done = decodeByte13(buffer, output);
					break;
				case 0x69:
					done = decodeHangulSingle(buffer, output);
					break;
				case 0x6A:
					done = decodeHangulByte10(buffer, output);
					break;
				case 0x6C:
					done = decodeByteToChar3(buffer, output);
					break;
				case 0x6D:
					done = decodeByte14(buffer, output);
					break;
				case 0x6E:
					done = decodeSingleByte8(buffer, output);
					break;
				case 0x6F:
					done = decodeNextChar(buffer, output);
					break;
				case 0x70:
					done = decodeHangulByte(buffer, output);
					break;
				case 0x71:
					done = decodeByte3(buffer, output);
					break;
				case 0x72:
					done = decodeSingleByte3(buffer, output);
					break;
				case 0x73:
					done = decodeByte4(buffer, output);
					break;
				case 0x74:
					done = decodeChar2(buffer, output);
					break;
				case 0x75:
					done = decodeSingleByte4(buffer, output);
					break;
				case 0x76:
					done = decodeHangul(buffer, output);
					break;
				case 0x77:
					done = decodeByte5(buffer, output);
					break;
				case 0x78:
					done = decodeByte6(buffer, output);
					break;
				case 0x79:
					done = decodeHangulByte2(buffer, output);
					break;
				case 0x7A:
					done = decodeByteToChar(buffer, output);
					break;
				case 0x7B:
					done = decodeSingleByte5(buffer, output);
					break;
				case 0x7C:
					done = decodeLeadByte7C(buffer, output);
					break;
				case 0x7D:
					done = decodeByte7(buffer, output);
					break;
				case 0x7E:
					done = decodeHanja(buffer, output);
					break;
				case 0x80:
					done = decodeJamo(buffer, output);
					break;
				case 0x81:
					done = decodeUserDefinedA(buffer, output);
					break;
				case 0x82:
					done = decodeUserDefinedB(buffer, output);
					break;
				case 0x83:
					done = decodePuaLeadByte(buffer, output);
					break;
				case 0x84:
					done = decodeJamoLeadByte(buffer, output);
					break;
				case 0x85:
					done = decodeVowelJamoSetOne(buffer, output);
					break;
				case 0x86:
					done = decodeVowelJamoSetTwo(buffer, output);
					break;
				case 0x87:
					done = decodeVowelJamoSetThree(buffer, output);
					break;
				case 0x88:
					done = decodeSyllableRowOne(buffer, output);
					break;
				case 0x89:
					done = decodeSyllableRowTwo(buffer, output);
					break;
				case 0x8A:
					done = decodeSyllableRowThree(buffer, output);
					break;
				case 0x8B:
					done = decodeSyllableRowFour(buffer, output);
					break;
				case 0x8C:
					done = decodeSyllableRowFive(buffer, output);
					break;
				case 0x8D:
					done = decodeSyllableRowSix(buffer, output);
					break;
				case 0x8E:
					done = decodeSyllableRowSeven(buffer, output);
					break;
				case 0x8F:
					done = decodeHangulPart1(buffer, output);
					break;
				case 0x90:
					done = decodeHangulPart2(buffer, output);
					break;
				case 0x91:
					done = decodeHangulPart3(buffer, output);
					break;
				case 0x92:
					done = decodeHangulPart4(buffer, output);
					break;
				case 0x93:
					done = decodeHangulPart5(buffer, output);
					break;
				case 0x94:
					done = decodeHangulPart6(buffer, output);
					break;
				case 0x95:
					done = decodeHangulPart7(buffer, output);
					break;
				case 0x96:
					done = decodeHangulPart8(buffer, output);
					break;
				case 0x97:
					done = decodeHangulPart9(buffer, output);
					break;
				case 0x98:
					done = decodeHangulPart10(buffer, output);
					break;
				case 0x99:
					done = decodeHangulPart11(buffer, output);
					break;
				case 0x9A:
					done = decodeHangulPart12(buffer, output);
					break;
				case 0x9B:
					done = decodeHangulPart13(buffer, output);
					break;
				case 0x9C:
					done = decodeHangulPart14(buffer, output);
					break;
				case 0x9D:
					done = decodeHangulPart15(buffer, output);
					break;
				case 0x9E:
					done = decodeHangulSegment1(buffer, output);
					break;
				case 0x9F:
					done = decodeHangulSegment2(buffer, output);
					break;
				case 0xA0:
					done = decodeHangulSegment3(buffer, output);
					break;
				case 0xA1:
					done = decodeHangulSegment4(buffer, output);
					break;
				case 0xA2:
					done = decodeHangulSegment5(buffer, output);
					break;
				case 0xA3:
					done = decodeHangulSegment6(buffer, output);
					break;
				case 0xA4:
					done = decodeHangulSegment7(buffer, output);
					break;
				case 0xA5:
					done = decodeHangulSegment8(buffer, output);
					break;
				case 0xA6:
					done = decodeHangulSegment9(buffer, output);
					break;
				case 0xA7:
					done = decodeHangulSegment10(buffer, output);
					break;
				case 0xA8:
					done = decodeHangulSegment11(buffer, output);
					break;
				case 0xA9:
					done = decodeHangulSegment12(buffer, output);
					break;
				case 0xAA:
					done = decodeHangulSegment13(buffer, output);
					break;
				case 0xAB:
					done = decodeHangulSegment14(buffer, output);
					break;
				case 0xAC:
					done = decodeHangulSegment15(buffer, output);
					break;
				case 0xAD:
					done = decodeHangulJamo1(buffer, output);
					break;
				case 0xAE:
					done = decodeHangulJamo2(buffer, output);
					break;
				case 0xAF:
					done = decodeHangulJamo3(buffer, output);
					break;
				case 0xB0:
					done = decodeHangulJamo4(buffer, output);
					break;
				case 0xB1:
					done = decodeHangulJamo5(buffer, output);
					break;
				case 0xB2:
					done = decodeHangulJamo6(buffer, output);
					break;
				case 0xB3:
					done = decodeHangulJamo7(buffer, output);
					break;
				case 0xB4:
					done = decodeHangulJamo8(buffer, output);
					break;
				case 0xB5:
					done = decodeHangulJamo9(buffer, output);
					break;
				case 0xB6:
					done = decodeHangulJamo10(buffer, output);
					break;
				case 0xB7:
					done = decodeHangulJamo11(buffer, output);
					break;
				case 0xB8:
					done = decodeHangulJamo12(buffer, output);
					break;
				case 0xB9:
					done = decodeHangulJamo13(buffer, output);
					break;
				case 0xBA:
					done = decodeHangulJamo14(buffer, output);
					break;
				case 0xBB:
					done = decodeHangulJamo15(buffer, output);
					break;
				case 0xBC:
					done = decodeHangulRun1(buffer, output);
					break;
				case 0xBD:
					done = decodeHangulRun2(buffer, output);
					break;
				case 0xBE:
					done = decodeHangulRun3(buffer, output);
					break;
				case 0xBF:
					done = decodeHangulRun4(buffer, output);
					break;
				case 0xC0:
					done = decodeHangulRun5(buffer, output);
					break;
				case 0xC1:
					done = decodeHangulRun6(buffer, output);
					break;
				case 0xC2:
					done = decodeHangulRun7(buffer, output);
					break;
				case 0xC3:
					done = decodeHangulRun8(buffer, output);
					break;
				case 0xC4:
					done = decodeHangulRun9(buffer, output);
					break;
				case 0xC5:
					done = decodeHangulRun10(buffer, output);
					break;
				case 0xC6:
					done = decodeHangulRun11(buffer, output);
					break;
				case 0xC7:
					done = decodeHangulRun12(buffer, output);
					break;
				case 0xC8:
					done = decodeHangulRun13(buffer, output);
					break;
				case 0xC9:
					done = decodeHangulRun14(buffer, output);
					break;
				case 0xCA:
					done = decodeHangulBlockOne(buffer, output);
					break;
				case 0xCB:
					done = decodeHangulBlockTwo(buffer, output);
					break;
				case 0xCC :
					done = decodeHangulBlockThree(buffer, output);
					break;
				case 0xCD :
					done = decodeHangulBlockFour(buffer, output);
					break;
				case 0xCE :
					done = decodeHangulBlockFive(buffer, output);
					break;
				case 0xCF :
					done = decodeHangulBlockSix(buffer, output);
					break;
				case 0xD0 :
					done = decodeHangulBlockSeven(buffer, output);
					break;
				case 0xD1 :
					done = decodeHangulBlockEight(buffer, output);
					break;
				case 0xD2 :
					done = decodeHangulBlockNine(buffer, output);
					break;
				case 0xD3 :
					done = decodeHangulBlockTen(buffer, output);
					break;
				default:
					// Lead bytes with no decoder consume a single byte, so the next byte is read
					// as a new lead byte, not as a trail byte.
					output.put((char) code);
			}
			// Fires once per lead byte, including the replacement char written for a truncated
			// sequence, so the count equals the chars written by this loop.
			if (events != null) {
				events.mappedCharEvent();
			}
		}
		
		// True only when a decoder stopped early on a truncated sequence while input and output
		// both still had room; a loop that ended because either buffer ran out returns false.
		if (done && buffer.hasRemaining() && output.hasRemaining()) {
			return true;
		}
		return false;
	}
	
	// Mark: Trail byte decoders for the lead bytes 0x00 to 0x04
	/**
	 * Lead byte 0x00: trail bytes 0x80 to 0x87 map to punctuation, others below 0xFF to U+0000 + trail.
	 */
	private boolean decodeHighBitSingleByte(ByteBuffer buffer, CharBuffer output) throws IOException {
		boolean done = false;
		
		// A lead byte at the very end of the input has no trail byte; U+FFFD is written and true
		// stops the outer loop after this lead byte.
		if (!buffer.hasRemaining()) {
			output.put((char) 0xFFFD);
			return true;
		}		
		short code = (short) (0x00FF & buffer.get());
		
		switch (code) {
			case 0x80:
				output.put((char) 0x20AC);
				break;
			case 0x81:
				output.put((char) 0x201C);
				break;
			case 0x82:
				output.put((char) 0x201D);
				break;
			case 0x83:
				output.put((char) 0x2018);
				break;
			case 0x84:
				output.put((char) 0x2019);
				break;
			case 0x85:
				output.put((char) 0x2027);
				break;
			case 0x86:
				output.put((char) 0x201E);
				break;
			case 0x87:
				output.put((char) 0x201C);
				break;
			default:
				// The mask keeps code within 0..255, so only trail 0xFF falls to U+FFFD; for
				// example trail 0x41 gives U+0041.
				if (code >= 0x0000 && code < 0x00FF) {
					output.put((char) (0x0000 + code));
				} else {
					output.put((char) 0xFFFD);
				}
		}	
		
		return done;
	}
	
	/**
	 * Lead byte 0x01: trail byte 0x7F maps to U+0000, others below 0xFF to U+0100 + trail.
	 */
	private boolean decodeOffset256Byte(ByteBuffer buffer, CharBuffer output) throws IOException {
		boolean done = false;
		
		// Same rule as every trail decoder here: no trail byte left means U+FFFD and a true return
		// to stop decoding.
		if (!buffer.hasRemaining()) {
			output.put((char) 0xFFFD);
			return true;
		}		
		short code = (short) (0x00FF & buffer.get());
		
		switch (code) {
			// Trail 0x7F is singled out and gives U+0000, not U+017F as the offset would.
			case 0x7F:
				output.put((char) 0x0000);
				break;
			default:
				// Trail 0x41 gives U+0141; trail 0xFF alone falls through to U+FFFD.
				if (code >= 0x0000 && code < 0x00FF) {
					output.put((char) (0x0100 + code));
				} else {
					output.put((char) 0xFFFD);
				}
		}	
		
		return done;
	}
	
	/**
	 * Lead byte 0x02: trail bytes 0x00 to 0x17 map to U+0200 + trail, 0x20 to 0xFF to U+1DE0 + trail.
	 */
	private boolean decodeCompositeRange(ByteBuffer buffer, CharBuffer output) throws IOException {
		boolean done = false;
		
		if (!buffer.hasRemaining()) {
			output.put((char) 0xFFFD);
			return true;
		}		
		short code = (short) (0x00FF & buffer.get());
		
		// Trails 0x18 to 0x1F fall in the gap between the two ranges and give U+FFFD.
		if (code >= 0x0000 && code < 0x0018) {
			output.put((char) (0x0200 + code));
		} else if (code >= 0x0020 && code < 0x0100) {
			// The second range is shifted, so trail 0x20 gives U+1E00 and trail 0xFF gives U+1EDF.
			output.put((char) (0x1DE0 + code));
		} else {
			output.put((char) 0xFFFD);
		}
		
		return done;
	}
	
	/**
	 * Lead byte 0x03: trail bytes 0x00 to 0x1F map to U+1EE0 + trail.
	 */
	private boolean decodeRange7904(ByteBuffer buffer, CharBuffer output) throws IOException {
		boolean done = false;
		
		if (!buffer.hasRemaining()) {
			output.put((char) 0xFFFD);
			return true;
		}		
		short code = (short) (0x00FF & buffer.get());
		
		// Trail 0x00 gives U+1EE0 and 0x1F gives U+1EFF; every trail from 0x20 up gives U+FFFD.
		if (code >= 0x0000 && code < 0x0020) {
			output.put((char) (0x1EE0 + code));
		} else {
			output.put((char) 0xFFFD);
		}
		
		return done;
	}
	
	/**
	 * Lead byte 0x04: trail bytes 0xE5 and 0xE6 map to U+0360 and U+0361, the rest by range offsets.
	 */
	private boolean decodeSpecialRange(ByteBuffer buffer, CharBuffer output) throws IOException {
		boolean done = false;
		
		if (!buffer.hasRemaining()) {
			output.put((char) 0xFFFD);
			return true;
		}		
		short code = (short) (0x00FF & buffer.get());
		
		// The two explicit cases must stay ahead of the range checks, since 0xE5 and 0xE6 sit just
		// past the end of the third range.
		switch (code) {
			case 0x00e5:
				output.put((char) 0x0360);
				break;
			case 0x00e6:
				output.put((char) 0x0361);
				break;
			default:
				// Trails 0x59 to 0x5F, 0x98 to 0x9E, and 0xE7 and above give U+FFFD.
				if (code >= 0x0000 && code < 0x0059) {
					output.put((char) (0x0250 + code));
				} else if (code >= 0x0060 && code < 0x0098) {
					// Same offset as the first range, so trail 0x60 gives U+02B0 and trail 0x97
					// gives U+02E7.
					output.put((char) (0x0250 + code));
				} else if (code >= 0x009F && code < 0x00E5) {
					// The offset changes here: trail 0x9F gives U+0300 and trail 0xE4 gives
					// U+0345.
					output.put((char) (0x0261 + code));
				} else {
					output.put((char) 0xFFFD);
				}
		}	
		
		return done;
	}
	
	
}
