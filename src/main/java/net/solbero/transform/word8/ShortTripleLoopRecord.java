/*
 * Reads three unsigned 16-bit values, a header and two more, and passes the first of the two to
 * the next frame as its length; all three are written back at the starting offset. process runs a
 * counted loop on the current frame, starting one child with id 81 per call until the counter
 * reaches half the frame's length. It saves the frame's counter before the loop and restores it
 * afterwards. isEndMarker peeks at the next two bytes without moving the stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortTripleLoopRecord implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public int header;
	public int first;
	public int second;
		
	public RandomAccessReader stream;
	public long startPosition;
	public ShortTripleLoopRecord(Word8Transform transform) {
		this.transform = transform;
	}

	public ShortTripleLoopRecord() {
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
		  first = stream.getUnsignedShort();
		  // Requires a frame one level deeper to exist when read runs.
		  context.frames[context.depth+1].length=first;
		  second = stream.getUnsignedShort();
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(header); 
	 	((WritableStream) stream).putUnsignedShort(first); 
	 	((WritableStream) stream).putUnsignedShort(second); 
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitShortTripleLoopRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endShortTripleLoopRecord(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ShortTripleLoopRecord clone = (ShortTripleLoopRecord) super.clone();
			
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
	int objectId=81 ;
	
	context=p_context;
	ParseFrame frame=context.frames[context.depth];
	
	//clear "done" flag
	frame.done=false;
	
	while(result<0) {
		switch(frame.state){
			
			case 0:
				result=0;
				break;
				
			case 1:
			case 2:
			case 3:
				// The counter may already be in use on this frame, so its old value is saved and
				// put back when this loop finishes.
				frame.saved=frame.counter;
				frame.counter=0;
				frame.state=5;break;
			
					
				
			case 4:
				
				
				// Counts the child started by the previous call, then falls through to the limit
				// test.
				frame.counter++;
			
			 // Integer division drops an odd remainder: length 7 gives 3 children, and length 0 or
			 // 1 gives none, so the loop ends at state 0 on the first pass.
			 case 5:
				
			 	// one child frame per half of the length stored in the next frame
			 	if(frame.counter==context.frames[context.depth].length/2) {
					frame.counter=frame.saved;
			 		frame.state=0;break;
			 	}
			 	
			 	// State 4 is stored before the child starts, so the next call counts it and tests
			 	// the limit again.
			 	frame.state=4;
	    		 	
			 	
			 	    result=context.beginFrame(objectId,context.transform.countedStringRecord);	 	
			
				
				break;
				
			
				    			 
 
		
				
			default:
				//error state
				context.frames[context.depth].state=0;
		}
		
	
		
	  }
		
	
		
	
	return result;
	}
	/** look ahead to see if we have an end marker (hex FF FF)
	*/

	public static boolean isEndMarker(ParentedTransform parent,RandomAccessReader stream) throws IOException {

	   long currentPosition=stream.getPosition();
	   boolean matches=true;
	   int savedLoopCounter=0;
	   int loopIndex=0;
	   try {
		   stream.setPosition(currentPosition+0L);
		   // A read failure, such as fewer than two bytes left, yields false, and the finally
		   // block puts the position back in every case.
		   return matches & stream.getUnsignedShort()==65535;
		} catch(IOException e) {
			return false;				
		}finally {
			   stream.setPosition(currentPosition);
		}

	}
}
