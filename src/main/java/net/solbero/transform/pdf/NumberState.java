/*
 * Reads a single real number as soon as the element begins and keeps it in value; parse has
 * nothing left to do and returns 0 at once. begin also records the reader, the token end offset
 * and the transform depth. attach and skip report to the cursor's handler with the current frame's
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class NumberState implements Cloneable, ParseElement {

	final PdfTransform transform;
	
	/**
	 * Filled in begin by RealValueTransform.readReal.
	 */
	public float value;
	public PdfCursor cursor;
	public RandomAccessReader source;
	public long offset;
	public int depth;
	
	public NumberState(PdfTransform transform) {
		this.transform = transform;
	}

	public NumberState() {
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
				// The number is consumed here and not in parse, so it is read even though parse
				// does no work.
				value = RealValueTransform.readReal(cursor);
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
		return;
	}
		
	@Override
	public final Object clone() {
		try {
			final NumberState cloned = (NumberState)super.clone();
			cloned.cursor = null;
			return cloned;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

    @Override
    public void end(final PdfCursor cursor) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startNumberState(cursor.frames[cursor.depth].generation,	this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endNumberState(cursor.frames[cursor.depth].generation);
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
	return 0;
	}
}
