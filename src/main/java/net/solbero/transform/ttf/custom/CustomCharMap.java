/*
 * Decodes one- or two-byte codes from a ByteBuffer into chars through a table filled by put,
 * writing U+FFFD for any code with no entry. The width chosen with setBytesPerChar controls how
 * many bytes getCharsWithEvents takes per code, and it applies to every later call.
 */
package net.solbero.transform.ttf.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.TreeMap;

import net.solbero.core.charmap.CharMapEvents;
import net.solbero.core.charmap.MBCSMap;

public class CustomCharMap extends MBCSMap {

	/**
	 * Keyed by the raw code value; a later put with the same key replaces the earlier char.
	 */
	TreeMap<Integer,Character> charMap;
	int bytesPerChar = 2;
	
	public CustomCharMap() {
		super();
		charMap = new TreeMap<Integer,Character>();
	}
	
	public void put(int i, char val) {
		charMap.put(i, val);
	}
	
	public void setBytesPerChar(int b) {
		// Values outside 1..2 are ignored, so the width stays at its previous value, which starts
		// at 2.
		if (b >= 1 && b <= 2) bytesPerChar = b;
	}
	
	@Override
	public boolean getCharsWithEvents(ByteBuffer bbuf, CharBuffer cbuf, CharMapEvents events) throws IOException {

		char c;
		// Stops when the output is full or less than one whole code is left, so a trailing odd
		// byte stays in bbuf for the next call.
		while (cbuf.hasRemaining() && bbuf.remaining() >= bytesPerChar) {
			c = 0xfffd;
			// Two-byte codes are read in the buffer's byte order; a one-byte code is masked, so
			// 0x80 stays 0x80.
			if (bytesPerChar == 2) c =  (char)bbuf.getShort();
			else if (bytesPerChar == 1) c =  (char)(bbuf.get() & 0xff);
			// A zero code ends decoding with true; the zero is consumed but nothing is written for
			// it.
			if (c == 0) return true;
			if (charMap.get((int)c) != null) cbuf.put(charMap.get((int)c).charValue());
			else cbuf.put((char)0xfffd);
			if (events != null) events.mappedCharEvent();
		}

		// false means input or output ran out before a zero code was seen.
		return false;
	}
	
}
