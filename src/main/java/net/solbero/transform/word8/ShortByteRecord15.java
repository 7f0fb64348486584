/*
 * Reads a three-byte record in place and writes it back: an unsigned 16-bit header and one
 * unsigned byte held as a short. read records the current frame's stream and start offset, and
 * writeData later seeks back to them. writeData therefore needs read to have run first and needs a
 * stream that is also a WritableStream. register and unregister hand the record to the context's
 * current owner keyed by the frame's element index, and process does no work and returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortByteRecord15 implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public int header;
	public short flag;
	
		
	public RandomAccessReader stream;
	public long startPosition;
	public ShortByteRecord15(Word8Transform transform) {
		this.transform = transform;
	}

	public ShortByteRecord15() {
		transform=null;
	}
	
	@Override
	public void reset(ParseContext context) throws IOException {
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {		    
				    
		  stream=context.frames[context.depth].stream;
		  startPosition=stream.getPosition();
		  
				  		  
		 //now on to the real data
 		  header = stream.getUnsignedShort();
		  flag = stream.getUnsignedByte();
		  
		  	 
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		// Seeking back to startPosition makes the write overwrite the same three bytes that read
		// consumed.
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(header); 
	 	((WritableStream) stream).putUnsignedByte(flag); 
	 		
	
	 	
	  	
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitShortByteRecord15(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endShortByteRecord15(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortByteRecord15 clone = (ShortByteRecord15) super.clone();
			
			// Only the context is cleared; the clone keeps the same stream and start position, so
			// its writeData targets the same bytes.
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
