/*
 * Selects a TransformFactory for the current frame's generation when the element begins, and adds
 * that factory to an ancestor frame's transformChain when it ends. begin also moves the reader to
 * the end of the current token and restarts the transform there. parse does no work and returns 0.
 * end needs begin to have run first, because it uses the factory begin chose.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.TransformFactory;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectState implements Cloneable, ParseElement {

	final PdfTransform transform;
	
	/**
	 * Chosen in begin by FilterMapper.fromCode from the frame's generation, then added to an
	 * ancestor's chain in end.
	 */
	public TransformFactory factory;
	public PdfCursor cursor;
	public RandomAccessReader source;
	public long offset;
	public int depth;
	
	public ObjectState(PdfTransform transform) {
		this.transform = transform;
	}

	public ObjectState() {
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement children[]) {
		return this;
	}
	
	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
				source = cursor.frames[cursor.depth].reader;
				offset = cursor.transform.tokenEnd(source);
				depth = cursor.transform.getDepth();
				// The reader is placed at the token end before restart, so the transform resumes
				// reading from that position.
				source.setPosition(cursor.transform.tokenEnd(source));
				factory = FilterMapper.fromCode(cursor.frames[cursor.depth].generation);
				cursor.transform.restart(source);
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
		return;
	}
		
	@Override
	public final Object clone() {
		try {
			final ObjectState cloned = (ObjectState)super.clone();
			cloned.cursor = null;
			return cloned;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

    @Override
    public void end(final PdfCursor cursor) throws IOException {
		// Code 31 is the one StreamDictState2 passes to setElementState for a Filter value; the
		// checks below read frames filterDepth - 1 and filterDepth - 2, so that ancestor must sit
		// at depth 2 or deeper.
		int filterDepth = cursor.findAncestorDepth(31);
		// The dictionary of a cross-reference stream read as the trailer has no enclosing object
		// whose chain the filter would join; its data is not read through this parse.
		if (cursor.frames[filterDepth - 1].handler == cursor.transform.xRefStreamDictionary
				&& cursor.frames[filterDepth - 2].generation != 8)
			return;
		// Starting at the filter's depth, finds the ancestor for code 8, adds this element's
		// factory to the end of its chain and sets hasDefault on it.
		int index = cursor.findAncestorDepthFrom(8, filterDepth);
		cursor.frames[index].transformChain.add(factory);
		cursor.frames[index].hasDefault = true;
	}
	
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startObjectState(cursor.frames[cursor.depth].generation,	this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endObjectState(cursor.frames[cursor.depth].generation);
	}

	/**
	 * Always returns 0; all of this element's work happens in begin and end.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
	return 0;
	}
}
