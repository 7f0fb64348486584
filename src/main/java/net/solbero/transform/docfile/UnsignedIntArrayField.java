/*
 * Reads as many values with getUnsignedInt as the current level's size gives, storing them in a
 * long array. It passes that array to the listener under the level's element id when a listener is
 * set.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedIntArrayField implements DocfileHandler {
	long[] values;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		// The size is checked before allocation, so sizes over 100000 throw with nothing read, and
		// size 0 gives an empty array.
		if (cursor.levels[cursor.depth].size > 100000) throw new TransformException("Attempted to allocate an array of " + cursor.levels[cursor.depth].size + " items. The limit is 100000 items");
		values = new long[cursor.levels[cursor.depth].size];
		for (int i = 0; i < values.length; i++) {
			values[i] = cursor.levels[cursor.depth].stream.getUnsignedInt();
		}
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitLongArray(cursor.levels[cursor.depth].elementId, values);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endLongArray(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
