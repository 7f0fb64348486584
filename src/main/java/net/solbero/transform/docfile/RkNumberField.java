/*
 * Reads one int from the current level's stream and converts it with Helper.excelRkToDouble at
 * read time, so the listener is given a double rather than the raw int; listener calls are skipped
 * when none is set.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.Helper;

public final class RkNumberField implements DocfileHandler {
	double value;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		value = Helper.excelRkToDouble(cursor.levels[cursor.depth].stream.getInt());
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitDouble2(cursor.levels[cursor.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endDouble2(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
