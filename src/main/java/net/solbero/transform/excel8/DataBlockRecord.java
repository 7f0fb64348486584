/*
 * Reads and rewrites in place a record laid out as a type byte, a four-byte unsigned size, a
 * two-byte unsigned count and count single bytes. read saves the current frame's stream and
 * position, then fills the fields. writeData returns to that position and overwrites them in the
 * same order, so read must run first. enter and exit forward the frame's count to the cursor's
 * handler, while handle and finish leave the cursor unchanged.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DataBlockRecord implements Cloneable, DataWriter, RecordHandler {
    
    public short type;
    public long size;
    public int count;
    public int [] values;
    
    final Excel8Transform transform;
    
			 public RecordCursor context;
   	public net.solbero.core.RandomAccessReader stream;
   	public long position; 
   	
   	 public DataBlockRecord(Excel8Transform transform) { this.transform = transform; }
   	 
   	 public DataBlockRecord() { this.transform = null; }
    
    @Override
    public final void read(RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.frames[context.depth].stream;
    		this.position = stream.getPosition();
    		   // The size field is read and kept but does not limit how many bytes follow; count
    		   // alone does, after the 100000 cap check. For example, count 5 makes the record 7 +
    		   // 5 = 12 bytes long.
    		   type = stream.getUnsignedByte(); size = stream.getUnsignedInt(); count = stream.getUnsignedShort(); if(count > 100000) throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items"); values = new int[count]; for(int i = 0; i<values.length; i++) { values[i] = (int) stream.getUnsignedByte(); } 
        
        }catch(java.io.IOException io) {
            throw new TransformException(context.toString(), io);
        }
    }
    
    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
         ((WritableStream)stream).putUnsignedByte(type); ((WritableStream)stream).putUnsignedInt(size); ((WritableStream)stream).putUnsignedShort(count); for(int i = 0; i<values.length; i++) { ((WritableStream)stream).putUnsignedByte((short)(values[i])); } 
    }
    
    @Override
    public final Object clone() {
        try {
            DataBlockRecord cp = (DataBlockRecord) super.clone();
            cp.context = null; 
					 // Only values needs its own array; the scalar fields are copied by
					 // Object.clone, and the cursor is cleared.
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
    	context.handler.endDataBlockRecord(context.frames[context.depth].count); 
    }
    
    @Override
    public final int handle(RecordCursor context) throws java.io.IOException { return 0; }
    
    @Override
    public void finish(RecordCursor context) throws java.io.IOException { }
}
