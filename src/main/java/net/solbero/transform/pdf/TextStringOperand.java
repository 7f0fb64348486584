/*
 * Parses a text-string operand by peeking at the next token and delegating once to one of three
 * sub-parsers: the indirect-reference parser, the value parser or the null object. Each branch
 * sets state 0 before delegating, so the call after the hand-off returns 0. A lookahead of any
 * other kind goes straight to state 0 and finishes with nothing delegated. begin records position
 * data only, and attach and skip report start and end to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class TextStringOperand implements Cloneable, ParseElement {

	//Constructors
	
	public TextStringOperand(PdfTransform transform) {
		this.transform = transform;
	}

	public TextStringOperand() {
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
		TextStringOperand clone;
		try {
			clone = ((TextStringOperand) super.clone());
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
		context.handler.startTextStringOperand(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endTextStringOperand(context.frames[context.depth].generation);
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
				
			case 1://----->2
				// Points values at nodeList itself rather than a copy, so the frame sees whatever
				// the transform later stores there.
				context.frames[context.depth].values = context.transform.nodeList;
				
				//-----fall through-----

			case 2:
				// Yields 3, 4 or 5 for a recognised lookahead, or 0 otherwise.
				frame.state = nextKind(context);
				break;

			case 3://----->0
				// Setting 0 first means the next parse call ends immediately with 0.
				frame.state = 0;
				ret = context.setElementState(27, context.transform.indirectRefParser);//-----return-----
				break;
				 
			case 4://----->0
				frame.state = 0;
				ret = context.setElementState(25, context.transform.valueStateParser);//-----return-----
				break;
				 
			case 5://----->0
				frame.state = 0;
				ret = context.setElementState(24, context.transform.nullObject);//-----return-----
				break;
				 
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
		
		// Only kinds 5, 6 and 806 select a sub-parser; any other leaves ret at 0.
		switch(context.transform.tokenAt(1).kind){
			case 5:
				ret = 5;
				break;
				
			case 6:
				ret = 4;
				break;
				
			case 806:
				ret = 3;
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
