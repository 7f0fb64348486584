/*
 * Reads one long from the current level's stream and, if a listener is set, reports the value and
 * then the element's end under the level's element id; it begins no child elements.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

public final class LongField implements DocfileHandler {
	long value;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		value = cursor.levels[cursor.depth].stream.getLong();
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitLong3(cursor.levels[cursor.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endLong3(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
