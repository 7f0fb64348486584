/*
 * Reads and rewrites in place a record with a row index, a length, four flag bytes, two unsigned
 * ints, four more bytes and a run of unsigned shorts that fills whatever is left of the body. read
 * also stores length in the next cursor frame. handle, running one level deeper, uses that length
 * to move the parent frame's stream to the end of the record. writeData seeks to the position read
 * saved and writes the fields back in read order, so it depends on read having run first.
 */
package net.solbero.transform.excel8;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ComplexShortRecord implements Cloneable, DataWriter, RecordHandler {
    
    public int rowIndex;
    public int length;
    public int [] flagBytes;
    public long firstValue;
    public long secondValue;
    public int [] tailBytes;
    public int [] shortValues;
    
    final Excel8Transform transform;
    public RecordCursor context;
   	public net.solbero.core.RandomAccessReader stream;
   	public long position; 
   	
   	 public ComplexShortRecord(Excel8Transform transform) { this.transform = transform; }
   	 
   	 public ComplexShortRecord() { this.transform = null; }
    
    @Override
    public final void read(RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.frames[context.depth].stream;
    		this.position = stream.getPosition();
    		   // the trailing shorts fill the rest of the record body
    		   rowIndex = stream.getUnsignedShort(); length = stream.getUnsignedShort(); context.frames[context.depth+1].length = length;   flagBytes = new int[4]; for(int i = 0; i<flagBytes.length; i++) { flagBytes[i] = (int) stream.getUnsignedByte(); }  firstValue = stream.getUnsignedInt(); secondValue = stream.getUnsignedInt(); tailBytes = new int[4]; for(int i = 0; i<tailBytes.length; i++) { tailBytes[i] = (int) stream.getUnsignedByte(); } if(((length + 4L) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position))/2 > 100000) throw new TransformException("Attempted to allocate an array of " + ((length + 4L) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position))/2 + " items. The limit is 100000 items");  shortValues = new int[(int)((length + 4L) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position))/2]; for(int i = 0; i<shortValues.length; i++) { shortValues[i] = stream.getUnsignedShort(); } 
        
        }catch(java.io.IOException io) {
            throw new TransformException(context.toString(), io);
        }
    }
    
    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
         ((WritableStream)stream).putUnsignedShort(rowIndex); ((WritableStream)stream).putUnsignedShort(length); for(int i = 0; i<flagBytes.length; i++) { ((WritableStream)stream).putUnsignedByte((short)(flagBytes[i])); }  ((WritableStream)stream).putUnsignedInt(firstValue); ((WritableStream)stream).putUnsignedInt(secondValue); for(int i = 0; i<tailBytes.length; i++) { ((WritableStream)stream).putUnsignedByte((short)(tailBytes[i])); }  for(int i = 0; i<shortValues.length; i++) { ((WritableStream)stream).putUnsignedShort(shortValues[i]); } 
    }
    
    @Override
    public final Object clone() {
        try {
            ComplexShortRecord cp = (ComplexShortRecord) super.clone();
            cp.context = null; 
					 // Each of the three arrays is cloned separately, so the copy shares none of
					 // them with the original.
					 cp.flagBytes = flagBytes == null ? null : flagBytes.clone();  cp.tailBytes = tailBytes == null ? null : tailBytes.clone();  cp.shortValues = shortValues == null ? null : shortValues.clone(); 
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
    	context.handler.endComplexShortRecord(context.frames[context.depth].count); 
    }
    
    // Moves the parent stream past this record's body.
    @Override
    public final int handle(RecordCursor context) throws java.io.IOException { 
    	// The extra 4 matches the two leading two-byte fields. For example, a parent position of
    	// 100 and a length of 24 put the parent stream at 128.
    	context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].length+4L)); return 0; 
    }
    
    @Override
    public void finish(RecordCursor context) throws java.io.IOException { }
}
