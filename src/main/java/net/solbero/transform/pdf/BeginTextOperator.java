/*
 * Matches a single begin-text operator token. begin consumes the next token and fails unless it is
 * OP_BT, and parse has nothing further to read, so it finishes at once. attach and skip notify the
 * cursor's handler of the operator's start and end, tagged with the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class BeginTextOperator implements Cloneable, ParseElement {

	//Constructors
	
	public BeginTextOperator(PdfTransform transform) {
		this.transform = transform;
	}

	public BeginTextOperator() {
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	//ElementDriver methods
	@Override
	public final void begin(PdfCursor context) throws IOException {
		// The reader, offset and depth are captured before advance consumes the operator token; an
		// I/O failure is rethrown as TransformException carrying the cursor's description.
		try {
			this.operand = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(operand);
			this.mark = context.transform.getDepth();
			Token token;
			if((token = context.transform.advance()).kind != 551){
				throw new TransformException("Illegal start token, found ["+ token.toString() +"], expected OP_BT at position " + token.position);
			}
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		BeginTextOperator clone;
		try {
			clone = ((BeginTextOperator) super.clone());
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
		
		// Clears the cursor so the copy is bound only when attach or skip is called on it.
		clone.context = null;
		return clone;
	}
	
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startBeginTextOperator(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endBeginTextOperator(context.frames[context.depth].generation);
	}
	
	@Override
	final public int parse(PdfCursor context) throws IOException{
		// The whole match happens in begin, so no states are needed and the result is always 0.
		return 0;
	}
	
	//Data
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader operand;
	public long offset;
	public int mark;
}
