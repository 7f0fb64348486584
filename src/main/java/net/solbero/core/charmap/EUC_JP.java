/*
 * Decodes a byte stream into chars by turning each two-byte sequence into a two-byte CP932 code
 * and passing that code to the shared CP932 map's getSingle, which writes the output char.
 * getCharsWithEvents reads one lead byte per pass. Bytes below 0x80, and the few high bytes with
 * no handler of their own, go straight to getSingle. Every other listed lead byte goes to its
 * decodeLeadByte handler, which consumes one trail byte, adds a fixed offset to it and calls
 * getSingle. Any byte or pair with no mapping becomes U+FFFD, and the optional events object is
 * notified once per lead byte.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Declares no instance fields, so every instance works through the one static cp932Map returned by
 * CharMaps.CP932.getInstance(). Each pair of neighbouring lead bytes shares one CP932 first byte.
 * The lower-numbered lead of the pair fills trail codes 0x40–0x9E, and the next lead fills
 * 0x9F–0xFC.
 */
class EUC_JP extends MBCSMap {
	// 共有するCP932のインスタンスをそのまま使い回す
	private static final CharMap cp932Map = CharMaps.CP932.getInstance();

	/**
	 * Decodes until a NUL byte is read, input runs out, or chars is full, and leaves both buffers'
	 * positions after the last byte consumed and char written. It returns true only when a NUL
	 * stopped decoding while input and output room both remain. A caller can use that result to
	 * tell a NUL-terminated stop from a buffer limit.
	 */
	@Override
	public final boolean getCharsWithEvents(ByteBuffer bytes, CharBuffer chars, CharMapEvents events) throws IOException {

		// Set by a NUL lead byte, or by a handler that finds no trail byte after its lead.
		boolean done = false;
		// Both buffers are tested before each lead byte is read, so at least one output slot
		// exists before any U+FFFD or getSingle write in this pass.
		while (!done && bytes.hasRemaining() && chars.hasRemaining()) {
			// The byte is masked to 0–255 because Java bytes are signed. Without the mask, 0xA1
			// would read as -95 and match no case label.
			short byteChar = (short) (bytes.get() & 0xFF);
			switch (byteChar) {

			// Each lead byte handler maps its trail byte onto the matching CP932 double-byte code
			case 0x00: // NUL
				// The NUL is consumed but nothing is written for it. The events call below still
				// fires for it.
				done = true;
				break;

			case 0xA1:
				// Each handler returns true only when the lead byte was the last input byte. It
				// then has already written U+FFFD in place of the incomplete pair.
				done = decodeLeadByte161(bytes, chars);
				break;

			case 0xA2:
				done = decodeLeadByte162(bytes, chars);
				break;

			case 0xA3:
				done = decodeLeadByte163(bytes, chars);
				break;

			case 0xA4:
				done = decodeLeadByte164(bytes, chars);
				break;

			case 0xA5:
				done = decodeLeadByte165(bytes, chars);
				break;

			case 0xA6:
				done = decodeLeadByte166(bytes, chars);
				break;

			case 0xA7:
				done = decodeLeadByte167(bytes, chars);
				break;

			case 0xA8:
				done = decodeLeadByte168(bytes, chars);
				break;

			// Of the bytes 0xA9 through 0xAF, only 0xAD has a handler. The others fall to the
			// default branch.
			case 0xAD:
				done = decodeLeadByte173(bytes, chars);
				break;

			// From 0xB0 through 0xF4, every lead byte has a handler, so none of them reaches the
			// default branch.
			case 0xB0:
				done = decodeLeadByte176(bytes, chars);
				break;

			case 0xB1:
				done = decodeLeadByte177(bytes, chars);
				break;

			case 0xB2:
				done = decodeLeadByte178(bytes, chars);
				break;

			case 0xB3:
				done = decodeLeadByte179(bytes, chars);
				break;

			case 0xB4:
				done = decodeLeadByte180(bytes, chars);
				break;

			case 0xB5:
				done = decodeLeadByte181(bytes, chars);
				break;

			case 0xB6:
				done = decodeLeadByte182(bytes, chars);
				break;

			case 0xB7:
				done = decodeLeadByte183(bytes, chars);
				break;

			case 0xB8:
				done = decodeLeadByte184(bytes, chars);
				break;

			case 0xB9:
				done = decodeLeadByte185(bytes, chars);
				break;

			case 0xBA:
				done = decodeLeadByte186(bytes, chars);
				break;

			case 0xBB:
				done = decodeLeadByte187(bytes, chars);
				break;

			case 0xBC:
				done = decodeLeadByte188(bytes, chars);
				break;

			case 0xBD:
				done = decodeLeadByte189(bytes, chars);
				break;

			case 0xBE:
				done = decodeLeadByte190(bytes, chars);
				break;

			case 0xBF:
				done = decodeLeadByte191(bytes, chars);
				break;

			case 0xC0:
				done = decodeLeadByte192(bytes, chars);
				break;

			case 0xC1:
				done = decodeLeadByte193(bytes, chars);
				break;

			case 0xC2:
				done = decodeLeadByte194(bytes, chars);
				break;

			case 0xC3:
				done = decodeLeadByte195(bytes, chars);
				break;

			case 0xC4:
				done = decodeLeadByte196(bytes, chars);
				break;

			case 0xC5:
				done = decodeLeadByte197(bytes, chars);
				break;

			case 0xC6:
				done = decodeLeadByte198(bytes, chars);
				break;

			case 0xC7:
				done = decodeLeadByte199(bytes, chars);
				break;

			case 0xC8:
				done = decodeLeadByte200(bytes, chars);
				break;

			case 0xC9:
				done = decodeLeadByte201(bytes, chars);
				break;

			case 0xCA:
				done = decodeLeadByte202(bytes, chars);
				break;

			case 0xCB:
				done = decodeLeadByte203(bytes, chars);
				break;

			case 0xCC:
				done = decodeLeadByte204(bytes, chars);
				break;

			case 0xCD:
				done = decodeLeadByte205(bytes, chars);
				break;

			case 0xCE:
				done = decodeLeadByte206(bytes, chars);
				break;

			case 0xCF:
				done = decodeLeadByte207(bytes, chars);
				break;

			case 0xD0:
				done = decodeLeadByte208(bytes, chars);
				break;

			case 0xD1:
				done = decodeLeadByte209(bytes, chars);
				break;

			case 0xD2:
				done = decodeLeadByte210(bytes, chars);
				break;

			case 0xD3:
				done = decodeLeadByte211(bytes, chars);
				break;

			case 0xD4:
				done = decodeLeadByte212(bytes, chars);
				break;

			case 0xD5:
				done = decodeLeadByte213(bytes, chars);
				break;

			case 0xD6:
				done = decodeLeadByte214(bytes, chars);
				break;

			case 0xD7:
				done = decodeLeadByte215(bytes, chars);
				break;

			case 0xD8:
				done = decodeLeadByte216(bytes, chars);
				break;

			case 0xD9:
				done = decodeLeadByte217(bytes, chars);
				break;

			case 0xDA:
				done = decodeLeadByte218(bytes, chars);
				break;

			case 0xDB:
				done = decodeLeadByte219(bytes, chars);
				break;

			case 0xDC:
				done = decodeLeadByte220(bytes, chars);
				break;

			case 0xDD:
				done = decodeLeadByte221(bytes, chars);
				break;

			case 0xDE:
				done = decodeLeadByte222(bytes, chars);
				break;

			// Lead 0xDF is where the CP932 first byte jumps from 0x9F to 0xE0. The handlers for
			// 0xDF and above therefore use offsets that start from 57247 instead of continuing
			// past 40702.
			case 0xDF:
				done = decodeLeadByte223(bytes, chars);
				break;

			case 0xE0:
				done = decodeLeadByte224(bytes, chars);
				break;

			case 0xE1:
				done = decodeLeadByte225(bytes, chars);
				break;

			case 0xE2:
				done = decodeLeadByte226(bytes, chars);
				break;

			case 0xE3:
				done = decodeLeadByte227(bytes, chars);
				break;

			case 0xE4:
				done = decodeLeadByte228(bytes, chars);
				break;

			case 0xE5:
				done = decodeLeadByte229(bytes, chars);
				break;

			case 0xE6:
				done = decodeLeadByte230(bytes, chars);
				break;

			case 0xE7:
				done = decodeLeadByte231(bytes, chars);
				break;

			case 0xE8:
				done = decodeLeadByte232(bytes, chars);
				break;

			case 0xE9:
				done = decodeLeadByte233(bytes, chars);
				break;

			case 0xEA:
				done = decodeLeadByte234(bytes, chars);
				break;

			case 0xEB:
				done = decodeLeadByte235(bytes, chars);
				break;

			case 0xEC:
				done = decodeLeadByte236(bytes, chars);
				break;

			case 0xED:
				done = decodeLeadByte237(bytes, chars);
				break;

			case 0xEE:
				done = decodeLeadByte238(bytes, chars);
				break;

			case 0xEF:
				done = decodeLeadByte239(bytes, chars);
				break;

			case 0xF0:
				done = decodeLeadByte240(bytes, chars);
				break;

			case 0xF1:
				done = decodeLeadByte241(bytes, chars);
				break;

			case 0xF2:
				done = decodeLeadByte242(bytes, chars);
				break;

			case 0xF3:
				done = decodeLeadByte243(bytes, chars);
				break;

			case 0xF4:
				done = decodeLeadByte244(bytes, chars);
				break;

			// The default branch sees 0x01–0x7F, the high bytes without a case (0xA9–0xAC, 0xAE,
			// 0xAF), and 0x80–0xA0 and 0xF5–0xFF. The value 0x00 never arrives here because its
			// case comes first.
			default:
				if (byteChar >= 0x00 && byteChar < 0x80) {
					// A byte below 0x80 is looked up as a one-byte CP932 code equal to the byte
					// itself. For example, 0x41 is looked up as 0x41.
					cp932Map.getSingle((char) (0x00 + byteChar), chars);
				} else if (byteChar >= 0xA1 && byteChar < 0xE0) {
					// Only 0xA9–0xAC, 0xAE and 0xAF can reach this test, because every other byte
					// from 0xA1 to 0xDF has a case above. Each is passed to getSingle unchanged,
					// as a one-byte code.
					cp932Map.getSingle((char) (0x0000 + byteChar), chars);
				} else {
					// This covers 0x80–0xA0 and 0xF5–0xFF. One replacement char is written, and no
					// trail byte is read.
					chars.put('\ufffd');
				}
				break;
			}

			// Fires once per lead byte, whatever was written, including U+FFFD and the NUL that
			// writes nothing. A null events object skips notification.
			if (events != null) {
				events.mappedCharEvent();
			}

		}

		// When a handler set done, the input is already empty, so this returns false. Only a NUL
		// with bytes still left and output room still free returns true.
		if (done && bytes.hasRemaining() && chars.hasRemaining()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Lead 0xA1: 32927 is 0x809F. Trail 0xA1 becomes 0x809F + 0xA1 = 0x8140, and trail 0xDF
	 * becomes 0x817E. From trail 0xE0 the offset grows by one, so 0xE0 gives 0x8180 and 0xFE gives
	 * 0x819E, and 0x817F is never produced.
	 */
	private boolean decodeLeadByte161(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		// Reached when the lead byte was the last input byte. That lead is already consumed, so
		// one U+FFFD stands for it, and returning true ends the caller's loop.
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		// The trail byte is consumed even when it is out of range, so decoding resumes at the byte
		// after it.
		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (32927 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			// The upper bound 0xFF is exclusive, so a trail byte of 0xFF falls to U+FFFD in every
			// handler.
			cp932Map.getSingle((char) (32928 + byteChar), chars);
		} else {
			// A bad trail byte writes one U+FFFD but leaves done false, so decoding continues.
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xA2: trail 0xA1–0xFE plus 33022 (0x80FE) gives 0x819F–0x81FC. This completes first
	 * byte 0x81, which lead 0xA1 began.
	 */
	private boolean decodeLeadByte162(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (33022 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xA3 accepts only trail 0xB0–0xDA, which gives 0x824F–0x8279, and 0xE1–0xFA, which
	 * gives 0x8281–0x829A. The offset again grows by one at the gap.
	 */
	private boolean decodeLeadByte163(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xB0 && byteChar < 0xDB) {
			cp932Map.getSingle((char) (33183 + byteChar), chars);
		} else if (byteChar >= 0xE1 && byteChar < 0xFB) {
			cp932Map.getSingle((char) (33184 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xA4: trail 0xA1–0xF3 plus 33278 (0x81FE) gives 0x829F–0x82F1. Trail bytes from 0xF4
	 * give U+FFFD.
	 */
	private boolean decodeLeadByte164(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xF4) {
			cp932Map.getSingle((char) (33278 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xA5: trail 0xA1–0xDF gives 0x8340–0x837E, and trail 0xE0–0xF6 gives 0x8380–0x8396.
	 */
	private boolean decodeLeadByte165(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (33439 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xF7) {
			cp932Map.getSingle((char) (33440 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xA6: trail 0xA1–0xD8 plus 33534 (0x82FE) gives 0x839F–0x83D6.
	 */
	private boolean decodeLeadByte166(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xD9) {
			cp932Map.getSingle((char) (33534 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xA7: trail 0xA1–0xDF gives 0x8440–0x847E, and trail 0xE0–0xF1 gives 0x8480–0x8491.
	 */
	private boolean decodeLeadByte167(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (33695 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xF2) {
			cp932Map.getSingle((char) (33696 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xA8: trail 0xA1–0xC0 plus 33790 (0x83FE) gives 0x849F–0x84BE.
	 */
	private boolean decodeLeadByte168(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xC1) {
			cp932Map.getSingle((char) (33790 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xAD: trail 0xA1–0xDF gives 0x8740–0x877E, and trail 0xE0–0xFC gives 0x8780–0x879C. No
	 * handler uses first byte 0x85 or 0x86.
	 */
	private boolean decodeLeadByte173(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (34463 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFD) {
			cp932Map.getSingle((char) (34464 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB0: trail 0xA1–0xFE plus 34814 (0x87FE) gives 0x889F–0x88FC. First byte 0x88 has no
	 * lower half here, because no handler exists for 0xAF.
	 */
	private boolean decodeLeadByte176(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (34814 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB1 pairs with 0xB2 on first byte 0x89. Trail 0xA1–0xDF gives 0x8940–0x897E, and trail
	 * 0xE0–0xFE gives 0x8980–0x899E.
	 */
	private boolean decodeLeadByte177(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (34975 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (34976 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB2: 35070 is 0x88FE, so trail 0xA1–0xFE gives 0x899F–0x89FC.
	 */
	private boolean decodeLeadByte178(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (35070 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB3: 35231 is 0x899F, so the outputs are 0x8A40–0x8A7E and then 0x8A80–0x8A9E.
	 */
	private boolean decodeLeadByte179(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (35231 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (35232 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB4: 35326 is 0x89FE, so the outputs are 0x8A9F–0x8AFC.
	 */
	private boolean decodeLeadByte180(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (35326 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB5: 35487 is 0x8A9F, so the outputs are 0x8B40–0x8B7E and 0x8B80–0x8B9E.
	 */
	private boolean decodeLeadByte181(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (35487 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (35488 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB6: 35582 is 0x8AFE, so the outputs are 0x8B9F–0x8BFC.
	 */
	private boolean decodeLeadByte182(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (35582 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB7: 35743 is 0x8B9F, so the outputs are 0x8C40–0x8C7E and 0x8C80–0x8C9E.
	 */
	private boolean decodeLeadByte183(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (35743 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (35744 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB8: 35838 is 0x8BFE, so the outputs are 0x8C9F–0x8CFC.
	 */
	private boolean decodeLeadByte184(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (35838 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xB9: 35999 is 0x8C9F, so the outputs are 0x8D40–0x8D7E and 0x8D80–0x8D9E.
	 */
	private boolean decodeLeadByte185(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (35999 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36000 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xBA: 36094 is 0x8CFE, so the outputs are 0x8D9F–0x8DFC.
	 */
	private boolean decodeLeadByte186(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36094 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xBB: 36255 is 0x8D9F, so the outputs are 0x8E40–0x8E7E and 0x8E80–0x8E9E.
	 */
	private boolean decodeLeadByte187(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (36255 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36256 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xBC: 36350 is 0x8DFE, so the outputs are 0x8E9F–0x8EFC.
	 */
	private boolean decodeLeadByte188(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36350 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xBD: 36511 is 0x8E9F, so the outputs are 0x8F40–0x8F7E and 0x8F80–0x8F9E.
	 */
	private boolean decodeLeadByte189(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (36511 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36512 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xBE: 36606 is 0x8EFE, so the outputs are 0x8F9F–0x8FFC.
	 */
	private boolean decodeLeadByte190(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36606 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xBF: 36767 is 0x8F9F, so the outputs are 0x9040–0x907E and 0x9080–0x909E.
	 */
	private boolean decodeLeadByte191(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (36767 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36768 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC0: 36862 is 0x8FFE, so the outputs are 0x909F–0x90FC.
	 */
	private boolean decodeLeadByte192(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (36862 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC1: 37023 is 0x909F, so the outputs are 0x9140–0x917E and 0x9180–0x919E.
	 */
	private boolean decodeLeadByte193(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (37023 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37024 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC2: 37118 is 0x90FE, so the outputs are 0x919F–0x91FC.
	 */
	private boolean decodeLeadByte194(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37118 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC3: 37279 is 0x919F, so the outputs are 0x9240–0x927E and 0x9280–0x929E.
	 */
	private boolean decodeLeadByte195(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (37279 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37280 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC4: 37374 is 0x91FE, so the outputs are 0x929F–0x92FC.
	 */
	private boolean decodeLeadByte196(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37374 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC5: 37535 is 0x929F, so the outputs are 0x9340–0x937E and 0x9380–0x939E.
	 */
	private boolean decodeLeadByte197(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (37535 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37536 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC6: 37630 is 0x92FE, so the outputs are 0x939F–0x93FC.
	 */
	private boolean decodeLeadByte198(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37630 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC7: 37791 is 0x939F, so the outputs are 0x9440–0x947E and 0x9480–0x949E.
	 */
	private boolean decodeLeadByte199(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (37791 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37792 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC8: 37886 is 0x93FE, so the outputs are 0x949F–0x94FC.
	 */
	private boolean decodeLeadByte200(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (37886 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xC9: 38047 is 0x949F, so the outputs are 0x9540–0x957E and 0x9580–0x959E.
	 */
	private boolean decodeLeadByte201(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (38047 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (38048 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xCA: 38142 is 0x94FE, so the outputs are 0x959F–0x95FC.
	 */
	private boolean decodeLeadByte202(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (38142 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xCB: 38303 is 0x959F, so the outputs are 0x9640–0x967E and 0x9680–0x969E.
	 */
	private boolean decodeLeadByte203(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (38303 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (38304 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xCC: 38398 is 0x95FE, so the outputs are 0x969F–0x96FC.
	 */
	private boolean decodeLeadByte204(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (38398 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xCD: 38559 is 0x969F, so the outputs are 0x9740–0x977E and 0x9780–0x979E.
	 */
	private boolean decodeLeadByte205(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (38559 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (38560 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xCE: 38654 is 0x96FE, so the outputs are 0x979F–0x97FC.
	 */
	private boolean decodeLeadByte206(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (38654 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xCF has a single range, unlike its odd-numbered neighbours. Trail 0xA1–0xD3 plus 38815
	 * (0x979F) gives 0x9840–0x9872, and any trail from 0xD4 gives U+FFFD.
	 */
	private boolean decodeLeadByte207(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xD4) {
			cp932Map.getSingle((char) (38815 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD0: 38910 is 0x97FE, so the outputs are 0x989F–0x98FC, and 0x9873–0x989E stays
	 * unused.
	 */
	private boolean decodeLeadByte208(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (38910 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD1: 39071 is 0x989F, so the outputs are 0x9940–0x997E and 0x9980–0x999E.
	 */
	private boolean decodeLeadByte209(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (39071 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39072 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD2: 39166 is 0x98FE, so the outputs are 0x999F–0x99FC.
	 */
	private boolean decodeLeadByte210(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39166 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD3: 39327 is 0x999F, so the outputs are 0x9A40–0x9A7E and 0x9A80–0x9A9E.
	 */
	private boolean decodeLeadByte211(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (39327 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39328 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD4: 39422 is 0x99FE, so the outputs are 0x9A9F–0x9AFC.
	 */
	private boolean decodeLeadByte212(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39422 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD5: 39583 is 0x9A9F, so the outputs are 0x9B40–0x9B7E and 0x9B80–0x9B9E.
	 */
	private boolean decodeLeadByte213(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (39583 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39584 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD6: 39678 is 0x9AFE, so the outputs are 0x9B9F–0x9BFC.
	 */
	private boolean decodeLeadByte214(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39678 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD7: 39839 is 0x9B9F, so the outputs are 0x9C40–0x9C7E and 0x9C80–0x9C9E.
	 */
	private boolean decodeLeadByte215(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (39839 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39840 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD8: 39934 is 0x9BFE, so the outputs are 0x9C9F–0x9CFC.
	 */
	private boolean decodeLeadByte216(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (39934 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xD9: 40095 is 0x9C9F, so the outputs are 0x9D40–0x9D7E and 0x9D80–0x9D9E.
	 */
	private boolean decodeLeadByte217(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (40095 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (40096 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xDA: 40190 is 0x9CFE, so the outputs are 0x9D9F–0x9DFC.
	 */
	private boolean decodeLeadByte218(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (40190 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xDB: 40351 is 0x9D9F, so the outputs are 0x9E40–0x9E7E and 0x9E80–0x9E9E.
	 */
	private boolean decodeLeadByte219(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (40351 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (40352 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xDC: 40446 is 0x9DFE, so the outputs are 0x9E9F–0x9EFC.
	 */
	private boolean decodeLeadByte220(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (40446 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xDD: 40607 is 0x9E9F, so the outputs are 0x9F40–0x9F7E and 0x9F80–0x9F9E.
	 */
	private boolean decodeLeadByte221(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (40607 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (40608 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xDE: 40702 is 0x9EFE, so the outputs are 0x9F9F–0x9FFC. This is the highest code below
	 * the jump to first byte 0xE0.
	 */
	private boolean decodeLeadByte222(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (40702 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xDF: 57247 is 0xDF9F. Trail 0xA1 gives 0xE040, trail 0xDF gives 0xE07E, and trail
	 * 0xE0–0xFE gives 0xE080–0xE09E.
	 */
	private boolean decodeLeadByte223(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (57247 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (57248 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE0: 57342 is 0xDFFE, so the outputs are 0xE09F–0xE0FC.
	 */
	private boolean decodeLeadByte224(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (57342 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE1: 57503 is 0xE09F, so the outputs are 0xE140–0xE17E and 0xE180–0xE19E.
	 */
	private boolean decodeLeadByte225(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (57503 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (57504 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE2: 57598 is 0xE0FE, so the outputs are 0xE19F–0xE1FC.
	 */
	private boolean decodeLeadByte226(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (57598 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE3: 57759 is 0xE19F, so the outputs are 0xE240–0xE27E and 0xE280–0xE29E.
	 */
	private boolean decodeLeadByte227(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (57759 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (57760 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE4: 57854 is 0xE1FE, so the outputs are 0xE29F–0xE2FC.
	 */
	private boolean decodeLeadByte228(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (57854 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE5: 58015 is 0xE29F, so the outputs are 0xE340–0xE37E and 0xE380–0xE39E.
	 */
	private boolean decodeLeadByte229(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (58015 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58016 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE6: 58110 is 0xE2FE, so the outputs are 0xE39F–0xE3FC.
	 */
	private boolean decodeLeadByte230(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58110 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE7: 58271 is 0xE39F, so the outputs are 0xE440–0xE47E and 0xE480–0xE49E.
	 */
	private boolean decodeLeadByte231(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (58271 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58272 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE8: 58366 is 0xE3FE, so the outputs are 0xE49F–0xE4FC.
	 */
	private boolean decodeLeadByte232(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58366 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xE9: 58527 is 0xE49F, so the outputs are 0xE540–0xE57E and 0xE580–0xE59E.
	 */
	private boolean decodeLeadByte233(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (58527 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58528 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xEA: 58622 is 0xE4FE, so the outputs are 0xE59F–0xE5FC.
	 */
	private boolean decodeLeadByte234(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58622 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xEB: 58783 is 0xE59F, so the outputs are 0xE640–0xE67E and 0xE680–0xE69E.
	 */
	private boolean decodeLeadByte235(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (58783 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58784 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xEC: 58878 is 0xE5FE, so the outputs are 0xE69F–0xE6FC.
	 */
	private boolean decodeLeadByte236(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (58878 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xED: 59039 is 0xE69F, so the outputs are 0xE740–0xE77E and 0xE780–0xE79E.
	 */
	private boolean decodeLeadByte237(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (59039 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (59040 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xEE: 59134 is 0xE6FE, so the outputs are 0xE79F–0xE7FC.
	 */
	private boolean decodeLeadByte238(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (59134 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xEF: 59295 is 0xE79F, so the outputs are 0xE840–0xE87E and 0xE880–0xE89E.
	 */
	private boolean decodeLeadByte239(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (59295 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (59296 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xF0: 59390 is 0xE7FE, so the outputs are 0xE89F–0xE8FC.
	 */
	private boolean decodeLeadByte240(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (59390 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xF1: 59551 is 0xE89F, so the outputs are 0xE940–0xE97E and 0xE980–0xE99E.
	 */
	private boolean decodeLeadByte241(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (59551 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (59552 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xF2: 59646 is 0xE8FE, so the outputs are 0xE99F–0xE9FC.
	 */
	private boolean decodeLeadByte242(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (59646 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xF3: 59807 is 0xE99F, so the outputs are 0xEA40–0xEA7E and 0xEA80–0xEA9E.
	 */
	private boolean decodeLeadByte243(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xE0) {
			cp932Map.getSingle((char) (59807 + byteChar), chars);
		} else if (byteChar >= 0xE0 && byteChar < 0xFF) {
			cp932Map.getSingle((char) (59808 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	/**
	 * Lead 0xF4 is the highest lead byte with a handler. Only trail 0xA1–0xA6 is accepted, and
	 * adding 59902 (0xE9FE) gives 0xEA9F–0xEAA4.
	 */
	private boolean decodeLeadByte244(ByteBuffer bytes, CharBuffer chars) throws IOException {
		boolean done = false;
		if (!bytes.hasRemaining()) {
			chars.put('\ufffd');
			return true;
		}

		short byteChar = (short) (bytes.get() & 0xFF);
		if (byteChar >= 0xA1 && byteChar < 0xA7) {
			cp932Map.getSingle((char) (59902 + byteChar), chars);
		} else {
			chars.put('\ufffd');
		}

		return done;
	}

	@Override
	public String toString() {
		return "";
	}

}
