package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Single-byte text decoded with the current frame's character map.
 */
public final class LegacyString implements Element2 {

	EncodedString text;

	public void read(PackagerCursor cursor) throws IOException {
		// A count of -1 leaves the length to the encoded string; any other count is passed as an
		// explicit length.
		if (cursor.frames[cursor.depth].count != -1) {
			text = new EncodedString(cursor.frames[cursor.depth].buffer, cursor.frames[cursor.depth].buffer.getPosition(),
					cursor.frames[cursor.depth].count, 1, cursor.frames[cursor.depth].charMap);
		} else {
			text = new EncodedString(cursor.frames[cursor.depth].buffer, cursor.frames[cursor.depth].buffer.getPosition(),
					1, cursor.frames[cursor.depth].charMap);
		}
	}

	/**
	 * With no sink the text is dropped without error.
	 */
	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setLegacyText(cursor.frames[cursor.depth].tag, text);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endLegacyText(cursor.frames[cursor.depth].tag);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
