/*
 * Reads a run of unsigned 32-bit values from the current frame's stream into a long array, then
 * reports it to the cursor's sink. The item count comes from the current frame. read fills the
 * array, visit sends it as a start event and emit sends the matching end event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class BaseLineMap implements EmfElement {
	long[] values;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		// unsigned int
		if (cursor.frames[cursor.depth].count > 100000) {
			// The cap is checked before allocating, so an oversized count read from the data fails
			// with TransformException instead of creating a huge array.
			throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].count + " items. The limit is 100000 items");
		}
		this.values = new long[cursor.frames[cursor.depth].count];
		for (int i = 0; i < this.values.length; i++) {
			// Each value is widened to long so that numbers up to 4294967295 stay positive, for
			// example a count of 3 reads 12 bytes.
			values[i] = cursor.frames[cursor.depth].stream.getUnsignedInt();
		}
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		// unsigned int
		if (cursor.currentSink != null) {
			cursor.currentSink.visitUnsignedIntArray(cursor.frames[cursor.depth].kind, this.values);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		// unsigned int
		if (cursor.currentSink != null) {
			cursor.currentSink.endUnsignedIntArray(cursor.frames[cursor.depth].kind);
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
