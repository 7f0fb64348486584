/*
 * Reads one signed 16-bit short from the current level's stream and reports it through startShort2
 * and endShort2 with that level's record type; begin and end do nothing when the stack has no
 * handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

public final class EscherShortProperty2 implements EscherRecordHandler {
	short value;
	@Override public void read(RecordStack stack) throws IOException { 
		value = stack.records[stack.depth].stream.getShort(); 
	}
	@Override public void begin(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.startShort2(stack.records[stack.depth].recordType, value); 
	}
	@Override public void end(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.endShort2(stack.records[stack.depth].recordType); 
	}
	@Override public void afterChildren(RecordStack stack) { }
	@Override public int skip(RecordStack stack) throws IOException { return 0; }
}
