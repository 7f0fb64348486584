/*
 * Reads an unsigned 16-bit header and a signed 16-bit value from the current frame's stream and
 * rewrites both at the offset where reading started. writeData relies on the stream and offset
 * stored by read and on the stream also being a WritableStream, so read must come first. register
 * and unregister hand the record to the context's current owner keyed by the frame's element
 * index, and process returns 0 without touching the frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortSignedShortRecord implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public int header;
	public short value;
		
	public RandomAccessReader stream;
	public long startPosition;
	public ShortSignedShortRecord(Word8Transform transform) {
		this.transform = transform;
	}

	public ShortSignedShortRecord() {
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
		  // The value is signed, from -32768 to 32767, while the header is unsigned, from 0 to
		  // 65535; writeData keeps this split with putShort and putUnsignedShort.
		  value = stream.getShort();
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(header); 
	 	((WritableStream) stream).putShort(value); 
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitShortSignedShortRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endShortSignedShortRecord(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortSignedShortRecord clone = (ShortSignedShortRecord) super.clone();
			
			// Clearing the context leaves the clone unattached until it is registered; it still
			// shares the stream and start position.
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
