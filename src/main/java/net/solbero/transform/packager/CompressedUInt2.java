/*
 * Decodes a compressed unsigned value from the current frame's reader with
 * Helper.readCompressedIntU2. It reports the value through the sink's unsigned-short events, keyed
 * by the frame's elementIndex, and both sink calls are skipped when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedUInt2 implements Element2 {

	int value;

	public void read(PackagerCursor cursor) throws IOException {
		value = Helper.readCompressedIntU2(cursor.frames[cursor.depth].reader);
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setUnsignedShortValue(cursor.frames[cursor.depth].elementIndex, value);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endUnsignedShortValue(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
