/*
 * Holds one integer read by IntegerTypeParser.readIntegerType in begin, together with the frame's
 * reader, the offset from tokenEnd and the transform depth. It reports itself to the handler's
 * syntax-element callbacks, and parse consumes nothing and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SyntaxElement implements Cloneable, ParseElement {

	/**
	 * Filled by begin and stays 0 until begin has run.
	 */
	public int value;
	public PdfCursor cursor;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	final PdfTransform transform;

	public SyntaxElement(PdfTransform transform) {
		this.transform = transform;
	}

	public SyntaxElement() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			this.objectRef = cursor.frames[cursor.depth].reader;
			this.offset = cursor.transform.tokenEnd(objectRef);
			this.generation = cursor.transform.getDepth();
			this.value = IntegerTypeParser.readIntegerType(cursor);
		}
		catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	/**
	 * Shallow copy: value and the position fields carry over, and only the cursor link is cleared.
	 */
	@Override
	public final Object clone() {
		try {
			SyntaxElement copy = (SyntaxElement)super.clone();
			copy.cursor = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor cursor) throws IOException { }

	/**
	 * Unlike StreamReader, this does not check for a missing handler, so one must be present.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startSyntaxElement(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endSyntaxElement(cursor.frames[cursor.depth].generation);
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		return 0;
	}
}
