/*
 * Represents an operator that is a single token. begin records the starting position and consumes
 * one token, which must be of kind 555 (named OP_CS in the error), and parse finishes at once with
 * 0 because nothing is nested. attach and skip forward start and end events, with the frame's
 * generation, to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CsOperator implements Cloneable, ParseElement {

	final PdfTransform transform;

	// state fields
	public PdfCursor state;

	public RandomAccessReader token;

	public long offset;

	public int depth;

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	public CsOperator(final PdfTransform parser) {
		this.transform = parser;
	}

	public CsOperator() {
		this.transform = null;
	}

	@Override
	public final int parse(final PdfCursor cursor) throws IOException {
		return 0;
	}

	@Override
	public void end(final PdfCursor cursor) throws IOException {
	}

	@Override
	public final void begin(final PdfCursor cursor) throws IOException {

		try {
			this.token = cursor.frames[cursor.depth].reader;
			// offset is where the frame's reader token ends, captured before the operator token is
			// consumed.
			this.offset = cursor.transform.tokenEnd(this.token);
			this.depth = cursor.transform.getDepth();

			final Token t = cursor.transform.advance();

			if (t.kind != 555) {
				throw new TransformException("Illegal start token, found [" + t.toString()
						+ "], expected OP_CS at position " + t.position);
			}
		} catch (final IOException ioe) {
			throw new TransformException(cursor.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone makes a shallow copy, so transform and the reader are shared with the
			// original; only the cursor link is dropped.
			final CsOperator smp = (CsOperator) super.clone();

			// clear state reference
			smp.state = null;

			return smp;
		} catch (final CloneNotSupportedException cnse) {
			// should never occur
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void attach(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.startCsOperator(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endCsOperator(cursor.frames[cursor.depth].generation);
	}
}
