/*
 * Handler for a single-byte encoded string element. read wraps the current level's bytes in an
 * EncodedString, starting at the stream's current position, spanning the level's size and using
 * the level's codepage. write and locate report the string's start and end to the cursor's
 * listener when one is set. The element has no children, so count returns 0.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;

final public class AnsiStringHandler implements DocfileHandler {
	EncodedString string;

	@Override
	public void read(StreamCursor cursor) throws IOException  {
		string = new EncodedString(cursor.levels[cursor.depth].stream, cursor.levels[cursor.depth].stream.getPosition(), cursor.levels[cursor.depth].size, 1, cursor.levels[cursor.depth].codepage);
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.visitEncodedString(cursor.levels[cursor.depth].elementId, string);
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.endEncodedString(cursor.levels[cursor.depth].elementId);
	}

	@Override
	public void finish(StreamCursor cursor) {
	}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
