/*
 * Parses a matrix operand by delegating to the transform's value parser twice, resuming from the
 * state stored in the current frame after each hand-off. Unlike the token-checking elements, begin
 * consumes nothing and only records the reader, offset and depth. Results are read back from the
 * transform's nodeList into the frame's values. attach and skip report start and end to the
 * cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class MatrixOperand implements Cloneable, ParseElement {

	//Constructors
	
	public MatrixOperand(PdfTransform transform) {
		this.transform = transform;
	}

	public MatrixOperand() {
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
		MatrixOperand clone;
		try {
			clone = ((MatrixOperand) super.clone());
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
		context.handler.startMatrixOperand(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endMatrixOperand(context.frames[context.depth].generation);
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
				// Copies as many entries from nodeList as savedValues holds, then makes
				// savedValues the live values, so later writes to values land there.
				for(int i = 0;i<context.frames[context.depth].savedValues.length;i++){
					context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
				
				//-----fall through-----

			case 3://----->4
			case 2://----->4
				// State is set before delegating so the next call resumes at 4.
				frame.state = 4;
				ret = context.setElementState(105, context.transform.valueStateParser);//-----return-----
				break;
				 
			case 4://----->5
				frame.state = 5;
				// Runs after the first value parser returns; its result is copied before the
				// second hand-off.
				frame.values[0] =context.transform.nodeList[0];
				ret = context.setElementState(106, context.transform.valueStateParser);//-----return-----
				break;
				 
			case 5://----->0
				// The second result overwrites values[0]; state 0 then ends the loop with 0 in the
				// same call.
				frame.values[0] =context.transform.nodeList[0];
				frame.state = 0;
				break;
				 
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
