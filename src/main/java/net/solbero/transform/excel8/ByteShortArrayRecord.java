/*
 * Reads and rewrites in place a record of a type byte, a two-byte unsigned count and that many
 * single bytes. read captures the stream and start position from the cursor's current frame before
 * parsing. writeData seeks back there and writes the fields in the same order, so it relies on
 * read having run. enter and exit pass the frame's count to the cursor's handler, and handle and
 * finish do nothing.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteShortArrayRecord implements Cloneable, DataWriter, RecordHandler {
    
    public short type;
    public int count;
    public int [] values;
    
    final Excel8Transform transform;
    public RecordCursor context;
   	public net.solbero.core.RandomAccessReader stream;
   	public long position; 
   	
   	 public ByteShortArrayRecord(Excel8Transform transform) { this.transform = transform; }
   	 
   	 public ByteShortArrayRecord() { this.transform = null; }
    
    @Override
    public final void read(RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.frames[context.depth].stream;
    		this.position = stream.getPosition();
    		   // The header here is only three bytes (1 + 2), so a count of 4 puts the record's
    		   // end seven bytes after position. The 100000 cap is tested before the array is
    		   // allocated.
    		   type = stream.getUnsignedByte(); count = stream.getUnsignedShort(); if(count > 100000) throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items"); values = new int[count]; for(int i = 0; i<values.length; i++) { values[i] = (int) stream.getUnsignedByte(); } 
        
        }catch(java.io.IOException io) {
            throw new TransformException(context.toString(), io);
        }
    }
    
    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
         ((WritableStream)stream).putUnsignedByte(type); ((WritableStream)stream).putUnsignedShort(count); for(int i = 0; i<values.length; i++) { ((WritableStream)stream).putUnsignedByte((short)(values[i])); } 
    }
    
    @Override
    public final Object clone() {
        try {
            ByteShortArrayRecord cp = (ByteShortArrayRecord) super.clone();
            cp.context = null; 
					 // The values array is cloned so the copy shares no array with the original,
					 // and the cursor reference is cleared.
					 cp.values = values == null ? null : values.clone(); 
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
    	context.handler.endByteShortArrayRecord(context.frames[context.depth].count); 
    }
    
    @Override
    public final int handle(RecordCursor context) throws java.io.IOException { return 0; }
    
    @Override
    public void finish(RecordCursor context) throws java.io.IOException { }
}
