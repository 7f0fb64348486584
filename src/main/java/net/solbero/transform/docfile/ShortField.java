/*
 * Reads one signed short from the current level's stream and, when a listener is set, reports it
 * and then the element's end under the level's element id; count returns 0, so no child is begun.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

public final class ShortField implements DocfileHandler {
	short value;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		value = cursor.levels[cursor.depth].stream.getShort();
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitShort2(cursor.levels[cursor.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endShort2(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
