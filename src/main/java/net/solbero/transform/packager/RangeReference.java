/*
 * Records the next frame-length bytes of the current frame's reader as a StreamRange without
 * copying them, then moves the reader past them. It reports the range through setRange and
 * endRange, skipping both when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.StreamRange;

public final class RangeReference implements Element2 {

	StreamRange range;

	public void read(PackagerCursor cursor) throws IOException {
		range = new StreamRange(cursor.frames[cursor.depth].reader, cursor.frames[cursor.depth].reader.getPosition(), cursor.frames[cursor.depth].length);
		// The range keeps the position taken before this skip, so the next element starts reading
		// after the referenced bytes.
		cursor.frames[cursor.depth].reader.skip(cursor.frames[cursor.depth].length);
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setRange(cursor.frames[cursor.depth].elementIndex, range);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endRange(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
