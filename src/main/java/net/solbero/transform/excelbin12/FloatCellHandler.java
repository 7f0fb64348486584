/*
 * Reads a float from the current frame's stream and reports it to the parse handler on enter
 * (visitFloat) or skip (endFloat). Both calls are silently ignored when context.handler is null,
 * so a record can still be read without a handler.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

public final class FloatCellHandler implements RecordHandler {
	float value;

	@Override
	public void readRecord(ParseStack context) throws IOException {
		RecordState state=context.frames[context.depth];
		value=state.stream.getFloat();
	}
	@Override
	public void enterChild(ParseStack context) throws IOException {
		if(context.handler!=null) {
			RecordState state=context.frames[context.depth];
			context.handler.visitFloat(state.type, value);
		}
	}
	@Override
	public void skipChild(ParseStack context) throws IOException {
		if(context.handler!=null) {
			RecordState state=context.frames[context.depth];
			context.handler.endFloat(state.type);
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
