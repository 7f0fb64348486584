/*
 * Reads and rewrites in place a record of three unsigned shorts, where the second gives the length
 * of a body that follows. read passes that length to the next cursor frame. handle, running one
 * level deeper, moves the parent frame's stream to the end of the record so the rest of the body
 * is skipped. writeData seeks back to the position read saved and writes the three shorts in read
 * order.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortTripleRecord4 implements Cloneable, DataWriter, RecordHandler {
    
    public int firstShort;
    public int secondShort;
    public int thirdShort;
    
    final Excel8Transform transform;
    public RecordCursor context;
   	public net.solbero.core.RandomAccessReader stream;
   	public long position; 
   	
   	 public ShortTripleRecord4(Excel8Transform transform) { this.transform = transform; }
   	 
   	 public ShortTripleRecord4() { this.transform = null; }
    
    @Override
    public final void read(RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.frames[context.depth].stream;
    		this.position = stream.getPosition();
    		   // Only six bytes are read here; the body counted by secondShort is left unread and
    		   // is passed over later by handle.
    		   firstShort = stream.getUnsignedShort(); secondShort = stream.getUnsignedShort(); context.frames[context.depth+1].length = secondShort;   thirdShort = stream.getUnsignedShort();  }catch(java.io.IOException io) {
            throw new TransformException(context.toString(), io);
        }
    }
    
    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
         ((WritableStream)stream).putUnsignedShort(firstShort); ((WritableStream)stream).putUnsignedShort(secondShort); ((WritableStream)stream).putUnsignedShort(thirdShort); 
    }
    
    @Override
    public final Object clone() {
        try {
            ShortTripleRecord4 cp = (ShortTripleRecord4) super.clone();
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
    	context.handler.endShortTripleRecord4(context.frames[context.depth].count); 
    }
    
    // Moves the parent stream past this record's body.
    @Override
    public final int handle(RecordCursor context) throws java.io.IOException { 
    	// The target is the parent's recorded position plus length plus 4. For example, a position
    	// of 200 and a length of 30 give 234.
    	context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].length+4L)); return 0; 
    }
    
    @Override
    public void finish(RecordCursor context) throws java.io.IOException { }
}
