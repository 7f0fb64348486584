/*
 * Reads one 4-byte int at the current level and converts it to a double with
 * Helper.fixed4ToDouble. write and locate report it through the listener's Double3 callbacks and
 * are skipped when no listener is set. finish does nothing and count returns 0, so the element has
 * no children.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * A fixed4 value-reading handler.
 */
final public class Fixed4Handler implements DocfileHandler {
	double value;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		value = Helper.fixed4ToDouble(cursor.levels[cursor.depth].stream.getInt());

	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.visitDouble3(cursor.levels[cursor.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null) {
			cursor.listener.endDouble3(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {
	}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
