/*
 * Reports a single char to the cursor's sink through visit and closes it in emit, without
 * consuming any bytes of the stream.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public final class CtXAlignType implements EmfElement {
	char value;

	@Override
	public void read(final EmfCursor cursor) throws IOException {
		// Nothing is read from the stream; the value keeps its default.
	}

	@Override
	public void visit(final EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.visitChar(cursor.frames[cursor.depth].kind, this.value);
		}
	}

	@Override
	public void emit(EmfCursor cursor) throws IOException {
		if (cursor.currentSink != null) {
			cursor.currentSink.endChar(cursor.frames[cursor.depth].kind);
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
