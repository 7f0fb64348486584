/*
 * Reads count 64-bit values from the current frame's stream into a long array after refusing
 * counts above 100000. visit gives the array to the cursor's sink and emit sends the matching end
 * event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LongArrayField implements EmfElement {
	long[] values;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		if (cursor.frames[cursor.depth].count > 100000) {
			// The count comes from the frame, so this check keeps a large value in the data from
			// allocating an oversized array.
			throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].count + " items. The limit is 100000 items");
		}
		this.values = new long[cursor.frames[cursor.depth].count];
		for (int i = 0; i < this.values.length; i++) {
			// Each getLong consumes 8 bytes, so a count of 4 reads 32 bytes.
			values[i] = cursor.frames[cursor.depth].stream.getLong();
		}
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitLongArray(cursor.frames[cursor.depth].kind, this.values);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.endLongArray(cursor.frames[cursor.depth].kind);
		}
	}

	@Override
	public void skip(EmfCursor cursor) {
	}

	@Override
	public int step(EmfCursor cursor) throws IOException {
		return 0;
	}
}
