/*
 * Parses an array operand as a resumable state machine. begin consumes the opening START_ARRAY
 * token. parse then repeatedly peeks at the next token and hands each element to a sub-parser
 * through the cursor, returning after each hand-off and resuming from the state stored in the
 * current frame. Progress and element counts live in that frame rather than in this object. A
 * lookahead of an unrecognised kind leads to the closing state, where END_ARRAY is required.
 * attach and skip report the operand's start and end to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class ArrayOperand2 implements Cloneable, ParseElement {

	//Constructors
	
	public ArrayOperand2(PdfTransform transform) {
		this.transform = transform;
	}

	public ArrayOperand2() {
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	//ElementDriver methods
	@Override
	public final void begin(PdfCursor context) throws IOException {
		// The reader, token-end offset and transform depth are captured before advance consumes
		// the start token, and any kind other than START_ARRAY is rejected.
		try {
			this.operand = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(operand);
			this.mark = context.transform.getDepth();
			Token token;
			if((token = context.transform.advance()).kind != 6){
				throw new TransformException("Illegal start token, found ["+ token.toString() +"], expected START_ARRAY at position " + token.position);
			}
		} catch (IOException ex) {
			// I/O failures are rethrown as TransformException carrying the cursor's description.
			throw new TransformException(context.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		ArrayOperand2 clone;
		try {
			clone = ((ArrayOperand2) super.clone());
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
		
		// The shallow copy would otherwise keep the original's cursor; the copy gets one only
		// through attach or skip.
		clone.context = null;
		return clone;
	}
	
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startArrayOperand2(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endArrayOperand2(context.frames[context.depth].generation);
	}
	
	@Override
	final public int parse(PdfCursor context) throws IOException{
		int ret = -1;
		ParserState frame =context.frames[context.depth];
		
		frame.matched = false;
		// Cycles through states until one yields a result; each delegating state stores its
		// successor first, so the next call resumes there.
		while(ret < 0){
			switch(frame.state){
			// Reached when the lookahead matched no element kind; the array must close here or
			// parsing fails.
			case 0://----->0
				{
					Token token;
					if((token = context.transform.advance()).kind != 7){
						throw new TransformException("Illegal end token, found ["+ token.toString() +" ("+ Helper.getHexString(token.toString())+")], expected END_ARRAY at position " + token.position);
					}
				}
				ret = 0;
				break;
				 
			case 1://----->4
				// Seeds this frame's saved values from the parent frame, then makes them the live
				// values.
				for(int i = 0;i<context.frames[context.depth].savedValues.length;i++){
					context.frames[context.depth].savedValues[i] = context.frames[context.depth-1].values[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
				
				//-----fall through-----

			case 2://----->4
				// Keeps the previous count and restarts at zero; a count of 3 here leaves
				// lastCount 3 and count 0.
				frame.lastCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				break;

			case 3://----->4
				// Runs on return from an element parser, so count tracks elements handed off: two
				// elements then END_ARRAY takes it 0, 1, 2.
				frame.count++;
				//-----fall through-----

			case 4:
				frame.state = nextKind(context);
				break;

			// State 3 is set before delegating so the element is counted on the next call.
			case 5://----->3
				frame.state = 3;
				ret = context.setElementState(26, context.frames[context.depth-1].values[0]);//-----return-----
				break;
				 
			case 6://----->3
				frame.state = 3;
				ret = context.setElementState(27, context.transform.indirectRefParser);//-----return-----
				break;
				 
			case 7://----->3
				frame.state = 3;
				ret = context.setElementState(24, context.transform.nullObject);//-----return-----
				break;
				 
			// An unknown state restarts at 0, which demands END_ARRAY on the next iteration.
			default: 
				//---> Should never happen!!!
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return ret;
	}
	
	// Picks the next state from the kind of the lookahead token
	private int nextKind(PdfCursor context) throws IOException {
		int ret = 0;
		
		// Any kind other than these three maps to 0, so parse then expects END_ARRAY.
		switch(context.transform.tokenAt(1).kind){
			case 5:
				ret = 7;
				break;
				
			case 8:
				ret = 5;
				break;
				
			case 806:
				ret = 6;
				break;
				
		}
		
		return ret;
	}
	
	//Data
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader operand;
	public long offset;
	public int mark;
}
