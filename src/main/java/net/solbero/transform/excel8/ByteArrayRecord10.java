/*
 * Reads, holds and rewrites in place one record made of a type byte, a four-byte unsigned size, a
 * two-byte unsigned count and that many single bytes. read takes the stream and start position
 * from the cursor's current frame and fills the public fields. writeData seeks back to that same
 * position and writes the fields in read order, so read must run before writeData can work. enter
 * and exit report the frame's count to the cursor's handler, while handle and finish do nothing.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord10 implements Cloneable, DataWriter, RecordHandler {
    
    public short type;
    public long size;
    public int count;
    public int [] values;
    
    final Excel8Transform transform;
    public RecordCursor context;
   	public net.solbero.core.RandomAccessReader stream;
   	public long position; 
   	
   	 public ByteArrayRecord10(Excel8Transform transform) { this.transform = transform; }
   	 
   	 public ByteArrayRecord10() { this.transform = null; }
    
    @Override
    public final void read(RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.frames[context.depth].stream;
    		this.position = stream.getPosition();
    		   // The count read from the stream sizes the array, so it is checked against the
    		   // 100000 cap before allocating. For example, a count of 3 reads three more bytes
    		   // after the seven-byte header (1 + 4 + 2), each widened from an unsigned byte.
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
            ByteArrayRecord10 cp = (ByteArrayRecord10) super.clone();
            // The copy drops the cursor and gets its own values array, so changing one copy's
            // values leaves the other alone.
            cp.context = null; 
					 cp.values = values == null ? null : values.clone(); 
        	return cp;
        }catch(CloneNotSupportedException cs) {
            throw new Error("Can't happen???"); //not posssible
        }
    }
    
    @Override
    public final void enter(RecordCursor context) throws java.io.IOException {
    	this.context = context; 
    	// The handler receives the frame's count together with this record; exit reports the end
    	// with that same count.
    	context.handler.handle(context.frames[context.depth].count, this); 
    }
    
    @Override
    public final void exit(RecordCursor context) throws java.io.IOException {
    	this.context = context; 
    	context.handler.endByteArrayRecord10(context.frames[context.depth].count); 
    }
    
    @Override
    public final int handle(RecordCursor context) throws java.io.IOException { return 0; }
    
    @Override
    public void finish(RecordCursor context) throws java.io.IOException { }
}
