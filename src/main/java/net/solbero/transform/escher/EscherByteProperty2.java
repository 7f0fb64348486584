/*
 * Reads one signed byte from the current stack level's stream and reports it through startByte and
 * endByte with that level's record type; both calls are skipped when the stack has no handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

public final class EscherByteProperty2 implements EscherRecordHandler {
	byte value;
	@Override public void read(RecordStack stack) throws IOException { 
		value = stack.records[stack.depth].stream.getByte(); 
	}
	@Override public void begin(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.startByte(stack.records[stack.depth].recordType, value); 
	}
	@Override public void end(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.endByte(stack.records[stack.depth].recordType); 
	}
	@Override public void afterChildren(RecordStack stack) { }
	@Override public int skip(RecordStack stack) throws IOException { return 0; }
}
