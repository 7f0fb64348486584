/*
 * A ParseElement that reads nothing: begin records the current frame's reader, its tokenEnd and
 * the transform depth without taking a token, and parse returns 0 at once. attach and skip report
 * its start or end to the cursor's handler, and clone yields a copy with no cursor bound.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfEmptyParser implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor input;
	public RandomAccessReader objectRef;
	public long objectOffset;
	public int generation;

	public PdfEmptyParser(PdfTransform t) {
		transform = t;
	}

	public PdfEmptyParser() {
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			objectRef=cursor.frames[cursor.depth].reader;
			objectOffset=cursor.transform.tokenEnd(objectRef);
			generation=cursor.transform.getDepth();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final Object clone() {
		try {
			PdfEmptyParser clone = (PdfEmptyParser) super.clone();
			// Unbound copy; input is set again by attach or skip.
			clone.input=null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor cursor) throws IOException {
	}

	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		input = cursor;
		cursor.handler.startPdfEmptyParser(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		input = cursor;
		cursor.handler.endPdfEmptyParser(cursor.frames[cursor.depth].generation);
	}

	/**
	 * Returns 0 on the first call without touching frame state or tokens.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		return 0;
	}

}
