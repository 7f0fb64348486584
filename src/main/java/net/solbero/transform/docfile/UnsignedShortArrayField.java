/*
 * Reads as many values with getUnsignedShort as the current level's size gives into an int array.
 * It passes the array to the listener under the level's element id when a listener is set.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedShortArrayField implements DocfileHandler {
	int[] values;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		// The size is checked before allocation, so sizes over 100000 throw with nothing read, and
		// size 0 gives an empty array.
		if (cursor.levels[cursor.depth].size > 100000) throw new TransformException("Attempted to allocate an array of " + cursor.levels[cursor.depth].size + " items. The limit is 100000 items");
		values = new int[cursor.levels[cursor.depth].size];
		for (int i = 0; i < values.length; i++) {
			values[i] = cursor.levels[cursor.depth].stream.getUnsignedShort();
		}
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitIntArray2(cursor.levels[cursor.depth].elementId, values);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endIntArray2(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
