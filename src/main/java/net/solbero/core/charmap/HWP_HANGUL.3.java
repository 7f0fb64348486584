package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decoder holding two single-byte follow-on handlers. Each reads at most one byte and returns true
 * when the caller should stop the current sequence.
 */
class HWP_HANGUL extends MBCSMap {

	// First and last character of the range reached through an offset byte
	private static final char OFFSETBYTE_FROM = 0x0400;
	private static final char OFFSETBYTE_TO = 0x04FF;

	// Handle offset byte
	private boolean decodeOffsetByte(final ByteBuffer bb, final CharBuffer cb)
			throws IOException
	{
		// Holds the unsigned byte value, 0 to 255.
		short offset;
		// Stays false unless the byte is 0, so any other byte lets the caller keep reading.
		boolean loop = false;

		// With no byte left, emit U+FFFD and report the end. The character still appears in the
		// output, and the caller is told not to read past the buffer.
		if (!bb.hasRemaining()) {
			cb.put('\ufffd');
			return true;
		}
		// Masking with 0xff keeps bytes 0x80 to 0xFF positive (0xFF becomes 255, not -1).
		offset = (short) (bb.get() & 0xff);

		switch (offset) {

		// Code 0 ends the sequence
		case 0:
			loop = true;
			break;

		default:
			// Make sure value is inside the offset range
			if (offset >= 1
					&& offset < (OFFSETBYTE_TO - OFFSETBYTE_FROM) + 1) {
				// The range holds 0x04FF - 0x0400 + 1 = 256 slots. Offset 1 gives U+0401 and
				// offset 255 gives U+04FF. U+0400 itself is never produced, because 0 ends the
				// sequence.
				cb.put((char) (OFFSETBYTE_FROM + offset));
			} else {
				cb.put('\ufffd');
			}
			break;
		}

		// True only for the terminating 0 byte. The empty-input case returns earlier.
		return loop;
	}

	// Handle one byte of the fixed character table (codes 1 to 89)
	private boolean decodeCodeTable(final ByteBuffer bb, final CharBuffer cb)
			throws IOException
	{
		short offset;
		// Same contract as decodeOffsetByte: true only on byte 0 or on empty input.
		boolean loop = false;

		// Empty input gives U+FFFD and ends the sequence, matching decodeOffsetByte.
		if (!bb.hasRemaining()) {
			cb.put('\ufffd');
			return true;
		}
		// Unsigned value 0 to 255. Codes 1 to 89 have table entries below.
		offset = (short) (bb.get() & 0xff);

		switch (offset) {

		// Code 0 ends the sequence
		case 0:
			loop = true;
			break;
		case 1:
			cb.put('\u1f57');
			break;
		case 2:
			cb.put('\u1f5f');
			break;
		case 3:
			cb.put('\u1f56');
			break;
		case 4:
			cb.put('\ua429');
			break;
		case 5:
			cb.put('\u1fe2');
			break;
		case 6:
			cb.put('\u1fe3');
			break;
		case 7:
			cb.put('\u1f61');
			break;
		case 8:
			cb.put('\u1f69');
			break;
		case 9:
			cb.put('\u1f60');
			break;
		case 10:
			cb.put('\u1f68');
			break;
		case 11:
			cb.put('\u1f7c');
			break;
		case 12:
			cb.put('\u1f7d');
			break;
		case 13:
			cb.put('\u1f65');
			break;
		case 14:
			cb.put('\u1f6d');
			break;
		case 15:
			cb.put('\u1f64');
			break;
		case 16:
			cb.put('\u1f6c');
			break;
		case 17:
			cb.put('\u1f63');
			break;
		case 18:
			cb.put('\u1f6b');
			break;
		case 19:
			cb.put('\u1f62');
			break;
		case 20:
			cb.put('\u1f6a');
			break;
		case 21:
			cb.put('\u1f67');
			break;
		case 22:
			cb.put('\u1f6f');
			break;
		case 23:
			cb.put('\u1f66');
			break;
		case 24:
			cb.put('\u1f6e');
			break;
		case 25:
			cb.put('\u1fe5');
			break;
		case 26:
			cb.put('\u1fec');
			break;
		case 27:
			cb.put('\u1fb3');
			break;
		case 28:
			cb.put('\u1fbc');
			break;
		case 29:
			cb.put('\u1f81');
			break;
		case 30:
			cb.put('\u1f89');
			break;
		case 31:
			cb.put('\u1f80');
			break;
		case 32:
			cb.put('\u1f88');
			break;
		case 33:
			cb.put('\u1fb2');
			break;
		case 34:
			cb.put('\u1fb4');
			break;
		case 35:
			cb.put('\u1fb7');
			break;
		case 36:
			cb.put('\u1f85');
			break;
		case 37:
			cb.put('\u1f8d');
			break;
		case 38:
			cb.put('\u1f84');
			break;
		case 39:
			cb.put('\u1f8c');
			break;
		case 40:
			cb.put('\u1f83');
			break;
		case 41:
			cb.put('\u1f8b');
			break;
		case 42:
			cb.put('\u1f82');
			break;
		case 43:
			cb.put('\u1f8a');
			break;
		case 44:
			cb.put('\u1f87');
			break;
		case 45:
			cb.put('\u1f8f');
			break;
		case 46:
			cb.put('\u1f86');
			break;
		case 47:
			cb.put('\u1f8e');
			break;
		case 48:
			cb.put('\u1fc3');
			break;
		case 49:
			cb.put('\u1fcc');
			break;
		case 50:
			cb.put('\u1f91');
			break;
		case 51:
			cb.put('\u1f99');
			break;
		case 52:
			cb.put('\u1f90');
			break;
		case 53:
			cb.put('\u1f98');
			break;
		case 54:
			cb.put('\u1fc2');
			break;
		case 55:
			cb.put('\u1fc4');
			break;
		case 56:
			cb.put('\u1fc7');
			break;
		case 57:
			cb.put('\u1f95');
			break;
		case 58:
			cb.put('\u1f9d');
			break;
		case 59:
			cb.put('\u1f94');
			break;
		case 60:
			cb.put('\u1f9c');
			break;
		case 61:
			cb.put('\u1f93');
			break;
		case 62:
			cb.put('\u1f9b');
			break;
		case 63:
			cb.put('\u1f92');
			break;
		case 64:
			cb.put('\u1f9a');
			break;
		case 65:
			cb.put('\u1f97');
			break;
		case 66:
			cb.put('\u1f9f');
			break;
		case 67:
			cb.put('\u1f96');
			break;
		case 68:
			cb.put('\u1f9e');
			break;
		case 69:
			cb.put('\u1ff3');
			break;
		case 70:
			cb.put('\u1ffc');
			break;
		case 71:
			cb.put('\u1fa1');
			break;
		case 72:
			cb.put('\u1fa9');
			break;
		case 73:
			cb.put('\u1fa0');
			break;
		case 74:
			cb.put('\u1fa8');
			break;
		case 75:
			cb.put('\u1ff2');
			break;
		case 76:
			cb.put('\u1ff4');
			break;
		case 77:
			cb.put('\u1ff7');
			break;
		case 78:
			cb.put('\u1fa5');
			break;
		case 79:
			cb.put('\u1fad');
			break;
		case 80:
			cb.put('\u1fa4');
			break;
		case 81:
			cb.put('\u1fac');
			break;
		case 82:
			cb.put('\u1fa3');
			break;
		case 83:
			cb.put('\u1fab');
			break;
		case 84:
			cb.put('\u1fa2');
			break;
		case 85:
			cb.put('\u1faa');
			break;
		case 86:
			cb.put('\u1fa7');
			break;
		case 87:
			cb.put('\u1faf');
			break;
		case 88:
			cb.put('\u1fa6');
			break;
		case 89:
			cb.put('\u1fae');
			break;
		// Codes 90 to 255 have no entry. Each emits U+FFFD and lets the caller continue.
		default:
			cb.put('\ufffd');
			break;
		}
		// A mapped or unmapped code both return false. Only code 0 stops the sequence.
		return loop;
	}
}
