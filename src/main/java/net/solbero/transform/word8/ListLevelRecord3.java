package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

/**
 * Extended form of the associated-strings table: a 0xFFFF marker, then the same two unsigned
 * shorts as ShortPairCountRecord (the first sets how many child frames process begins).
 */
public final class ListLevelRecord3 implements Cloneable, DataWriter, Word8Record {
	final Word8Transform transform;
	public ParseContext context;

	/** The 0xFFFF marker of the extended form. */
	public int marker;
	/**
	 * Copied to the next frame's length during read. process reads length from
	 * frames[context.depth], so it sees this value only when it runs one level deeper than read.
	 */
	public int header;
	public int count;
		
	public RandomAccessReader stream;
	public long startPosition;
	public ListLevelRecord3(Word8Transform transform) {
		this.transform = transform;
	}

	public ListLevelRecord3() {
		transform=null;
	}
	
	@Override
	public void reset(ParseContext context) throws IOException {
		// Offset 0 means the current frame; count becomes its value and the frame is marked ready.
		ParseFrame editfield=context.frames[context.depth-0];
		
		editfield.extraCount=count;
		editfield.ready=true;
	
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {		    
				    
		  stream=context.frames[context.depth].stream;
		  startPosition=stream.getPosition();
		  
				  		  
		  marker = stream.getUnsignedShort();
 		  header = stream.getUnsignedShort();
		  // Written to the next frame during read so the length is in place before children are
		  // parsed.
		  context.frames[context.depth+1].length=header;
		  // count reaches a frame only through reset, which copies it to extraCount; process does
		  // not use it.
		  count = stream.getUnsignedShort();
   		
   		  // Cleared after each read; only reset marks the frame ready again.
   		  context.frames[context.depth].ready=false;
   		 
    	} catch(IOException e) {
            throw new TransformException(context.toString(),e);
        } 
		
		
	}

	@Override
	public final void writeData() throws IOException {
		// Rewrites the 6 header bytes in read order. Child records are not written here.
		stream.setPosition(startPosition);
		
			  	
	 	((WritableStream) stream).putUnsignedShort(marker);
	 	((WritableStream) stream).putUnsignedShort(header); 
	 	((WritableStream) stream).putUnsignedShort(count); 
	
		
	}
	@Override
	public final void register(ParseContext context) throws IOException {
		this.context = context;
		context.currentOwner.visitListLevelRecord3(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
			throws IOException {
		this.context=context;

		context.currentOwner.endListLevelRecord3(context.frames[context.depth].elementIndex);
	}
		

	@Override
	public final Object clone() {
		try {
			ListLevelRecord3 clone = (ListLevelRecord3) super.clone();
			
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
	// Id of the first fixed slot; the later slots use 120 to 136 directly.
	int objectId=119 ;
	
	context=p_context;
	ParseFrame frame=context.frames[context.depth];
	
	//clear "done" flag
	frame.done=false;
	
	// Each beginFrame ends this call with its result. The next call resumes at the state stored
	// just before it.
	while(result<0) {
		switch(frame.state){
			
			case 0:
				result=0;
				break;
				
			case 1:
			case 2:
			case 3:
				// Each state n starts a child only when length exceeds n-1; either way it moves
				// on, so short lengths skip straight through.
				if(context.frames[context.depth].length<=0) {
					frame.state=4;
					break;
				}
				
				
				frame.state=4;
				
				result=context.beginFrame(objectId,context.transform.byteArrayRecord2);	 	
				break;
			case 4:
				if(context.frames[context.depth].length<=1) {
					frame.state=5;
					break;
				}
				
				
				frame.state=5;
				
				// Each fixed slot uses its own object id, 120 through 136, one per position.
				result=context.beginFrame(120,context.transform.byteArrayRecord2);	 	
				break;
			case 5:
				if(context.frames[context.depth].length<=2) {
					frame.state=6;
					break;
				}
				
				
				frame.state=6;
				
				result=context.beginFrame(121,context.transform.byteArrayRecord2);	 	
				break;
			case 6:
				if(context.frames[context.depth].length<=3) {
					frame.state=7;
					break;
				}
				
				
				frame.state=7;
				
				result=context.beginFrame(122,context.transform.byteArrayRecord2);	 	
				break;
			case 7:
				if(context.frames[context.depth].length<=4) {
					frame.state=8;
					break;
				}
				
				
				frame.state=8;
				
				result=context.beginFrame(123,context.transform.byteArrayRecord2);	 	
				break;
			case 8:
				if(context.frames[context.depth].length<=5) {
					frame.state=9;
					break;
				}
				
				
				frame.state=9;
				
				result=context.beginFrame(124,context.transform.byteArrayRecord2);	 	
				break;
			case 9:
				if(context.frames[context.depth].length<=6) {
					frame.state=10;
					break;
				}
				
				
				frame.state=10;
				
				result=context.beginFrame(125,context.transform.byteArrayRecord2);	 	
				break;
			case 10:
				if(context.frames[context.depth].length<=7) {
					frame.state=11;
					break;
				}
				
				
				frame.state=11;
				
				result=context.beginFrame(126,context.transform.byteArrayRecord2);	 	
				break;
			case 11:
				if(context.frames[context.depth].length<=8) {
					frame.state=12;
					break;
				}
				
				
				frame.state=12;
				
				result=context.beginFrame(127,context.transform.byteArrayRecord2);	 	
				break;
			case 12:
				if(context.frames[context.depth].length<=9) {
					frame.state=13;
					break;
				}
				
				
				frame.state=13;
				
				result=context.beginFrame(128,context.transform.byteArrayRecord2);	 	
				break;
			case 13:
				if(context.frames[context.depth].length<=10) {
					frame.state=14;
					break;
				}
				
				
				frame.state=14;
				
				result=context.beginFrame(129,context.transform.byteArrayRecord2);	 	
				break;
			case 14:
				if(context.frames[context.depth].length<=11) {
					frame.state=15;
					break;
				}
				
				
				frame.state=15;
				
				result=context.beginFrame(130,context.transform.byteArrayRecord2);	 	
				break;
			case 15:
				if(context.frames[context.depth].length<=12) {
					frame.state=16;
					break;
				}
				
				
				frame.state=16;
				
				result=context.beginFrame(131,context.transform.byteArrayRecord2);	 	
				break;
			case 16:
				if(context.frames[context.depth].length<=13) {
					frame.state=17;
					break;
				}
				
				
				frame.state=17;
				
				result=context.beginFrame(132,context.transform.byteArrayRecord2);	 	
				break;
			case 17:
				if(context.frames[context.depth].length<=14) {
					frame.state=18;
					break;
				}
				
				
				frame.state=18;
				
				result=context.beginFrame(133,context.transform.byteArrayRecord2);	 	
				break;
			case 18:
				if(context.frames[context.depth].length<=15) {
					frame.state=19;
					break;
				}
				
				
				frame.state=19;
				
				result=context.beginFrame(134,context.transform.byteArrayRecord2);	 	
				break;
			case 19:
				if(context.frames[context.depth].length<=16) {
					frame.state=20;
					break;
				}
				
				
				frame.state=20;
				
				result=context.beginFrame(135,context.transform.byteArrayRecord2);	 	
				break;
			case 20:
				if(context.frames[context.depth].length<=17) {
					frame.state=21;
					break;
				}
				
				
				frame.state=21;
				
				result=context.beginFrame(136,context.transform.byteArrayRecord2);	 	
				break;
			// Slot 119 and slots 120 to 136 make 18 fixed children, so the loop adds length - 18
			// more.
			case 21:
				if(context.frames[context.depth].length<=18) {
					// With 19 or fewer entries everything is done; only longer lengths reach the
					// repeating loop.
					frame.state=0;
					break;
				}
				
				
			// The outer counter is saved so the loop can reuse counter and restore it when done.
			frame.saved=frame.counter;
			frame.counter=0;
			// Jumps to state 23 rather than 22, so the first test runs with counter 0 and no
			// increment.
			frame.state=23;break;
				
			// Falls through into case 23, so each resumed call counts one finished child before
			// testing.
			case 22:
				
				
				frame.counter++;
			
		case 23:
				
			 		
			 	// The loop covers entries past the first 19 fixed slots: a length of 25 gives 7
			 	// children with id 81.
			 	if(frame.counter==context.frames[context.depth].length-18) {
					frame.counter=frame.saved;
			 		frame.state=0;break;
			 	}
			 	
			 	frame.state=22;
	    		 	
			 	
			 	    // Every child of the loop uses the same id 81, unlike the fixed slots.
			 	    result=context.beginFrame(81,context.transform.byteArrayRecord2);	 	
			
				
				break;
			
				
				// An unknown state resets to 0, and the next iteration returns 0.
				default:
				//error state
				context.frames[context.depth].state=0;
		}
	
		
	  }
		
	
		
	
	return result;
	}

	/** True when the next unsigned short is the 0xFFFF marker of the extended form; the position is kept. */
	public static boolean isTerminator(ParentedTransform parent, RandomAccessReader stream) throws IOException {
		long position = stream.getPosition();
		try {
			return stream.getUnsignedShort() == 0xFFFF;
		} catch (IOException e) {
			// A read error counts as no marker; the finally block restores the position.
			return false;
		} finally {
			stream.setPosition(position);
		}
	}
}
