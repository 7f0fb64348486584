/*
 * Wraps a string of frame.index two-byte units at the current stream position, decoded as UTF-16.
 * It reports the string through visitEncodedString3 and endEncodedString3 when a listener is
 * attached; advance returns 0 since nothing nests inside.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringRecord implements RecordHandler
{

	EncodedString data;

	public void read(RecordCursor cursor) throws java.io.IOException {

		// The char map is fixed to UTF-16 here instead of being taken from the frame, as the byte
		// string record does.
		data = new EncodedString(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].index, 2, CharMaps.UNICODE_UTF16);
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitEncodedString3(cursor.frames[cursor.depth].offset, data);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException  {

		if (cursor.listener != null) {
			cursor.listener.endEncodedString3(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		return(0);
	}

}
