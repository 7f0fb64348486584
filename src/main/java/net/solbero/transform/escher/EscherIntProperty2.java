/*
 * Reads one signed 32-bit int from the current level's stream and reports it through startInt3 and
 * endInt3, not startInt, with that level's record type; begin and end do nothing when the stack
 * has no handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

public final class EscherIntProperty2 implements EscherRecordHandler {
	int value;
	@Override public void read(RecordStack stack) throws IOException { 
		value = stack.records[stack.depth].stream.getInt(); 
	}
	@Override public void begin(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.startInt3(stack.records[stack.depth].recordType, value); 
	}
	@Override public void end(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.endInt3(stack.records[stack.depth].recordType); 
	}
	@Override public void afterChildren(RecordStack stack) { }
	@Override public int skip(RecordStack stack) throws IOException { return 0; }
}
