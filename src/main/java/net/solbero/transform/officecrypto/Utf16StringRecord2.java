/*
 * Wraps the bytes at the frame's stream position in an EncodedString that uses the UTF-16 char
 * map, and reports it through visitEncodedString4 and endEncodedString4. Both calls are skipped
 * when the cursor has no listener, and advance returns 0 at once.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringRecord2 implements RecordHandler {
	EncodedString buffer;

	@Override
	public void read(final RecordCursor cursor) throws IOException {
		// Any frame index other than -1 is passed to EncodedString as an extra argument, while -1
		// selects the constructor without it; ByteBlockRecord follows the same rule but uses the
		// frame's own char map.
		if (cursor.frames[cursor.depth].index != -1) {
			this.buffer = new EncodedString(
					cursor.frames[cursor.depth].stream,
					cursor.frames[cursor.depth].stream.getPosition(),
					cursor.frames[cursor.depth].index,
					2,
					CharMaps.UNICODE_UTF16);
		} else {
			this.buffer = new EncodedString(
					cursor.frames[cursor.depth].stream,
					cursor.frames[cursor.depth].stream.getPosition(),
					2,
					CharMaps.UNICODE_UTF16);
		}
	}

	@Override
	public void begin(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.visitEncodedString4(cursor.frames[cursor.depth].offset, this.buffer);
	}

	@Override
	public void end(final RecordCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.endEncodedString4(cursor.frames[cursor.depth].offset);
	}

	@Override
	public void complete(final RecordCursor cursor) {
	}

	@Override
	public int advance(final RecordCursor cursor) throws IOException {
		return 0;
	}
}
