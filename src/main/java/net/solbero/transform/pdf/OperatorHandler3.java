/*
 * Handles an element made of one operator token. begin consumes the opening token and rejects
 * anything other than OP_v (kind 610). parse returns 0 straight away, so the element ends with
 * that one token. attach and skip report the start or end of the element to the cursor's handler
 * under the current frame's generation. clone clears the cursor binding on the copy.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OperatorHandler3 implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;
	
	/**
	 * Set by begin: the frame's reader, its token end before the operator is read, and the
	 * transform depth.
	 */
	public RandomAccessReader ref;
	public long startOffset;
	public int startDepth;
	
	public OperatorHandler3() {
		this.transform = null;
	}
	
	public OperatorHandler3(PdfTransform transform) {
		this.transform = transform;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			this.ref = context.frames[context.depth].reader;
			this.startOffset = context.transform.tokenEnd(ref);
			this.startDepth = context.transform.getDepth();
			Token start;
			// The position recorded above comes before this advance, so startOffset points just
			// ahead of the operator.
			if ((start = context.transform.advance()).kind != 610) throw new TransformException("Illegal start token, found ["+start.toString()+"], expected OP_v at position "+start.position);
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final Object clone() {
		try {
			final OperatorHandler3 clone = (OperatorHandler3)super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		// Announces this element under the current frame's generation.
		context.handler.startOperatorHandler3(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endOperatorHandler3(context.frames[context.depth].generation);
	}
	
	@Override
	public final int parse(PdfCursor context) throws IOException {
		return 0;
	}
}
