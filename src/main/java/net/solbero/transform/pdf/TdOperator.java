/*
 * Handles an operator consisting of a single token of kind 600, which the error message names
 * OP_TD. begin notes the frame's reader, its token end and the transform depth, then consumes and
 * checks that token; parse returns 0 immediately because the operator has no nested parts. attach
 * and skip pass start and end events, tagged with the frame's generation, to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TdOperator implements Cloneable, ParseElement {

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

	public TdOperator(final PdfTransform parser) {
		this.transform = parser;
	}

	public TdOperator() {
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
			this.offset = cursor.transform.tokenEnd(this.token);
			this.depth = cursor.transform.getDepth();

			final Token t = cursor.transform.advance();

			if (t.kind != 600) {
				throw new TransformException("Illegal start token, found [" + t.toString()
						+ "], expected OP_TD at position " + t.position);
			}
		} catch (final IOException ioe) {
			// A read failure is rethrown as a TransformException carrying the cursor's text, with
			// the original exception as its cause.
			throw new TransformException(cursor.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
			final TdOperator smp = (TdOperator) super.clone();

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
		// cursor.handler must be set; it is dereferenced here without a check.
		this.state = cursor;

		cursor.handler.startTdOperator(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endTdOperator(cursor.frames[cursor.depth].generation);
	}
}
