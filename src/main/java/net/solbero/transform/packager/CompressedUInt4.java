/*
 * Decodes a compressed unsigned value into a long with Helper.readCompressedIntU4 from the current
 * frame's reader. It reports the value through setCompressedUInt4 and endCompressedUInt4 under the
 * frame's elementIndex, skipping both when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedUInt4 implements Element2 {

	long value;

	public void read(PackagerCursor cursor) throws IOException {
		value = Helper.readCompressedIntU4(cursor.frames[cursor.depth].reader);
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setCompressedUInt4(cursor.frames[cursor.depth].elementIndex, value);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endCompressedUInt4(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
