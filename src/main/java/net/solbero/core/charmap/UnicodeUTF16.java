package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Reads big-endian or native char pairs as given by the buffer's byte order. A zero char ends the
 * string.
 */
class UnicodeUTF16 implements CharMap {

	// convert from some new coding (like Unicode) to Java unicode (assumed)
	// stop on 2 bytes of 0 (low order)
	public UnicodeUTF16() {
		super();
	}

	public final boolean getChars(ByteBuffer charStream, CharBuffer dest) throws IOException {
		return getCharsWithEvents( charStream,  dest,  null);
	}

	public boolean getCharsWithEvents(ByteBuffer charStream, CharBuffer dest,
			CharMapEvents events) throws IOException {
		// At least two bytes are needed for a char, so a single trailing byte is left unread.
		while (dest.hasRemaining() && charStream.remaining() > 1) {
			char w = charStream.getChar();
			if (w == 0) return true;
			dest.put(w);
			if (events != null) events.mappedCharEvent();
		}
		// True only when exactly one odd byte remains. A zero char returns true earlier, and
		// running out of dest or input otherwise returns false.
		return charStream.remaining() == 1; // should be no remaining bytes if unicode is well formed
	}

	public final boolean getChars(CharBuffer src, CharBuffer dest) throws IOException {
		return getCharsWithEvents(src, dest, null);
	}
	public boolean getCharsWithEvents(CharBuffer src, CharBuffer dest,
			CharMapEvents events) throws IOException {
		while (dest.hasRemaining() && src.hasRemaining()) {
			char c = src.get();
			if (c == 0) return true;
			dest.put(c);
			if (events != null) events.mappedCharEvent();
		}
		return false;
	}

	/**
	 * Any value other than 0 is written with no dest capacity check, so a full buffer throws.
	 */
	public final boolean getSingle(int w, CharBuffer dest) throws IOException { // TODO: what if endian is wrong??
		boolean done = false;
		if (w == 0) done = true;
		else dest.put((char)w);
		return done;
	}
	public String toString()
	{
		return "Unicode UTF16";
	}
}
