/*
 * Reads the current frame's length of unsigned bytes into the int array values. It reports the
 * array through setUnsignedByteArray and endUnsignedByteArray under the frame's elementIndex, and
 * both sink calls are skipped when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedByteArray implements Element2 {

	int[] values;

	public void read(PackagerCursor cursor) throws IOException {
		// The cap is tested before anything is allocated or read, so a length of 100001 throws
		// TransformException and no byte is consumed from the reader.
		if (cursor.frames[cursor.depth].length > 100000) {
			throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].length + " items. The limit is 100000 items");
		}
		values = new int[cursor.frames[cursor.depth].length];
		for (int i = 0; i < values.length; i++) {
			values[i] = cursor.frames[cursor.depth].reader.getUnsignedByte();
		}
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setUnsignedByteArray(cursor.frames[cursor.depth].elementIndex, values);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endUnsignedByteArray(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
