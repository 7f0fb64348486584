/*
 * Passes a char value to the parse handler when its node is entered (visitChar) or skipped
 * (endChar). readRecord reads nothing, so value stays at whatever it was set to, '\0' by default;
 * with no handler set, both calls do nothing.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

public final class CharCellHandler implements RecordHandler {
	char value;

	@Override
	public void readRecord(ParseStack context) throws IOException {
	}
	@Override
	public void enterChild(ParseStack context) throws IOException {
		if(context.handler!=null) {
			RecordState state=context.frames[context.depth];
			context.handler.visitChar(state.type, value);
		}
	}
	@Override
	public void skipChild(ParseStack context) throws IOException {
		if(context.handler!=null) {
			RecordState state=context.frames[context.depth];
			context.handler.endChar(state.type);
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
