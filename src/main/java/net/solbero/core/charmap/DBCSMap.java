package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Maps byte values to character values
 */
public abstract class DBCSMap implements CharMap {

	/*
	 * Uses a primary map indexed by the lead byte and a secondary map indexed by
	 * the trail byte offset. A primary entry of the form 0xE0xx marks a lead byte
	 * whose low 8 bits give the first trail byte of the secondary map.
	 */
	private char[] singleByteChars = null;
	private char[][] trailByteChars = null;

	DBCSMap(char[] singleByteChars, char[][] trailByteChars) {

		this.singleByteChars = singleByteChars;
		this.trailByteChars = trailByteChars;
	}

	@Override
	public final boolean getChars(final ByteBuffer bytes, final CharBuffer chars) throws IOException {

		return getCharsWithEvents(bytes, chars, null);
	}

	@Override
	public final boolean getCharsWithEvents(final ByteBuffer bytes, final CharBuffer chars, final CharMapEvents events) throws IOException {

		boolean hadNull = false;
		final int start = bytes.position();
		while (bytes.hasRemaining() && chars.hasRemaining()) {
			// Masked to 0..255 so bytes of 0x80 and above index the tables instead of going
			// negative.
			int b = bytes.get() & 0xFF;
			// A zero byte writes no char and only sets the return flag, so output can be shorter
			// than input.
			if (b == 0) {
				hadNull = true;
			} else {
				char ch = this.singleByteChars[b];
				// A lead byte needs both a secondary table and a 0xE0xx primary entry; otherwise
				// the primary char is emitted as is.
				if (this.trailByteChars[b] != null && (ch & 0xFF00) == 0xe000) {
					// A lead byte at the end of the buffer is left unread so the next call can
					// pair it with its trail byte, unless it is all the input: then it decodes
					// to U+FFFD. Example: entry 0xE040
					// with trail 0x45 gives offset 5.
					if (!bytes.hasRemaining()) {
						if (bytes.position() - 1 > start) {
							bytes.position(bytes.position() - 1);
						} else {
							chars.put('\ufffd');
						}
						break;
					}
					int offset = (bytes.get() & 0xFF) - (ch & 0xFF);
					// Out of range offsets keep the 0xE0xx primary char as output.
					if (offset >= 0 && offset < this.trailByteChars[b].length) { // unmapped
																					// trail
																					// byte could give -ve
																					// offset
						ch = this.trailByteChars[b][offset];
					}
				}
				chars.put(ch);
			}
			// Fires once per consumed byte or byte pair, including zero bytes that wrote nothing.
			if (events != null) {
				events.mappedCharEvent();
			}
		}
		// True if any zero byte was seen in this call.
		return hadNull;
	}

	@Override
	public final boolean getSingle(final int code, final CharBuffer chars) {

		if (code == 0) {
			return true;
		}

		// A code above 0xFF is treated as lead byte in bits 8..15 and trail byte in the low 8
		// bits; a code of 0xFF or less is looked up as a single byte.
		int index = code >> 8 & 0xFF;
		if (index == 0) {
			index = code & 0xFF;
		}
		char ch = this.singleByteChars[index];
		if (this.trailByteChars[index] != null && (ch & 0xFF00) == 0xe000) {
			int offset = (code & 0xFF) - (ch & 0xFF);
			if (offset >= 0 && offset < this.trailByteChars[index].length) { // unmapped
																				// trail
																				// byte could give -ve
																				// offset
				ch = this.trailByteChars[index][offset];
			}
		}
		chars.put(ch);

		// Always false here, since code 0 returns true earlier without writing.
		return false;
	}
}
