/*
 * Reads one byte from the stream of the cursor's current level into value. It then reports the
 * value, and later the element's end, to the listener under the level's element id; both calls are
 * skipped when no listener is set.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

public final class ByteField implements DocfileHandler {
	byte value;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		value = cursor.levels[cursor.depth].stream.getByte();
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitByte(cursor.levels[cursor.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endByte(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
