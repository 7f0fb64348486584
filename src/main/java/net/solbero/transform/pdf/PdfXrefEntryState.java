/*
 * Handles a cross-reference entry. begin records the frame's reader, its token end offset and the
 * transform depth, then consumes one token that must be kind 583 (OP_n). parse returns 0 at once,
 * so that token check is the only reading this element does.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.Token;

public final class PdfXrefEntryState implements Cloneable,
		ParseElement {
	
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	
	public PdfXrefEntryState(final PdfTransform transform) {
		super();
		this.transform = transform;
	}
	
	public PdfXrefEntryState() {
		super();
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	final public void begin(final PdfCursor context) throws IOException {
		// Position and depth are recorded before the token is consumed, so offset is the reader's
		// token end before the OP_n check.
		try { objectRef = context.frames[context.depth].reader;
			offset = context.transform.tokenEnd(objectRef);
			generation = context.transform.getDepth();
			// Start cluster
			{
				Token t;
				// Any other token kind raises TransformException naming the token and its
				// position. An IOException from the reader is wrapped with the cursor's string
				// form.
				if ((t = context.transform.advance()).kind != 583) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"OP_n"+" at position "+t.position);
			}
			// End of start cluster
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	final public Object clone() {
		try {
			PdfXrefEntryState clone = (PdfXrefEntryState)super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void end(final PdfCursor context) throws IOException {
	}
	
	@Override
	final public void attach(final PdfCursor context) throws IOException {
		this.context = context;
		// Stores the cursor, then reports the start to the handler with the current frame's
		// generation.
		context.handler.startPdfXrefEntryState(context.frames[context.depth].generation, this);
	}
	
	@Override
	final public void skip(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endPdfXrefEntryState(context.frames[context.depth].generation);
	}
	
	public PdfCursor context;
	
	final PdfTransform transform;
	
	@Override
	final public int parse(final PdfCursor context) throws IOException {
		// Returns 0 without reading further, so the entry ends right after begin's token check.
		return 0;
	}

		
}
