/*
 * Holds one char element: emit passes value to the sink's setChar and emitStart calls endChar.
 * Both are keyed by the current frame's elementIndex and are skipped when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

public final class CharValue implements Element2 {

	char value;

	public void read(PackagerCursor cursor) throws IOException {
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setChar(cursor.frames[cursor.depth].elementIndex, value);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endChar(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
