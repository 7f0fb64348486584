package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Rule that matches a single PDFNULL token (kind 5).
 */
public final class NullObject implements Cloneable, ParseElement {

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

	public NullObject(final PdfTransform parser) {
		this.transform = parser;
	}

	public NullObject() {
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

			if (t.kind != 5) {
				throw new TransformException("Illegal start token, found [" + t.toString()
						+ "], expected PDFNULL at position " + t.position);
			}
		} catch (final IOException ioe) {
			throw new TransformException(state.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
			final NullObject smp = (NullObject) super.clone();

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

		state.handler.startNullObject(state.frames[state.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor state) throws IOException {
		this.state = state;

		state.handler.endNullObject(state.frames[state.depth].generation);
	}

	/**
	 * Peeks exactly one token ahead without consuming it; the token argument is not read. True
	 * only when that token has kind 5.
	 */
	public static boolean isNullAhead(final PdfTransform transform, final RandomAccessReader token) throws IOException {

		for (int k = 1; k <= 1; k++) {
			final Token t = transform.tokenAt(k);

			if (t.kind != 5) {
				return false;
			}
		}

		return true;
	}
}
