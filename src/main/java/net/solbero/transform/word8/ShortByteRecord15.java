package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.RandomAccessWriter;
import net.solbero.core.TransformException;

/**
 * Field record of an unsigned 16-bit header followed by one unsigned byte, three bytes in all.
 */
public final class ShortByteRecord15 implements Cloneable, DataWriter, FieldTransform {
	final Word8Transform transform;
	public TransformContext context;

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
	public void reset(TransformContext context) throws IOException {
	}

	@Override
	public final void read(TransformContext context) throws IOException {
		try {		    
				    
		  stream=context.frames[context.depth].stream;
		  startPosition=stream.getPosition();
		  
				  		  
		 //now on to the real data
 		  header = stream.getUnsignedShort();
		  // getUnsignedByte gives 0..255, which a short holds without sign trouble.
		  flag = stream.getUnsignedByte();
		  
		  	 
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		// Requires read to have run first; stream and startPosition are only set there.
		stream.setPosition(startPosition);
		
			  	
	 	((RandomAccessWriter) stream).putUnsignedShort(header); 
	 	((RandomAccessWriter) stream).putUnsignedByte(flag); 
	 		
	
	 	
	  	
	
		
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

		context.currentOwner.releaseShortByteRecord15(context.frames[context.depth].id);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortByteRecord15 clone = (ShortByteRecord15) super.clone();
			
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
