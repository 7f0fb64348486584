/*
 * Reads an array of unsigned 32-bit values whose size comes from the current frame's codedValue
 * rather than from the stream, and writes the array back at the offset where reading began. read
 * derives count, passes it to the next frame as its limit and reads count+1 values. process then
 * starts one child with id 118 per call until the current frame's counter reaches that frame's
 * limit. clone copies the values array, so a clone can be edited on its own.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class UIntArrayRecord implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	public long count;
		
	public RandomAccessReader stream;
	public long startPosition;
	public UIntArrayRecord(Word8Transform transform) {
		this.transform = transform;
	}

	public UIntArrayRecord() {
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
		  count=((context.frames[context.depth].codedValue-4)/6);
		  
		  // count is (codedValue-4)/6 with integer division: a codedValue of 22 gives 3, so the
		  // next frame's limit is 3 and four values are read.
		  context.frames[context.depth+1].limit=count;
		
		
		// The check comes before allocation, so a count of 100000 or more throws instead of
		// allocating; 100000 is the largest array accepted.
		if(count+1>100000) {
			throw new TransformException("Attempted to allocate an array of " + (count+1) +" items. The limit is 100000 items");
		}		
		values=new long[(int)(count+1)];
		for(int i=0;i<values.length;i++)
			values[i]=stream.getUnsignedInt();
   		
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		
			  	
	 	// Writes only the values, four bytes each; count itself is not written, since it came from
	 	// codedValue.
	 	for(int i=0;i<values.length;i++)
	 	((WritableStream) stream).putUnsignedInt(values[i]); 
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitUIntArrayRecord(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endUIntArrayRecord(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			UIntArrayRecord clone = (UIntArrayRecord) super.clone();
			
			clone.context=null;
		clone.values=(values==null)?null:values.clone();

		
			return clone;
		} catch (CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final int process(ParseContext p_context) throws IOException {
		int result=-1;
		ParseContext context;
		int objectId=118 ;
		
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
					// The frame's counter is saved here and restored when the loop ends, so any
					// value it held before survives this loop.
					frame.saved=frame.counter;
					frame.counter=0;
					frame.state=5;break;
			
					
				
				case 4:
				
				
					frame.counter++;
			
			 case 5:
				
			 		
			 	// The counter starts at 0, so a limit of 0 ends the loop at once with no children
			 	// started.
			 	if(frame.counter==context.frames[context.depth].limit) {
					frame.counter=frame.saved;
			 		frame.state=0;break;
			 	}
			 	
			 	frame.state=4;
	    		 	
			 	
			 	    result=context.beginFrame(objectId,context.transform.shortRecord7);	 	
			
				
				break;
			
				    			 
				default:
				//error state
				context.frames[context.depth].state=0;
			}


		}
		
		
		return result;
	}
	/**
	 * Stays null until read runs; clone copies it and writeData needs it set.
	 */
	public long[]values;
}
