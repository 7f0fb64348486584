/*
 * Reads as many 64-bit longs as the current level's size gives and passes the array to the
 * listener under the level's element id, skipping listener calls when none is set.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LongArrayField implements DocfileHandler {
	long[] values;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		// The cap is checked before allocating, so a size over 100000 throws with nothing read,
		// and a size of 0 gives an empty array.
		if (cursor.levels[cursor.depth].size > 100000) throw new TransformException("Attempted to allocate an array of " + cursor.levels[cursor.depth].size + " items. The limit is 100000 items");
		values = new long[cursor.levels[cursor.depth].size];
		for (int i = 0; i < values.length; i++) {
			values[i] = cursor.levels[cursor.depth].stream.getLong();
		}
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitLongArray2(cursor.levels[cursor.depth].elementId, values);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endLongArray2(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
