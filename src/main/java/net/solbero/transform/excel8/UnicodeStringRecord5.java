/*
 * Wraps the text at the current frame's stream position as an EncodedString, built with the
 * constant 2 and the UTF-16 char map. enter passes that text to the handler's finish method, and
 * exit calls endEncodedStringB.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class UnicodeStringRecord5 implements RecordHandler {
	EncodedString text;

	@Override
	public void read(final RecordCursor cursor) throws IOException {
		this.text = new EncodedString(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].cursor, 2, CharMaps.UNICODE_UTF16);
	}

	@Override
	public void enter(final RecordCursor cursor) throws IOException {
		// Both handler calls are skipped when the cursor has no handler.
		if(cursor.handler != null) cursor.handler.finish(cursor.frames[cursor.depth].count, this.text);
	}

	@Override
	public void exit(final RecordCursor cursor) throws IOException {
		if(cursor.handler != null) cursor.handler.endEncodedStringB(cursor.frames[cursor.depth].count);
	}

	@Override
	public void finish(final RecordCursor cursor) {}
	@Override
	public int handle(final RecordCursor cursor) throws IOException {return 0;}
}
