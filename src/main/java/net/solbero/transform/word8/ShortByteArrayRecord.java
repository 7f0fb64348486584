/*
 * Reads and writes a fixed-size record in place: an unsigned 16-bit header followed by four
 * unsigned bytes. read takes the current frame's stream, notes where the record starts and fills
 * the fields. writeData later seeks back to that position and writes the same layout over it, so
 * read must run before writeData. register and unregister report the record to the context's
 * current owner under the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortByteArrayRecord implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public int header;
	public int[] bytes;
		
	public RandomAccessReader stream;
	public long startPosition;
	public ShortByteArrayRecord(Word8Transform transform) {
		this.transform = transform;
	}

	public ShortByteArrayRecord() {
		transform=null;
	}
	
	@Override
	public void reset(ParseContext context) throws IOException {
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {		    
				    
		  // The stream and start offset are kept in fields because writeData has no context and
		  // needs both to rewrite the record where it was read.
		  stream=context.frames[context.depth].stream;
		  startPosition=stream.getPosition();
		  
				  		  
		 //now on to the real data
 		  header = stream.getUnsignedShort();
		  // The array length sets how many bytes are read, and writeData writes back however many
		  // entries the array holds.
		  bytes = new int[4];
		     for(int i=0;i<bytes.length;i++)
				  bytes[i] = stream.getUnsignedByte();
   		
   		 
    	} catch(IOException e) {
            // Any read failure, such as a stream that ends early, is wrapped with the context's
            // description as a TransformException.
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(header); 
	 	for(int i=0;i<bytes.length;i++)
	 	((WritableStream) stream).putUnsignedByte((short)bytes[i]); 
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitShortByteArrayRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endShortByteArrayRecord(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortByteArrayRecord clone = (ShortByteArrayRecord) super.clone();
			
			clone.context=null;
			// The byte array is copied so edits on the clone leave the original alone, while the
			// stream and start position stay shared.
			clone.bytes=(bytes==null)?null:bytes.clone();

		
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
