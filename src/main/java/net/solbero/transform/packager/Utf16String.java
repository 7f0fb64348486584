/*
 * Wraps text at the current frame's reader position as an EncodedString in two-byte units using
 * the UTF-16 char map. It reports the text through setUtf16Text and endUtf16Text under the frame's
 * elementIndex, skipping both when the sink is null.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16String implements Element2 {

	EncodedString text;

	public void read(PackagerCursor cursor) throws IOException {
		// A frame length of -1 selects the constructor without a length, leaving the extent to
		// EncodedString; any other length is passed through unchanged.
		if (cursor.frames[cursor.depth].length != -1) {
			text = new EncodedString(cursor.frames[cursor.depth].reader, cursor.frames[cursor.depth].reader.getPosition(),
					cursor.frames[cursor.depth].length, 2, CharMaps.UNICODE_UTF16);
		} else {
			text = new EncodedString(cursor.frames[cursor.depth].reader, cursor.frames[cursor.depth].reader.getPosition(),
					2, CharMaps.UNICODE_UTF16);
		}
	}

	public void emit(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.setUtf16Text(cursor.frames[cursor.depth].elementIndex, text);
		}
	}

	public void emitStart(PackagerCursor cursor) throws IOException {
		if (cursor.sink != null) {
			cursor.sink.endUtf16Text(cursor.frames[cursor.depth].elementIndex);
		}
	}

	public void finish(PackagerCursor cursor) {

	}

	public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}
}
