/*
 * Reads count signed byte values from the current frame's stream into an int array, refusing
 * counts above 100000. visit sends the array to the cursor's sink and emit ends it.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class CtOnOffType implements EmfElement {
	int[] values;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		if (cursor.frames[cursor.depth].count > 100000) {
			// The limit is checked before new int[count], so an oversized count ends in
			// TransformException instead of a large allocation.
			throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].count + " items. The limit is 100000 items");
		}
		this.values = new int[cursor.frames[cursor.depth].count];
		for (int i = 0; i < this.values.length; i++) {
			// Each entry is one getByte result stored in an int; a count of 5 consumes 5 bytes.
			values[i] = cursor.frames[cursor.depth].stream.getByte();
		}
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitByteArray(cursor.frames[cursor.depth].kind, this.values);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.endByteArray(cursor.frames[cursor.depth].kind);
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
