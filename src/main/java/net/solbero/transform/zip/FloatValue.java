/*
 * Reads one float from the current frame's stream in read, and keeps it until write passes it to
 * the cursor's handler through visitFloat with that frame's state. writeDefault reports endFloat
 * instead, and both calls are skipped when no handler is set.
 */
package net.solbero.transform.zip;

import java.io.IOException;

public final class FloatValue implements ZipItemHandler {

	float value;

	@Override
	public void read(final ZipCursor cursor) throws IOException {
		// If write runs before read, it reports the field's default of 0.0f.
		this.value = cursor.frames[cursor.depth].stream.getFloat();
	}

	@Override
	public void write(final ZipCursor cursor) throws IOException {
		if (cursor.handler != null) {
			cursor.handler.visitFloat(cursor.frames[cursor.depth].state, this.value);
		}
	}

	@Override
	public void writeDefault(final ZipCursor cursor) throws IOException {
		if (cursor.handler != null) {
			cursor.handler.endFloat(cursor.frames[cursor.depth].state);
		}
	}

	@Override
	public void finish(final ZipCursor cursor) {}
	@Override
	public int step(final ZipCursor cursor) throws IOException {
		return 0;
	}
}
