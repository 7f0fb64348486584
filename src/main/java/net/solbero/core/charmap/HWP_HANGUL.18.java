package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decoder for one single-byte symbol table; each call reads at most one byte from the input and
 * writes at most one char to the output.
 */
class HWP_HANGUL extends MBCSMap {
	// Maps one byte of input to a symbol character; returns true when the byte is 0x00 or input is missing.
	private boolean decodeSymbol4(ByteBuffer in, CharBuffer out) throws IOException {
		// Stays false for every byte except 0x00, including undefined codes, which still return
		// false after writing the replacement character.
		boolean unmappable = false;

		// check if there's enough input
		if (!in.hasRemaining()) {
			// When input is exhausted, the replacement character is written and true is returned,
			// the same flag used for 0x00, but here a char is still emitted.
			out.put('\ufffd');
			return true;
		}

		// Masking with 0xFF turns the signed byte into 0..255 so case labels above 0x7F could
		// match; without it, bytes from 0x80 up would arrive negative.
		short shortValue = (short) (in.get() & 0xFF);
		switch (shortValue) {
		// Byte 0x00 consumes one input byte yet produces no output char, unlike every other byte
		// value.
		case ((short) 0x00):
			unmappable = true;
			break;
		case ((short) 0x01):
			out.put('\ua2ea');
			break;
		case ((short) 0x02):
			out.put('\u25ab');
			break;
		case ((short) 0x03):
			out.put('\u25a1');
			break;
		case ((short) 0x04):
			out.put('\ua2eb');
			break;
		case ((short) 0x05):
			out.put('\u25ab');
			break;
		case ((short) 0x06):
			out.put('\u25a0');
			break;
		case ((short) 0x07):
			out.put('\uffed');
			break;
		case ((short) 0x08):
			out.put('\u25aa');
			break;
		case ((short) 0x09):
			// Codes 0x09 to 0x0F, and the matching low-nibble 9 to F slots of each row up to 0x5F,
			// all map to U+3000, so they decode but cannot be told apart.
			out.put('\u3000');
			break;
		case ((short) 0x0A):
			out.put('\u3000');
			break;
		case ((short) 0x0B):
			out.put('\u3000');
			break;
		case ((short) 0x0C):
			out.put('\u3000');
			break;
		case ((short) 0x0D):
			out.put('\u3000');
			break;
		case ((short) 0x0E):
			out.put('\u3000');
			break;
		case ((short) 0x0F):
			out.put('\u3000');
			break;
		case ((short) 0x10):
			out.put('\u25cb');
			break;
		case ((short) 0x11):
			out.put('\u25e6');
			break;
		case ((short) 0x12):
			out.put('\u2218');
			break;
		case ((short) 0x13):
			out.put('\u25cb');
			break;
		case ((short) 0x14):
			out.put('\u25e6');
			break;
		case ((short) 0x15):
			out.put('\u2218');
			break;
		case ((short) 0x16):
			out.put('\u25cf');
			break;
		case ((short) 0x17):
			out.put('\u2022');
			break;
		case ((short) 0x18):
			out.put('\u2219');
			break;
		case ((short) 0x19):
			out.put('\u3000');
			break;
		case ((short) 0x1A):
			out.put('\u3000');
			break;
		case ((short) 0x1B):
			out.put('\u3000');
			break;
		case ((short) 0x1C):
			out.put('\u3000');
			break;
		case ((short) 0x1D):
			out.put('\u3000');
			break;
		case ((short) 0x1E):
			out.put('\u3000');
			break;
		case ((short) 0x1F):
			out.put('\u3000');
			break;
		// Rows follow a pattern: each 16-code row from 0x10 to 0x60 fills its first nine slots,
		// from 0x_0 to 0x_8, with related shapes, and several shapes repeat within a row.
		case ((short) 0x20):
			out.put('\u25c7');
			break;
		case ((short) 0x21):
			out.put('\u25ca');
			break;
		case ((short) 0x22):
			out.put('\ua2ec');
			break;
		case ((short) 0x23):
			out.put('\u25c7');
			break;
		case ((short) 0x24):
			out.put('\u25ca');
			break;
		case ((short) 0x25):
			out.put('\ua2ed');
			break;
		case ((short) 0x26):
			out.put('\u25c6');
			break;
		case ((short) 0x27):
			out.put('\ua2ee');
			break;
		case ((short) 0x28):
			out.put('\ua2ef');
			break;
		case ((short) 0x29):
			out.put('\u3000');
			break;
		case ((short) 0x2A):
			out.put('\u3000');
			break;
		case ((short) 0x2B):
			out.put('\u3000');
			break;
		case ((short) 0x2C):
			out.put('\u3000');
			break;
		case ((short) 0x2D):
			out.put('\u3000');
			break;
		case ((short) 0x2E):
			out.put('\u3000');
			break;
		case ((short) 0x2F):
			out.put('\u3000');
			break;
		case ((short) 0x30):
			out.put('\u25b3');
			break;
		case ((short) 0x31):
			out.put('\u25b5');
			break;
		case ((short) 0x32):
			out.put('\ua2f0');
			break;
		case ((short) 0x33):
			out.put('\u25b3');
			break;
		case ((short) 0x34):
			out.put('\u25b5');
			break;
		case ((short) 0x35):
			out.put('\ua2f1');
			break;
		case ((short) 0x36):
			out.put('\u25b2');
			break;
		case ((short) 0x37):
			out.put('\u25b4');
			break;
		case ((short) 0x38):
			out.put('\ua2f2');
			break;
		case ((short) 0x39):
			out.put('\u3000');
			break;
		case ((short) 0x3A):
			out.put('\u3000');
			break;
		case ((short) 0x3B):
			out.put('\u3000');
			break;
		case ((short) 0x3C):
			out.put('\u3000');
			break;
		case ((short) 0x3D):
			out.put('\u3000');
			break;
		case ((short) 0x3E):
			out.put('\u3000');
			break;
		case ((short) 0x3F):
			out.put('\u3000');
			break;
		case ((short) 0x40):
			out.put('\u25bd');
			break;
		case ((short) 0x41):
			out.put('\u25bf');
			break;
		case ((short) 0x42):
			out.put('\ua2f3');
			break;
		case ((short) 0x43):
			out.put('\u25bd');
			break;
		case ((short) 0x44):
			out.put('\u25bf');
			break;
		case ((short) 0x45):
			out.put('\ua2f4');
			break;
		case ((short) 0x46):
			out.put('\u25bc');
			break;
		case ((short) 0x47):
			out.put('\u25be');
			break;
		case ((short) 0x48):
			out.put('\ua2f5');
			break;
		case ((short) 0x49):
			out.put('\u3000');
			break;
		case ((short) 0x4A):
			out.put('\u3000');
			break;
		case ((short) 0x4B):
			out.put('\u3000');
			break;
		case ((short) 0x4C):
			out.put('\u3000');
			break;
		case ((short) 0x4D):
			out.put('\u3000');
			break;
		case ((short) 0x4E):
			out.put('\u3000');
			break;
		case ((short) 0x4F):
			out.put('\u3000');
			break;
		case ((short) 0x50):
			out.put('\u25c1');
			break;
		case ((short) 0x51):
			out.put('\u25c3');
			break;
		case ((short) 0x52):
			out.put('\ua2f6');
			break;
		case ((short) 0x53):
			out.put('\u25c1');
			break;
		case ((short) 0x54):
			out.put('\u25c3');
			break;
		case ((short) 0x55):
			out.put('\ua2f7');
			break;
		case ((short) 0x56):
			out.put('\u25c0');
			break;
		case ((short) 0x57):
			out.put('\u25c2');
			break;
		case ((short) 0x58):
			out.put('\ua2f8');
			break;
		case ((short) 0x59):
			out.put('\u3000');
			break;
		case ((short) 0x5A):
			out.put('\u3000');
			break;
		case ((short) 0x5B):
			out.put('\u3000');
			break;
		case ((short) 0x5C):
			out.put('\u3000');
			break;
		case ((short) 0x5D):
			out.put('\u3000');
			break;
		case ((short) 0x5E):
			out.put('\u3000');
			break;
		case ((short) 0x5F):
			out.put('\u3000');
			break;
		case ((short) 0x60):
			out.put('\u25b7');
			break;
		case ((short) 0x61):
			out.put('\u25b9');
			break;
		case ((short) 0x62):
			out.put('\ua2f9');
			break;
		case ((short) 0x63):
			out.put('\u25b7');
			break;
		case ((short) 0x64):
			out.put('\u25b9');
			break;
		case ((short) 0x65):
			out.put('\ua2fa');
			break;
		case ((short) 0x66):
			out.put('\u25b6');
			break;
		case ((short) 0x67):
			out.put('\u25b8');
			break;
		case ((short) 0x68):
			out.put('\ua2fb');
			break;
		// Bytes from 0x69 through 0xFF land here, as does 0x6X's unfilled tail, since the table
		// stops at 0x68.
		default:
			// undefined codes map to the replacement character
			out.put('\ufffd');
			break;
		}

		// Only byte 0x00 makes this true, and in that case nothing is written to the output, so a
		// caller that reads this flag must handle the empty result itself.
		return unmappable;

	}
}
