/*
 * Parses a text-state operand as three successive hand-offs to the transform's value parser, each
 * with its own element state, resuming from the state kept in the current frame. begin only
 * records position data and consumes no token. After the second and third hand-offs, the first two
 * nodeList entries are copied into the frame's values. attach and skip tie the element to the
 * cursor and notify the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class TextStateOperand implements Cloneable, ParseElement {

	//Constructors
	
	public TextStateOperand(PdfTransform transform) {
		this.transform = transform;
	}

	public TextStateOperand() {
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	//ElementDriver methods
	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			this.operand = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(operand);
			this.mark = context.transform.getDepth();
			
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		TextStateOperand clone;
		try {
			clone = ((TextStateOperand) super.clone());
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
		
		clone.context = null;
		return clone;
	}
	
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startTextStateOperand(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endTextStateOperand(context.frames[context.depth].generation);
	}
	
	@Override
	final public int parse(PdfCursor context) throws IOException{
		int ret = -1;
		ParserState frame =context.frames[context.depth];
		
		frame.matched = false;
		while(ret < 0){
			switch(frame.state){
			case 0://----->0
				ret = 0;
				break;
				
			case 1://----->4
				// Snapshots nodeList into savedValues, as many entries as savedValues holds, and
				// makes that array the frame's live values.
				for(int i = 0;i<context.frames[context.depth].savedValues.length;i++){
					context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
				
				//-----fall through-----

			case 2:
			case 3:
				// States 2 and 3 restart the sequence at the first hand-off without taking the
				// snapshot.
				frame.state = 4;
				ret = context.setElementState(726, context.transform.valueStateParser);//-----return-----
				break;
				 
			case 4://----->5
				// Nothing is copied after the first hand-off; only the later ones update values.
				frame.state = 5;
				ret = context.setElementState(727, context.transform.valueStateParser);//-----return-----
				break;
				 
			case 5://----->6
				frame.state = 6;
				// Both slots are refreshed after each of the last two hand-offs, so values ends up
				// holding what nodeList held after the third.
				frame.values[0] =context.transform.nodeList[0];
				frame.values[1] =context.transform.nodeList[1];
				ret = context.setElementState(728, context.transform.valueStateParser);//-----return-----
				break;
				 
			case 6://----->0
				frame.values[0] =context.transform.nodeList[0];
				frame.values[1] =context.transform.nodeList[1];
				// State 0 is picked up in the same loop and returns 0.
				frame.state = 0;
				break;
				 
			// An unknown state falls back to 0, ending parse with 0.
			default: 
				//---> Should never happen!!!
				context.frames[context.depth].state = 0;
				break;
			}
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
