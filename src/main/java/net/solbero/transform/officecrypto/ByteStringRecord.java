/*
 * Wraps a string of frame.index one-byte units at the current position, decoded with the frame's
 * charMap. It reports the string to an attached listener through visitEncodedString and
 * endEncodedString; advance returns 0 because nothing nests inside.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.EncodedString;

public final class ByteStringRecord implements RecordHandler
{

	EncodedString data;

	public void read(RecordCursor cursor) throws java.io.IOException {

		// Unit width 1 goes with the frame's own char map, unlike the fixed UTF-16 map of the
		// two-byte string record.
		data = new EncodedString(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].index, 1, cursor.frames[cursor.depth].charMap);
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitEncodedString(cursor.frames[cursor.depth].offset, data);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.endEncodedString(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		return(0);
	}

}
