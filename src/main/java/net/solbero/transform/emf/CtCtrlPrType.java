/*
 * Records the next count bytes of the current frame's stream as a StreamRange and moves the stream
 * past them. visit and emit report the range to the cursor's sink as a start event and an end
 * event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.StreamRange;

public final class CtCtrlPrType implements EmfElement {
	StreamRange range;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		this.range = new StreamRange(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].count);
		// Skipping the same count leaves the stream at the following field, e.g. position 40 with
		// count 8 ends at 48.
		cursor.frames[cursor.depth].stream.skip(cursor.frames[cursor.depth].count);
	}

	@Override
	public void visit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitStreamRange(cursor.frames[cursor.depth].kind, range);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.endStreamRange(cursor.frames[cursor.depth].kind);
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
