/*
 * Reads an unsigned 16-bit header followed by one signed byte from the current frame's stream, and
 * writes both back at the offset where reading began. read must run before writeData, which reuses
 * the saved stream and offset and needs the stream to be a WritableStream. register and unregister
 * report the record to the context's current owner under the frame's element index. reset does
 * nothing, and process does nothing but return 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortSignedByteRecord implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public int header;
	public byte value;
		
	public RandomAccessReader stream;
	public long startPosition;
	public ShortSignedByteRecord(Word8Transform transform) {
		this.transform = transform;
	}

	public ShortSignedByteRecord() {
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
		  // The byte is read signed, so values run from -128 to 127, and putByte writes the same
		  // bit pattern back.
		  value = stream.getByte();
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		// Seeking back makes the three bytes written replace the three that were read.
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(header); 
	 	((WritableStream) stream).putByte(value); 
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitShortSignedByteRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endShortSignedByteRecord(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortSignedByteRecord clone = (ShortSignedByteRecord) super.clone();
			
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
