/*
 * Handler for a UTF-16 string element. read wraps the level's bytes in an EncodedString, starting
 * at the stream's current position and spanning the level's size, with two bytes per code unit and
 * the UTF-16 char map. write and locate report the string through the listener's EncodedString3
 * callbacks when a listener is set. count returns 0, so the element has no children.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

final public class Utf16StringHandler implements DocfileHandler {
	EncodedString string;

	@Override
	public void read(StreamCursor cursor) throws IOException  {
		string = new EncodedString(cursor.levels[cursor.depth].stream, cursor.levels[cursor.depth].stream.getPosition(), cursor.levels[cursor.depth].size, 2, CharMaps.UNICODE_UTF16);
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.visitEncodedString3(cursor.levels[cursor.depth].elementId, string);
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.endEncodedString3(cursor.levels[cursor.depth].elementId);
	}

	@Override
	public void finish(StreamCursor cursor) {
	}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
