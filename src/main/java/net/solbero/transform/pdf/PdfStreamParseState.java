/*
 * Prepares parsing of a stream object. begin records the frame's reader as streamObject, along
 * with its token end offset and the transform depth. It moves that reader to its token end, takes
 * the parent frame's streamReader and restarts the transform on the stream object. parse does no
 * work and returns 0 at once, so all the setup happens in begin. attach and skip report the
 * element's start and end to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfStreamParseState implements Cloneable,
		ParseElement {
	
	public RandomAccessReader stream;
	public RandomAccessReader streamObject;
	public long offset;
	public int generation;
	
	
	public PdfStreamParseState(final PdfTransform transform) {
		super();
		this.transform = transform;
	}
	
	public PdfStreamParseState() {
		super();
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	final public void begin(final PdfCursor context) throws IOException {
		// Reads the parent frame at depth-1, so this element needs a parent frame.
		try { streamObject = context.frames[context.depth].reader;
			offset = context.transform.tokenEnd(streamObject);
			generation = context.transform.getDepth();
			// The reader is moved to its current token end before the transform is restarted on
			// it.
			streamObject.setPosition(context.transform.tokenEnd(streamObject));
			stream = context.frames[context.depth-1].streamReader;
			context.transform.restart(streamObject);
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	final public Object clone() {
		try {
			PdfStreamParseState clone = (PdfStreamParseState)super.clone();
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
		context.handler.startPdfStreamParseState(context.frames[context.depth].generation, this);
	}
	
	@Override
	final public void skip(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endPdfStreamParseState(context.frames[context.depth].generation);
	}
	
	public PdfCursor context;
	
	final PdfTransform transform;
	
	@Override
	final public int parse(final PdfCursor context) throws IOException {
		// Returns 0 without reading any tokens, so the cursor treats the element as finished.
		return 0;
	}

		
}
