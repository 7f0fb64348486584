/*
 * Reads an unsigned compressed integer from the current frame's stream into a long. It passes the
 * value to the parse handler as visitLong2 on enter, and calls endLong2 on skip. When
 * context.handler is null, enter and skip do nothing.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.Helper;

public final class IntCellHandler implements RecordHandler {
	long value;

	@Override
	public void readRecord(ParseStack context) throws IOException {
		RecordState state=context.frames[context.depth];
		// The result is held as a long so that unsigned 32-bit values are not read as negative.
		value=Helper.readCompressedIntU4(state.stream);
	}
	@Override
	public void enterChild(ParseStack context) throws IOException {
		if(context.handler!=null) {
			RecordState state=context.frames[context.depth];
			context.handler.visitLong2(state.type, value);
		}
	}
	@Override
	public void skipChild(ParseStack context) throws IOException {
		if(context.handler!=null) {
			RecordState state=context.frames[context.depth];
			context.handler.endLong2(state.type);
		}
	}
	@Override
	public void exitChild(ParseStack context) {
	}
	@Override
	public int processNext(ParseStack context) throws IOException {
		return 0;
	}
}
