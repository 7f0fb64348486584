/*
 * Reads the current frame's length of 64-bit longs from its reader into values. It reports the
 * array through setLongArray and endLongArray under the frame's elementIndex, and both sink calls
 * are skipped when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LongArray implements Element2 {

	long[] values;

	public void read(PackagerCursor cursor) throws IOException {
		// The cap is tested before allocating or reading, so a length of 100001 throws
		// TransformException and leaves the reader where it was.
		if (cursor.frames[cursor.depth].length > 100000) {
			throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].length + " items. The limit is 100000 items");
		}
		values = new long[cursor.frames[cursor.depth].length];
		for (int i = 0; i < values.length; i++) {
			values[i] = cursor.frames[cursor.depth].reader.getLong();
		}
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setLongArray(cursor.frames[cursor.depth].elementIndex, values);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endLongArray(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
