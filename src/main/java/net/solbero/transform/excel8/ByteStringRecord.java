/*
 * Wraps the text at the current frame's stream position as an EncodedString, built with the
 * constant 1 and the frame's own char map. enter hands that text to the cursor's handler, and exit
 * sends the matching end call.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class ByteStringRecord implements RecordHandler {
	EncodedString text;
	@Override
	public void read(final RecordCursor cursor) throws IOException {
		this.text = new EncodedString(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].cursor, 1, cursor.frames[cursor.depth].charMap);
	}

	@Override
	public void enter(final RecordCursor cursor) throws IOException {
		// Both handler calls are skipped when the cursor has no handler.
		if(cursor.handler!=null) cursor.handler.handle(cursor.frames[cursor.depth].count, this.text);
	}

	@Override
	public void exit(final RecordCursor cursor) throws IOException {
		if(cursor.handler!=null) cursor.handler.endEncodedString(cursor.frames[cursor.depth].count);
	}

	@Override
	public void finish(final RecordCursor cursor) {}
	@Override
	public int handle(final RecordCursor cursor) throws IOException {return 0; }
}
