/*
 * Handles a six-byte record: an unsigned 16-bit header, two unsigned bytes and an unsigned 16-bit
 * tail. They are read from the current frame's stream and written back in the same order at the
 * offset where reading began. process drives a small state machine on the frame: entered in states
 * 1 to 3, it starts one child frame and leaves the state at 0, so the next call returns 0 without
 * starting another.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortBytesRecord implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public int header;
	public short firstByte;
	public short secondByte;
	
	public int tail;
			
	public RandomAccessReader stream;
	public long startPosition;
	public ShortBytesRecord(Word8Transform transform) {
		this.transform = transform;
	}

	public ShortBytesRecord() {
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
		  firstByte = stream.getUnsignedByte();
		  secondByte = stream.getUnsignedByte();
		  
		  	  // The tail is read last, and writeData must keep this same order for the rewrite to
		  	  // land byte for byte.
		  	  tail=stream.getUnsignedShort();
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(header); 
	 	((WritableStream) stream).putUnsignedByte(firstByte); 
	 	((WritableStream) stream).putUnsignedByte(secondByte); 
	 		
	
	 	
	 ((WritableStream) stream).putUnsignedShort(tail); 	
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitShortBytesRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endShortBytesRecord(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortBytesRecord clone = (ShortBytesRecord) super.clone();
			
			clone.context=null;
		
			return clone;
		} catch (CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final int process(ParseContext p_context) throws IOException {
	
	int result=-1;
	ParseContext context;
	int objectId=182 ;
	
	context=p_context;
	ParseFrame frame=context.frames[context.depth];
	
	//clear "done" flag
	frame.done=false;
	
	// The loop repeats until a step yields a non-negative result; state 0 yields 0, and a negative
	// return from beginFrame sends it round again with the state already at 0.
	while(result<0) {
		switch(frame.state){
			
			case 0:
				result=0;
				break;
			
			case 1:
			case 2:
			case 3:
				// The state is set to 0 before beginFrame so that a later call finds the frame
				// finished rather than starting the child again.
				frame.state=0;
				
				result=context.beginFrame(objectId,context.transform.packedTimestamp);	 	
						break;
		
				
			// An unknown state is reset to 0, so the next pass of the loop returns 0.
			default:
				//error state
				context.frames[context.depth].state=0;
		}
		
	
		
	  }
		
	
		
	
	return result;
	}
}
