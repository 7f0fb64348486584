/*
 * Handles the shading operator as a leaf element: begin records the start position and consumes
 * the operator token, and parse returns 0 at once, so the element ends without any child. attach
 * and skip report start and end to the cursor's handler using the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class ShadingOperatorTransform implements Cloneable, ParseElement{
	
	final PdfTransform transform;
	public PdfCursor context;
	
	public net.solbero.core.RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	public ShadingOperatorTransform(PdfTransform transform){
		this.transform = transform;
	}
	
	public ShadingOperatorTransform() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor pdfCursor) throws IOException{
		try{
			objectRef = pdfCursor.frames[pdfCursor.depth].reader;
			offset = pdfCursor.transform.tokenEnd(objectRef);
			generation = pdfCursor.transform.getDepth();
			net.solbero.Token token;
			// Kind 596 is the token the message calls OP_sh; any other token throws with its text
			// and position.
			if((token = pdfCursor.transform.advance()).kind != 596){ 
				throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected OP_sh at position " 
						+ token.position);
			}
		}catch(IOException ex){
			throw new net.solbero.core.TransformException(pdfCursor.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		ShadingOperatorTransform result = null;
		try {
			result = (ShadingOperatorTransform) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		// The copy keeps transform and the recorded position but drops context, which attach or
		// skip sets again.
		result.context = null;
		return result;
	}

	@Override
	public void end(final PdfCursor cursor) throws java.io.IOException {
	}

	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		context = cursor;
		context.handler.startShadingOperatorTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws java.io.IOException {
		context = cursor;
		context.handler.endShadingOperatorTransform(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(final PdfCursor cursor) throws java.io.IOException {
		// Nothing is read after the operator, so 0 ends the element on the first call.
		return 0;
	}
}
