/*
 * Wraps count units at the current stream position as an EncodedString decoded with the fixed
 * UTF-16 char map. visit reports it to the cursor's sink as a UTF-16 string and emit sends the
 * matching end event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class CtRprType implements EmfElement {
	EncodedString text;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		// Unlike CtLimUppType, the frame's char map is ignored and UTF-16 is always used, with 2
		// passed where that class passes 1.
		this.text = new EncodedString(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].count, 2, CharMaps.UNICODE_UTF16);
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitUtf16EncodedString(cursor.frames[cursor.depth].kind, this.text);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.endUtf16EncodedString(cursor.frames[cursor.depth].kind);
		}
	}

	@Override
	public void skip(EmfCursor cursor) {
	}

	@Override
	public int step(EmfCursor cursor) throws IOException {
		return 0;
	}
}
