package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Each decodeHangulRunN method maps the trail bytes of one lead byte onto a single unbroken block
 * of chars, and the blocks chain from one method to the next. Run1 ends at 0xC96A + 0xFD = 0xCA67
 * and Run2 starts at 0xCA27 + 0x41 = 0xCA68. Changing one offset shifts every char after it in
 * that block and breaks the chain with the neighbour.
 */
class HWP_HANGUL extends MBCSMap {
	// Each method below reads the trail byte that follows one lead byte and writes the mapped
	// character, or U+FFFD when the byte is not mapped. It returns true only when the input
	// ended before the trail byte.
    private boolean decodeHangulRun1(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		// This flag is never set to true. A byte with no mapping still returns false, and it is
		// reported only by the U+FFFD written to the output.
		boolean error = false;
		short b;
		// If the input ends right after the lead byte, one U+FFFD is written and true is returned,
		// so the caller can tell a cut-off sequence apart from an unmapped trail byte.
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		// get() yields a signed byte, so 0xA1 would read as -95 and match no range. Masking with
		// 0xff keeps the value in 0..255.
		b = (short) (byteBuffer.get() & 0xff);
		// Trail 0x41 is the only mapped value below 0x61 in this method. It maps to the single
		// jamo U+110D and takes no slot in the syllable block.
		switch (b) {
		case 0x41:
			charBuffer.put((char) 0x110D);
			break;
		default:
			// Ranges come in pairs of 17 (xx1..xx1+0x10) and 11 (xx3..xx3+0xA), so each row of 16
			// trail values gives 28 chars. The skipped bytes 0x72, 0x7E..0x80 and so on are
			// absorbed by lowering the offset at each gap. For example, 0x71 -> 0xC97B + 0x71 =
			// 0xC9EC, 0x73 -> 0xC97A + 0x73 = 0xC9ED, and 0x81 -> 0xC977 + 0x81 = 0xC9F8, right
			// after 0x7D -> 0xC9F7. Bytes in the gaps, and 0xFE and 0xFF, become U+FFFD.
			if (b >= 0x61 && b < 0x72)
				charBuffer.put((char) (0xC97B + b));
			else if (b >= 0x73 && b < 0x7E)
				charBuffer.put((char) (0xC97A + b));
			else if (b >= 0x81 && b < 0x92)
				charBuffer.put((char) (0xC977 + b));
			else if (b >= 0x93 && b < 0x9E)
				charBuffer.put((char) (0xC976 + b));
			else if (b >= 0xA1 && b < 0xB2)
				charBuffer.put((char) (0xC973 + b));
			else if (b >= 0xB3 && b < 0xBE)
				charBuffer.put((char) (0xC972 + b));
			else if (b >= 0xC1 && b < 0xD2)
				charBuffer.put((char) (0xC96F + b));
			else if (b >= 0xD3 && b < 0xDE)
				charBuffer.put((char) (0xC96E + b));
			else if (b >= 0xE1 && b < 0xF2)
				charBuffer.put((char) (0xC96B + b));
			else if (b >= 0xF3 && b < 0xFE)
				charBuffer.put((char) (0xC96A + b));
			else
				charBuffer.put((char) 0xFFFD);
		}
		// Any trail byte that was read is consumed even when unmapped, so decoding resumes at the
		// byte after it.
		return error;
	}

	private boolean decodeHangulRun2(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// This method has twelve ranges starting at 0x41, giving 6 x 28 = 168 chars from 0xCA68
		// (0x41) to 0xCA12 + 0xFD = 0xCB0F.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCA27 + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCA26 + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCA23 + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCA22 + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCA1F + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCA1E + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCA1B + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCA1A + b));
		else if (b >= 0xC1 && b < 0xD2)
			charBuffer.put((char) (0xCA17 + b));
		else if (b >= 0xD3 && b < 0xDE)
			charBuffer.put((char) (0xCA16 + b));
		else if (b >= 0xE1 && b < 0xF2)
			charBuffer.put((char) (0xCA13 + b));
		else if (b >= 0xF3 && b < 0xFE)
			charBuffer.put((char) (0xCA12 + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun3(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// This block picks up where Run2 stopped. 0xCACF + 0x41 = 0xCB10 is one past 0xCB0F, and
		// the last value is 0xCABA + 0xFD = 0xCBB7.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCACF + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCACE + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCACB + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCACA + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCAC7 + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCAC6 + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCAC3 + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCAC2 + b));
		else if (b >= 0xC1 && b < 0xD2)
			charBuffer.put((char) (0xCABF + b));
		else if (b >= 0xD3 && b < 0xDE)
			charBuffer.put((char) (0xCABE + b));
		else if (b >= 0xE1 && b < 0xF2)
			charBuffer.put((char) (0xCABB + b));
		else if (b >= 0xF3 && b < 0xFE)
			charBuffer.put((char) (0xCABA + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun4(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// Only eight ranges are used here, so trail bytes 0xC1 and above are unmapped and give
		// U+FFFD. The block is 4 x 28 = 112 chars, from 0xCBB8 (0x41) to 0xCB6A + 0xBD = 0xCC27.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCB77 + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCB76 + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCB73 + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCB72 + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCB6F + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCB6E + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCB6B + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCB6A + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun5(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// As in Run1, trail 0x41 is a lone jamo, here U+110E. The syllables start at 0x61: 0xCBC7
		// + 0x61 = 0xCC28, one past Run4's last char.
		switch (b) {
		case 0x41:
			charBuffer.put((char) 0x110E);
			break;
		default:
			if (b >= 0x61 && b < 0x72)
				charBuffer.put((char) (0xCBC7 + b));
			else if (b >= 0x73 && b < 0x7E)
				charBuffer.put((char) (0xCBC6 + b));
			else if (b >= 0x81 && b < 0x92)
				charBuffer.put((char) (0xCBC3 + b));
			else if (b >= 0x93 && b < 0x9E)
				charBuffer.put((char) (0xCBC2 + b));
			else if (b >= 0xA1 && b < 0xB2)
				charBuffer.put((char) (0xCBBF + b));
			else if (b >= 0xB3 && b < 0xBE)
				charBuffer.put((char) (0xCBBE + b));
			else if (b >= 0xC1 && b < 0xD2)
				charBuffer.put((char) (0xCBBB + b));
			else if (b >= 0xD3 && b < 0xDE)
				charBuffer.put((char) (0xCBBA + b));
			else if (b >= 0xE1 && b < 0xF2)
				charBuffer.put((char) (0xCBB7 + b));
			else if (b >= 0xF3 && b < 0xFE)
				charBuffer.put((char) (0xCBB6 + b));
			else
				charBuffer.put((char) 0xFFFD);
		}
		return error;
	}

	private boolean decodeHangulRun6(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// The block runs from 0xCC73 + 0x41 = 0xCCB4 to 0xCC5E + 0xFD = 0xCD5B.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCC73 + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCC72 + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCC6F + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCC6E + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCC6B + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCC6A + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCC67 + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCC66 + b));
		else if (b >= 0xC1 && b < 0xD2)
			charBuffer.put((char) (0xCC63 + b));
		else if (b >= 0xD3 && b < 0xDE)
			charBuffer.put((char) (0xCC62 + b));
		else if (b >= 0xE1 && b < 0xF2)
			charBuffer.put((char) (0xCC5F + b));
		else if (b >= 0xF3 && b < 0xFE)
			charBuffer.put((char) (0xCC5E + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun7(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// The block continues from 0xCD1B + 0x41 = 0xCD5C, which follows Run6, and ends at 0xCD06
		// + 0xFD = 0xCE03.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCD1B + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCD1A + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCD17 + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCD16 + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCD13 + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCD12 + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCD0F + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCD0E + b));
		else if (b >= 0xC1 && b < 0xD2)
			charBuffer.put((char) (0xCD0B + b));
		else if (b >= 0xD3 && b < 0xDE)
			charBuffer.put((char) (0xCD0A + b));
		else if (b >= 0xE1 && b < 0xF2)
			charBuffer.put((char) (0xCD07 + b));
		else if (b >= 0xF3 && b < 0xFE)
			charBuffer.put((char) (0xCD06 + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun8(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// This is another short block of eight ranges, so trail bytes from 0xC1 upward give
		// U+FFFD. It runs from 0xCDC3 + 0x41 = 0xCE04 to 0xCDB6 + 0xBD = 0xCE73.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCDC3 + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCDC2 + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCDBF + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCDBE + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCDBB + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCDBA + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCDB7 + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCDB6 + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun9(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// Trail 0x41 gives U+110F. The syllables resume at 0xCE13 + 0x61 = 0xCE74, directly after
		// Run8.
		switch (b) {
		case 0x41:
			charBuffer.put((char) 0x110F);
			break;
		default:
			if (b >= 0x61 && b < 0x72)
				charBuffer.put((char) (0xCE13 + b));
			else if (b >= 0x73 && b < 0x7E)
				charBuffer.put((char) (0xCE12 + b));
			else if (b >= 0x81 && b < 0x92)
				charBuffer.put((char) (0xCE0F + b));
			else if (b >= 0x93 && b < 0x9E)
				charBuffer.put((char) (0xCE0E + b));
			else if (b >= 0xA1 && b < 0xB2)
				charBuffer.put((char) (0xCE0B + b));
			else if (b >= 0xB3 && b < 0xBE)
				charBuffer.put((char) (0xCE0A + b));
			else if (b >= 0xC1 && b < 0xD2)
				charBuffer.put((char) (0xCE07 + b));
			else if (b >= 0xD3 && b < 0xDE)
				charBuffer.put((char) (0xCE06 + b));
			else if (b >= 0xE1 && b < 0xF2)
				charBuffer.put((char) (0xCE03 + b));
			else if (b >= 0xF3 && b < 0xFE)
				charBuffer.put((char) (0xCE02 + b));
			else
				charBuffer.put((char) 0xFFFD);
		}
		return error;
	}

	private boolean decodeHangulRun10(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// The block runs from 0xCEBF + 0x41 = 0xCF00 to 0xCEAA + 0xFD = 0xCFA7.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCEBF + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCEBE + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCEBB + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCEBA + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCEB7 + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCEB6 + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCEB3 + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCEB2 + b));
		else if (b >= 0xC1 && b < 0xD2)
			charBuffer.put((char) (0xCEAF + b));
		else if (b >= 0xD3 && b < 0xDE)
			charBuffer.put((char) (0xCEAE + b));
		else if (b >= 0xE1 && b < 0xF2)
			charBuffer.put((char) (0xCEAB + b));
		else if (b >= 0xF3 && b < 0xFE)
			charBuffer.put((char) (0xCEAA + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun11(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// The block runs from 0xCF67 + 0x41 = 0xCFA8 to 0xCF52 + 0xFD = 0xD04F.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xCF67 + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xCF66 + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xCF63 + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xCF62 + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xCF5F + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xCF5E + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xCF5B + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xCF5A + b));
		else if (b >= 0xC1 && b < 0xD2)
			charBuffer.put((char) (0xCF57 + b));
		else if (b >= 0xD3 && b < 0xDE)
			charBuffer.put((char) (0xCF56 + b));
		else if (b >= 0xE1 && b < 0xF2)
			charBuffer.put((char) (0xCF53 + b));
		else if (b >= 0xF3 && b < 0xFE)
			charBuffer.put((char) (0xCF52 + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun12(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// This block has eight ranges, with U+FFFD for 0xC1 and above. It runs from 0xD00F + 0x41
		// = 0xD050 to 0xD002 + 0xBD = 0xD0BF.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xD00F + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xD00E + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xD00B + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xD00A + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xD007 + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xD006 + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xD003 + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xD002 + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}

	private boolean decodeHangulRun13(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// Trail 0x41 gives U+1110. The syllables start at 0xD05F + 0x61 = 0xD0C0, after Run12.
		switch (b) {
		case 0x41:
			charBuffer.put((char) 0x1110);
			break;
		default:
			if (b >= 0x61 && b < 0x72)
				charBuffer.put((char) (0xD05F + b));
			else if (b >= 0x73 && b < 0x7E)
				charBuffer.put((char) (0xD05E + b));
			else if (b >= 0x81 && b < 0x92)
				charBuffer.put((char) (0xD05B + b));
			else if (b >= 0x93 && b < 0x9E)
				charBuffer.put((char) (0xD05A + b));
			else if (b >= 0xA1 && b < 0xB2)
				charBuffer.put((char) (0xD057 + b));
			else if (b >= 0xB3 && b < 0xBE)
				charBuffer.put((char) (0xD056 + b));
			else if (b >= 0xC1 && b < 0xD2)
				charBuffer.put((char) (0xD053 + b));
			else if (b >= 0xD3 && b < 0xDE)
				charBuffer.put((char) (0xD052 + b));
			else if (b >= 0xE1 && b < 0xF2)
				charBuffer.put((char) (0xD04F + b));
			else if (b >= 0xF3 && b < 0xFE)
				charBuffer.put((char) (0xD04E + b));
			else
				charBuffer.put((char) 0xFFFD);
		}
		return error;
	}

	private boolean decodeHangulRun14(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		boolean error = false;
		short b;
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put((char) 0xFFFD);
			return true;
		}
		b = (short) (byteBuffer.get() & 0xff);
		// This last block runs from 0xD10B + 0x41 = 0xD14C to 0xD0F6 + 0xFD = 0xD1F3.
		if (b >= 0x41 && b < 0x52)
			charBuffer.put((char) (0xD10B + b));
		else if (b >= 0x53 && b < 0x5E)
			charBuffer.put((char) (0xD10A + b));
		else if (b >= 0x61 && b < 0x72)
			charBuffer.put((char) (0xD107 + b));
		else if (b >= 0x73 && b < 0x7E)
			charBuffer.put((char) (0xD106 + b));
		else if (b >= 0x81 && b < 0x92)
			charBuffer.put((char) (0xD103 + b));
		else if (b >= 0x93 && b < 0x9E)
			charBuffer.put((char) (0xD102 + b));
		else if (b >= 0xA1 && b < 0xB2)
			charBuffer.put((char) (0xD0FF + b));
		else if (b >= 0xB3 && b < 0xBE)
			charBuffer.put((char) (0xD0FE + b));
		else if (b >= 0xC1 && b < 0xD2)
			charBuffer.put((char) (0xD0FB + b));
		else if (b >= 0xD3 && b < 0xDE)
			charBuffer.put((char) (0xD0FA + b));
		else if (b >= 0xE1 && b < 0xF2)
			charBuffer.put((char) (0xD0F7 + b));
		else if (b >= 0xF3 && b < 0xFE)
			charBuffer.put((char) (0xD0F6 + b));
		else
			charBuffer.put((char) 0xFFFD);
		return error;
	}
}
