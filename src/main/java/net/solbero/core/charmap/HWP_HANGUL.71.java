package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * HWP_HANGUL 한글 영역코드
 */
class HWP_HANGUL extends MBCSMap {

	// Each decodeHangulPart method reads one trail byte and maps it to a Hangul character by offset;
	// an out-of-range byte yields U+FFFD, and a missing byte yields U+FFFD and returns true.
	private boolean decodeHangulPart1(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		// Stays false through every mapped and unmapped byte. The method returns true only when no
		// trail byte is left, so an invalid trail byte is not reported to the caller as an error.
		boolean inErr = false;
		
		// With no trail byte left, a replacement char is still written so each sequence yields
		// exactly one output char, and true tells the caller the input ran short. Nothing is read,
		// so the buffer position does not move.
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		// The mask keeps bytes 0x80..0xFF positive; without it the range tests below would see
		// negative values and send every high byte to U+FFFD.
		short byte1 = (short) (bbIn.get() & 0xFF);

		// Bounds are half-open. Trail bytes 0x52, 0x5E..0x60, 0x72, 0x7E..0x80, 0x92, 0x9E..0xA0
		// and 0xB2 fall through to U+FFFD. Each offset drops by the number of bytes skipped before
		// its range, so output stays contiguous. For example, 0x41 gives 0xAFE7+0x41 = U+B028,
		// 0x51 gives U+B038, and 0x53 gives 0xAFE6+0x53 = U+B039.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xafe7 + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xafe6 + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xafe3 + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xafe2 + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xafdf + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xafde + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			// This method stops at 0xBD, so it maps 4 x (17+11) = 112 bytes onto U+B028..U+B097.
			// Any byte from 0xBE upward gives U+FFFD.
			cbOut.put((char) (0xafdb + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xafda + byte1));
		} else {
			// The unmapped trail byte has already been consumed, so decoding resumes at the next
			// byte rather than resyncing on it.
			cbOut.put('\ufffd');
		}
		return inErr;		
	}
	
	private boolean decodeHangulPart2(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// Trail 0x41 maps on its own to the code point 0x1102. Bytes 0x42..0x60 match no range and
		// give U+FFFD.
		switch (byte1) {
			case 0x41:
				cbOut.put((char) (0x1102));			
				break;
			default:
				// This continues the previous method's run: 0x61 gives 0xB037+0x61 = U+B098, right
				// after that method's last char U+B097. Ten ranges of 17 and 11 bytes cover 140
				// chars, ending at U+B123.
				if (byte1 >= 0x61 && byte1 < 0x72) {
					cbOut.put((char) (0xb037 + byte1));
				} else if (byte1 >= 0x73 && byte1 < 0x7e) {
					cbOut.put((char) (0xb036 + byte1));
				} else if (byte1 >= 0x81 && byte1 < 0x92) {
					cbOut.put((char) (0xb033 + byte1));
				} else if (byte1 >= 0x93 && byte1 < 0x9e) {
					cbOut.put((char) (0xb032 + byte1));
				} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
					cbOut.put((char) (0xb02f + byte1));
				} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
					cbOut.put((char) (0xb02e + byte1));
				} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
					cbOut.put((char) (0xb02b + byte1));
				} else if (byte1 >= 0xd3 && byte1 < 0xde) {
					cbOut.put((char) (0xb02a + byte1));
				} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
					cbOut.put((char) (0xb027 + byte1));
				} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
					// The upper bound is exclusive, so 0xFE and 0xFF give U+FFFD.
					cbOut.put((char) (0xb026 + byte1));
				} else {
					cbOut.put('\ufffd');
				}
				break;
		}
		return inErr;		
	}

	private boolean decodeHangulPart3(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// This continues at U+B124 (0xB0E3+0x41), one past the previous method's end. Twelve
		// ranges cover 168 chars, up to U+B1CB.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb0e3 + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb0e2 + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb0df + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb0de + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb0db + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb0da + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb0d7 + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb0d6 + byte1));
		} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
			cbOut.put((char) (0xb0d3 + byte1));
		} else if (byte1 >= 0xd3 && byte1 < 0xde) {
			cbOut.put((char) (0xb0d2 + byte1));
		} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
			cbOut.put((char) (0xb0cf + byte1));
		} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
			cbOut.put((char) (0xb0ce + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart4(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB18B+0x41 = U+B1CC, which follows the previous method's last char. The run
		// covers 168 chars, ending at U+B273.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb18b + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb18a + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb187 + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb186 + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb183 + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb182 + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb17f + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb17e + byte1));
		} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
			cbOut.put((char) (0xb17b + byte1));
		} else if (byte1 >= 0xd3 && byte1 < 0xde) {
			cbOut.put((char) (0xb17a + byte1));
		} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
			cbOut.put((char) (0xb177 + byte1));
		} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
			cbOut.put((char) (0xb176 + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart5(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB233+0x41 = U+B274. Like the first method, this one stops at 0xBD, so it
		// covers 112 chars, U+B274..U+B2E3.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb233 + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb232 + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb22f + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb22e + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb22b + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb22a + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb227 + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb226 + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart6(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// Trail 0x41 alone maps to 0x1103. Bytes 0x42..0x60 give U+FFFD.
		switch (byte1) {
			case 0x41:
				cbOut.put((char) (0x1103));			
				break;
			default:
				// 0x61 gives 0xB283+0x61 = U+B2E4, continuing from the previous method's U+B2E3.
				// The run covers 140 chars, ending at U+B36F.
				if (byte1 >= 0x61 && byte1 < 0x72) {
					cbOut.put((char) (0xb283 + byte1));
				} else if (byte1 >= 0x73 && byte1 < 0x7e) {
					cbOut.put((char) (0xb282 + byte1));
				} else if (byte1 >= 0x81 && byte1 < 0x92) {
					cbOut.put((char) (0xb27f + byte1));
				} else if (byte1 >= 0x93 && byte1 < 0x9e) {
					cbOut.put((char) (0xb27e + byte1));
				} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
					cbOut.put((char) (0xb27b + byte1));
				} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
					cbOut.put((char) (0xb27a + byte1));
				} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
					cbOut.put((char) (0xb277 + byte1));
				} else if (byte1 >= 0xd3 && byte1 < 0xde) {
					cbOut.put((char) (0xb276 + byte1));
				} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
					cbOut.put((char) (0xb273 + byte1));
				} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
					cbOut.put((char) (0xb272 + byte1));
				} else {
					cbOut.put('\ufffd');
				}
				break;
		}
		return inErr;		
	}

	private boolean decodeHangulPart7(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB32F+0x41 = U+B370. The run covers 168 chars, ending at U+B417.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb32f + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb32e + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb32b + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb32a + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb327 + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb326 + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb323 + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb322 + byte1));
		} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
			cbOut.put((char) (0xb31f + byte1));
		} else if (byte1 >= 0xd3 && byte1 < 0xde) {
			cbOut.put((char) (0xb31e + byte1));
		} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
			cbOut.put((char) (0xb31b + byte1));
		} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
			cbOut.put((char) (0xb31a + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart8(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB3D7+0x41 = U+B418. The run covers 168 chars, ending at U+B4BF.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb3d7 + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb3d6 + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb3d3 + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb3d2 + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb3cf + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb3ce + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb3cb + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb3ca + byte1));
		} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
			cbOut.put((char) (0xb3c7 + byte1));
		} else if (byte1 >= 0xd3 && byte1 < 0xde) {
			cbOut.put((char) (0xb3c6 + byte1));
		} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
			cbOut.put((char) (0xb3c3 + byte1));
		} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
			cbOut.put((char) (0xb3c2 + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart9(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB47F+0x41 = U+B4C0. Only eight ranges apply, up to 0xBD, so the run covers
		// 112 chars, U+B4C0..U+B52F.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb47f + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb47e + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb47b + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb47a + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb477 + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb476 + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb473 + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb472 + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart10(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// Trail 0x41 alone maps to 0x1104. Bytes 0x42..0x60 give U+FFFD.
		switch (byte1) {
			case 0x41:
				cbOut.put((char) (0x1104));			
				break;
			default:
				// 0x61 gives 0xB4CF+0x61 = U+B530, continuing from U+B52F. The run covers 140
				// chars, ending at U+B5BB.
				if (byte1 >= 0x61 && byte1 < 0x72) {
					cbOut.put((char) (0xb4cf + byte1));
				} else if (byte1 >= 0x73 && byte1 < 0x7e) {
					cbOut.put((char) (0xb4ce + byte1));
				} else if (byte1 >= 0x81 && byte1 < 0x92) {
					cbOut.put((char) (0xb4cb + byte1));
				} else if (byte1 >= 0x93 && byte1 < 0x9e) {
					cbOut.put((char) (0xb4ca + byte1));
				} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
					cbOut.put((char) (0xb4c7 + byte1));
				} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
					cbOut.put((char) (0xb4c6 + byte1));
				} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
					cbOut.put((char) (0xb4c3 + byte1));
				} else if (byte1 >= 0xd3 && byte1 < 0xde) {
					cbOut.put((char) (0xb4c2 + byte1));
				} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
					cbOut.put((char) (0xb4bf + byte1));
				} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
					cbOut.put((char) (0xb4be + byte1));
				} else {
					cbOut.put('\ufffd');
				}
				break;
		}
		return inErr;		
	}

	private boolean decodeHangulPart11(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB57B+0x41 = U+B5BC. The run covers 168 chars, ending at U+B663.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb57b + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb57a + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb577 + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb576 + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb573 + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb572 + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb56f + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb56e + byte1));
		} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
			cbOut.put((char) (0xb56b + byte1));
		} else if (byte1 >= 0xd3 && byte1 < 0xde) {
			cbOut.put((char) (0xb56a + byte1));
		} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
			cbOut.put((char) (0xb567 + byte1));
		} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
			cbOut.put((char) (0xb566 + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart12(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB623+0x41 = U+B664. The run covers 168 chars, ending at U+B70B.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb623 + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb622 + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb61f + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb61e + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb61b + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb61a + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb617 + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb616 + byte1));
		} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
			cbOut.put((char) (0xb613 + byte1));
		} else if (byte1 >= 0xd3 && byte1 < 0xde) {
			cbOut.put((char) (0xb612 + byte1));
		} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
			cbOut.put((char) (0xb60f + byte1));
		} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
			cbOut.put((char) (0xb60e + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart13(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB6CB+0x41 = U+B70C. This method also stops at 0xBD and covers 112 chars,
		// U+B70C..U+B77B.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb6cb + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb6ca + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb6c7 + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb6c6 + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb6c3 + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb6c2 + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb6bf + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb6be + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}

	private boolean decodeHangulPart14(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// Trail 0x41 alone maps to 0x1105. Bytes 0x42..0x60 give U+FFFD.
		switch (byte1) {
			case 0x41:
				cbOut.put((char) (0x1105));			
				break;
			default:
				// 0x61 gives 0xB71B+0x61 = U+B77C, continuing from U+B77B. The run covers 140
				// chars, ending at U+B807.
				if (byte1 >= 0x61 && byte1 < 0x72) {
					cbOut.put((char) (0xb71b + byte1));
				} else if (byte1 >= 0x73 && byte1 < 0x7e) {
					cbOut.put((char) (0xb71a + byte1));
				} else if (byte1 >= 0x81 && byte1 < 0x92) {
					cbOut.put((char) (0xb717 + byte1));
				} else if (byte1 >= 0x93 && byte1 < 0x9e) {
					cbOut.put((char) (0xb716 + byte1));
				} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
					cbOut.put((char) (0xb713 + byte1));
				} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
					cbOut.put((char) (0xb712 + byte1));
				} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
					cbOut.put((char) (0xb70f + byte1));
				} else if (byte1 >= 0xd3 && byte1 < 0xde) {
					cbOut.put((char) (0xb70e + byte1));
				} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
					cbOut.put((char) (0xb70b + byte1));
				} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
					cbOut.put((char) (0xb70a + byte1));
				} else {
					cbOut.put('\ufffd');
				}
				break;
		}
		return inErr;		
	}

	private boolean decodeHangulPart15(ByteBuffer bbIn, CharBuffer cbOut) throws IOException {
		boolean inErr = false;
		
		if (!bbIn.hasRemaining()) {
			cbOut.put('\ufffd');
			return true;
		}
		short byte1 = (short) (bbIn.get() & 0xFF);

		// 0x41 gives 0xB7C7+0x41 = U+B808. The run covers 168 chars; 0xFD gives 0xB7B2+0xFD =
		// U+B8AF, the last char of this run.
		if (byte1 >= 0x41 && byte1 < 0x52) {
			cbOut.put((char) (0xb7c7 + byte1));
		} else if (byte1 >= 0x53 && byte1 < 0x5e) {
			cbOut.put((char) (0xb7c6 + byte1));
		} else if (byte1 >= 0x61 && byte1 < 0x72) {
			cbOut.put((char) (0xb7c3 + byte1));
		} else if (byte1 >= 0x73 && byte1 < 0x7e) {
			cbOut.put((char) (0xb7c2 + byte1));
		} else if (byte1 >= 0x81 && byte1 < 0x92) {
			cbOut.put((char) (0xb7bf + byte1));
		} else if (byte1 >= 0x93 && byte1 < 0x9e) {
			cbOut.put((char) (0xb7be + byte1));
		} else if (byte1 >= 0xa1 && byte1 < 0xb2) {
			cbOut.put((char) (0xb7bb + byte1));
		} else if (byte1 >= 0xb3 && byte1 < 0xbe) {
			cbOut.put((char) (0xb7ba + byte1));
		} else if (byte1 >= 0xc1 && byte1 < 0xd2) {
			cbOut.put((char) (0xb7b7 + byte1));
		} else if (byte1 >= 0xd3 && byte1 < 0xde) {
			cbOut.put((char) (0xb7b6 + byte1));
		} else if (byte1 >= 0xe1 && byte1 < 0xf2) {
			cbOut.put((char) (0xb7b3 + byte1));
		} else if (byte1 >= 0xf3 && byte1 < 0xfe) {
			cbOut.put((char) (0xb7b2 + byte1));
		} else {
			cbOut.put('\ufffd');
		}
		return inErr;		
	}
}
