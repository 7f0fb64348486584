/*
 * Wraps count units at the current stream position as an EncodedString that uses the frame's char
 * map. visit reports it to the cursor's sink and emit sends the matching end event.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class CtLimUppType implements EmfElement {
	EncodedString text;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		// The char map is taken from the current frame rather than fixed, unlike CtRprType, so the
		// map set on the frame decides how these units are decoded.
		this.text = new EncodedString(cursor.frames[cursor.depth].stream, cursor.frames[cursor.depth].stream.getPosition(), cursor.frames[cursor.depth].count, 1, cursor.frames[cursor.depth].charMap);
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitEncodedString(cursor.frames[cursor.depth].kind, this.text);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.endEncodedString(cursor.frames[cursor.depth].kind);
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
