/*
 * Reads count unsigned 16-bit values from the current frame's stream into an int array, after
 * refusing counts above 100000. visit passes the array to the cursor's sink and emit sends the
 * matching end event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class CtInteger255Type implements EmfElement {
	int[] values;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		if (cursor.frames[cursor.depth].count > 100000) {
			// The limit is enforced before the array exists, so a large count read from the stream
			// cannot force a huge allocation.
			throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].count + " items. The limit is 100000 items");
		}
		this.values = new int[cursor.frames[cursor.depth].count];
		for (int i = 0; i < this.values.length; i++) {
			// An int holds 0 to 65535 without sign loss, and a count of 3 consumes 6 bytes.
			values[i] = cursor.frames[cursor.depth].stream.getUnsignedShort();
		}
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		// unsigned short
		if (cursor.currentSink != null) {
			cursor.currentSink.visitUnsignedShortArray(cursor.frames[cursor.depth].kind, this.values);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		// unsigned short
		if (cursor.currentSink != null) {
			cursor.currentSink.endUnsignedShortArray(cursor.frames[cursor.depth].kind);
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
