/*
 * Reads one signed 64-bit long from the current level's stream and reports it through startLong3
 * and endLong3 with that level's record type; both calls are skipped when the stack has no
 * handler, and skip leaves the stream unmoved.
 */
package net.solbero.transform.escher;

import java.io.IOException;

public final class EscherLongProperty implements EscherRecordHandler {
	long value;
	@Override public void read(RecordStack stack) throws IOException { 
		value = stack.records[stack.depth].stream.getLong(); 
	}
	@Override public void begin(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.startLong3(stack.records[stack.depth].recordType, value); 
	}
	@Override public void end(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.endLong3(stack.records[stack.depth].recordType); 
	}
	@Override public void afterChildren(RecordStack stack) { }
	@Override public int skip(RecordStack stack) throws IOException { return 0; }
}
