/*
 * Matches a single set-colour-space operator token. begin consumes the next token and throws
 * unless its kind is OP_cs. parse has no operands of its own and returns 0 at once. attach and
 * skip each rebind this element's cursor first, then pass the current frame's generation to the
 * handler's start and end callbacks.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class SetColorSpaceOperator implements Cloneable, ParseElement {

	//Constructors
	
	public SetColorSpaceOperator(PdfTransform transform) {
		this.transform = transform;
	}

	public SetColorSpaceOperator() {
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	//ElementDriver methods
	@Override
	public final void begin(PdfCursor context) throws IOException {
		// Position fields are recorded before advance; an IOException becomes a TransformException
		// describing the cursor.
		try {
			this.operand = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(operand);
			this.mark = context.transform.getDepth();
			Token token;
			if((token = context.transform.advance()).kind != 556){
				throw new TransformException("Illegal start token, found ["+ token.toString() +"], expected OP_cs at position " + token.position);
			}
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		SetColorSpaceOperator clone;
		try {
			clone = ((SetColorSpaceOperator) super.clone());
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
		
		// The copy starts with no cursor until attach or skip supplies one.
		clone.context = null;
		return clone;
	}
	
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startSetColorSpaceOperator(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endSetColorSpaceOperator(context.frames[context.depth].generation);
	}
	
	@Override
	final public int parse(PdfCursor context) throws IOException{
		// All matching was done in begin, so there is no state loop here.
		return 0;
	}
	
	//Data
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader operand;
	public long offset;
	public int mark;
}
