/*
 * Reads two unsigned 16-bit values from the current frame's stream, and writeData seeks back to
 * the starting offset and writes them again in the same order. Because writeData uses the stream
 * and offset saved by read, read must come first, and the stream must also be a WritableStream.
 * register and unregister pass the record to the context's current owner keyed by the frame's
 * element index. reset does nothing and process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortPairRecord10 implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public int first;
	public int second;
		
	public RandomAccessReader stream;
	public long startPosition;
	public ShortPairRecord10(Word8Transform transform) {
		this.transform = transform;
	}

	public ShortPairRecord10() {
		transform=null;
	}
	
	@Override
	public void reset(ParseContext context) throws IOException {
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {		    
				    
		  stream=context.frames[context.depth].stream;
		  // Saved before any bytes are consumed, so it marks the first byte of the four-byte
		  // record.
		  startPosition=stream.getPosition();
		  
				  		  
		 //now on to the real data
 		  first = stream.getUnsignedShort();
		     second = stream.getUnsignedShort();
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(first); 
	 	((WritableStream) stream).putUnsignedShort(second); 
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitShortPairRecord10(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endShortPairRecord10(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortPairRecord10 clone = (ShortPairRecord10) super.clone();
			
			// The clone drops the context but shares the stream, so writing either copy rewrites
			// the same four bytes.
			clone.context=null;
		
			return clone;
		} catch (CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final int process(ParseContext context) throws IOException {
		return 0;
	}
}
