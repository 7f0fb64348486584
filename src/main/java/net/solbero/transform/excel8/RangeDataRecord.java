/*
 * Reads a record made of a row index, a length and that many bytes of raw data, keeping the data
 * as a range over the stream instead of copying it. read notes the range and skips past it. finish
 * then appends the range to the parent frame's data block and sets that frame's tempFlag.
 * writeData seeks to the saved start and rewrites only the two header shorts.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RangeDataRecord implements Cloneable, DataWriter, RecordHandler {
    
    public int rowIndex;
    public int length;
    public StreamRange dataRange;
    
    final Excel8Transform transform;
    
	   public RecordCursor context;
   	public net.solbero.core.RandomAccessReader stream;
   	public long position; 
   	
   	 public RangeDataRecord(Excel8Transform transform) { this.transform = transform; }
   	 
   	 public RangeDataRecord() { this.transform = null; }
    
    @Override
    public final void read(RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.frames[context.depth].stream;
    		this.position = stream.getPosition();
    		   // The range starts right after the two shorts. For example, a record at position 50
    		   // with length 10 covers bytes 54 to 63, and skip leaves the stream at 64 for
    		   // whatever follows.
    		   rowIndex = stream.getUnsignedShort(); length = stream.getUnsignedShort(); dataRange = new net.solbero.core.StreamRange(stream, stream.getPosition(), length); stream.skip(length); 
        
        }catch(java.io.IOException io) {
            throw new TransformException(context.toString(), io);
        }
    }
    
    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
         ((WritableStream)stream).putUnsignedShort(rowIndex); ((WritableStream)stream).putUnsignedShort(length); 
    }
    
    @Override
    public final Object clone() {
        try {
            RangeDataRecord cp = (RangeDataRecord) super.clone();
            // Object.clone copies the dataRange reference, so the copy and the original point at
            // the same range object.
            cp.context = null; 
					 
        	return cp;
        }catch(CloneNotSupportedException cs) {
            throw new Error("Can't happen???"); //not posssible
        }
    }
    
    @Override
    public final void enter(RecordCursor context) throws java.io.IOException {
    	this.context = context; 
    	context.handler.handle(context.frames[context.depth].count, this); 
    }
    
    @Override
    public final void exit(RecordCursor context) throws java.io.IOException {
    	this.context = context; 
    	context.handler.endRangeDataRecord(context.frames[context.depth].count); 
    }
    
    @Override
    public final int handle(RecordCursor context) throws java.io.IOException { return 0; }
    
    // Hands the raw data range to the parent frame.
    @Override
    public void finish(RecordCursor context) throws java.io.IOException { 
	// Using depth-1 means the range goes to the frame one level above this record's, which
	// collects ranges from its children in its data block.
	context.frames[context.depth-1].dataBlock.addRange(this.dataRange); 
context.frames[context.depth-1].tempFlag = true; 
} 
}
