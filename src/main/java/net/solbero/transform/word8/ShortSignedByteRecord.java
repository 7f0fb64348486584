package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.RandomAccessWriter;
import net.solbero.core.TransformException;

/**
 * Field record of an unsigned 16-bit header followed by one signed byte, three bytes in all.
 */
public final class ShortSignedByteRecord implements Cloneable, DataWriter, FieldTransform {
	final Word8Transform transform;
	public TransformContext context;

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
	public void reset(TransformContext context) throws IOException {
	}

	@Override
	public final void read(TransformContext context) throws IOException {
		try {		    
				    
		  stream=context.frames[context.depth].stream;
		  startPosition=stream.getPosition();
		  
				  		  
		 //now on to the real data
 		  header = stream.getUnsignedShort();
		  // Kept signed (-128..127) and written back with putByte, so the byte pattern round-trips
		  // unchanged.
		  value = stream.getByte();
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		// Requires read to have run first; stream and startPosition are only set there.
		stream.setPosition(startPosition);
		
			  	
	 	((RandomAccessWriter) stream).putUnsignedShort(header); 
	 	((RandomAccessWriter) stream).putByte(value); 
	
		
	}
	@Override
	public final void register(TransformContext context) throws IOException {
		this.context = context;
		context.currentOwner.registerField(context.frames[context.depth].id, this);
	}

	@Override
	public final void unregister(TransformContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.releaseShortSignedByteRecord(context.frames[context.depth].id);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortSignedByteRecord clone = (ShortSignedByteRecord) super.clone();
			
			// The copy is detached from the parse context; register or unregister sets it again.
			clone.context=null;
		
			return clone;
		} catch (CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final int process(TransformContext p_context) throws IOException {
		return 0;
	}
}
