/*
 * Reads count unsigned bytes from the current frame's stream into an int array, refusing counts
 * above 100000. visit then sends the array to the cursor's sink, and emit closes it with an end
 * event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class CtFuncPrType implements EmfElement {
	int[] values;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		// unsigned byte[]
		if (cursor.frames[cursor.depth].count > 100000) {
			// Checked before allocation, so a large count from the data fails with
			// TransformException rather than allocating.
			throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].count + " items. The limit is 100000 items");
		}
		this.values = new int[cursor.frames[cursor.depth].count];
		for (int i = 0; i < this.values.length; i++) {
			// getUnsignedByte keeps each entry between 0 and 255, so a byte with every bit set is
			// stored as 255, not -1.
			values[i] = cursor.frames[cursor.depth].stream.getUnsignedByte();
		}
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitUnsignedByteArray(cursor.frames[cursor.depth].kind, this.values);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.endUnsignedByteArray(cursor.frames[cursor.depth].kind);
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
