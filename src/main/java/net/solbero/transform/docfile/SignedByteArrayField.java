/*
 * Reads as many bytes as the current level's size gives into an int array and passes it to the
 * listener under the level's element id, skipping listener calls when none is set. Sizes over
 * 100000 throw before allocation.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class SignedByteArrayField implements DocfileHandler {
	int[] values;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		if (cursor.levels[cursor.depth].size > 100000) throw new TransformException("Attempted to allocate an array of " + cursor.levels[cursor.depth].size + " items. The limit is 100000 items");
		values = new int[cursor.levels[cursor.depth].size];
		for (int i = 0; i < values.length; i++) {
			// The byte widens with its sign kept, so 0xFF is stored as -1, unlike in the unsigned
			// byte array handler.
			values[i] = cursor.levels[cursor.depth].stream.getByte();
		}
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitIntArray3(cursor.levels[cursor.depth].elementId, values);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endIntArray3(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
