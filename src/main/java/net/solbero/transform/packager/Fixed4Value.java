/*
 * Reads a 32-bit int from the current frame's reader and converts it to a double with
 * Helper.fixed4ToDouble. It reports the result through setFixed4 and endFixed4 under the frame's
 * elementIndex, skipping both when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.Helper;

public final class Fixed4Value implements Element2 {

	double value;

	public void read(PackagerCursor cursor) throws IOException {
		value = Helper.fixed4ToDouble(cursor.frames[cursor.depth].reader.getInt());
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setFixed4(cursor.frames[cursor.depth].elementIndex, value);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endFixed4(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
