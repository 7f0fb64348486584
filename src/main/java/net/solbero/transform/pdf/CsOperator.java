package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Rule that matches a single token of kind 555, reported as OP_CS; parse finishes at once.
 */
public final class CsOperator implements Cloneable, ParseElement {

	final PdfTransform transform;

	// state fields
	public PdfCursor state;

	public RandomAccessReader token;

	public long offset;

	public int depth;

	@Override
	public ParseElement withChildren(final ParseElement[] rs) {
		return this;
	}

	public CsOperator(final PdfTransform parser) {
		this.transform = parser;
	}

	public CsOperator() {
		this.transform = null;
	}

	@Override
	public final int parse(final PdfCursor state) throws IOException {
		return 0;
	}

	@Override
	public void end(final PdfCursor state) throws IOException {
	}

	@Override
	public final void begin(final PdfCursor state) throws IOException {

		try {
			this.token = state.frames[state.depth].reader;
			this.offset = state.transform.tokenEnd(this.token);
			this.depth = state.transform.getDepth();

			final Token t = state.transform.advance();

			// Any other kind is an error, reported with the token's position.
			if (t.kind != 555) {
				throw new TransformException("Illegal start token, found [" + t.toString()
						+ "], expected OP_CS at position " + t.position);
			}
		} catch (final IOException ioe) {
			throw new TransformException(state.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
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
	public final void attach(final PdfCursor state) throws IOException {
		this.state = state;

		state.handler.startCsOperator(state.frames[state.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor state) throws IOException {
		this.state = state;

		state.handler.endCsOperator(state.frames[state.depth].generation);
	}
}
