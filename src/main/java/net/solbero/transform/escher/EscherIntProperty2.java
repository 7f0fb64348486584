package net.solbero.transform.escher;

import java.io.IOException;

/**
 * Reads one signed 32-bit value and reports it through startInt3 and endInt3.
 */
public final class EscherIntProperty2 implements EscherRecordHandler {
	int value;
	@Override public void read(RecordStack stack) throws IOException { 
		value = stack.records[stack.depth].transform.getInt(); 
	}
	@Override public void fireStart(RecordStack stack) throws IOException { 
		// With no handler attached the value is read but not reported.
		if(stack.handler!=null) stack.handler.startInt3(stack.records[stack.depth].stream, value); 
	}
	@Override public void fireEnd(RecordStack stack) throws IOException { 
		if(stack.handler!=null) stack.handler.endInt3(stack.records[stack.depth].stream); 
	}
	@Override public void processChildren(RecordStack stack) { }
	/**
	 * Returns 0 without moving the stream. The value was already consumed by read.
	 */
	@Override public int skipToEnd(RecordStack stack) throws IOException { return 0; }
}
