/*
 * Wraps text at the current frame's reader position as an EncodedString in one-byte units using
 * the frame's charset. It reports the text through setLegacyText and endLegacyText under the
 * frame's elementIndex, skipping both when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class LegacyString implements Element2 {

	EncodedString text;

	public void read(PackagerCursor cursor) throws IOException {
		// A frame length of -1 selects the constructor without a length, leaving the extent to
		// EncodedString; any other length is passed through as given.
		if (cursor.frames[cursor.depth].length != -1) {
			text = new EncodedString(cursor.frames[cursor.depth].reader, cursor.frames[cursor.depth].reader.getPosition(),
					cursor.frames[cursor.depth].length, 1, cursor.frames[cursor.depth].charset);
		} else {
			text = new EncodedString(cursor.frames[cursor.depth].reader, cursor.frames[cursor.depth].reader.getPosition(),
					1, cursor.frames[cursor.depth].charset);
		}
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setLegacyText(cursor.frames[cursor.depth].elementIndex, text);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endLegacyText(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
