/*
 * Reads one 32-bit value from the current frame's stream and turns it into a double with
 * Helper.excelRkToDouble. visit hands that double to the cursor's sink, and emit sends the
 * matching end event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class BaseWriter implements EmfElement {
	double value;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		this.value = Helper.excelRkToDouble(cursor.frames[cursor.depth].stream.getInt());
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitExcelRkDouble(cursor.frames[cursor.depth].kind, this.value);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		// When no sink is set, both the start and end events are dropped.
		if (cursor.currentSink != null) {
			cursor.currentSink.endExcelRkDouble(cursor.frames[cursor.depth].kind);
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
