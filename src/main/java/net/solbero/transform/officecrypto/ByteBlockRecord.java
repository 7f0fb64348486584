/*
 * Wraps the bytes at the frame's current stream position in an EncodedString that uses the frame's
 * char map, and reports it to the cursor's listener as an EncodedString2 event pair.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class ByteBlockRecord implements RecordHandler {
	EncodedString buffer;

	@Override
	public void read(final RecordCursor cursor) throws IOException {
		// Any index other than -1 is passed to EncodedString as an extra argument; -1 selects the
		// constructor without it.
		if (cursor.frames[cursor.depth].index != -1) {
			this.buffer = new EncodedString(
					cursor.frames[cursor.depth].stream,
					cursor.frames[cursor.depth].stream.getPosition(),
					cursor.frames[cursor.depth].index,
					1,
					cursor.frames[cursor.depth].charMap);
		} else {
			this.buffer = new EncodedString(
					cursor.frames[cursor.depth].stream,
					cursor.frames[cursor.depth].stream.getPosition(),
					1,
					cursor.frames[cursor.depth].charMap);
		}
	}

	@Override
	public void begin(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.visitEncodedString2(cursor.frames[cursor.depth].offset, this.buffer);
	}

	@Override
	public void end(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.endEncodedString2(cursor.frames[cursor.depth].offset);
	}

	@Override
	public void complete(final RecordCursor cursor) {
	}

	@Override
	public int advance(final RecordCursor cursor) throws IOException {
		return 0;
	}
}
