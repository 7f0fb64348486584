/*
 * Reads one value with getUnsignedShort into an int and, when a listener is set, reports it and
 * then the element's end under the level's element id; count returns 0, so no child is begun.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

public final class UnsignedShortField implements DocfileHandler {
	int value;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		value = cursor.levels[cursor.depth].stream.getUnsignedShort();
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitInt(cursor.levels[cursor.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endInt(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
