/*
 * Represents the null object, a single token. begin records the start position and consumes a
 * token that must be of kind 5 (PDFNULL in the error), and parse returns 0 straight away.
 * isNullAhead lets a caller test for that token before committing, and attach and skip send start
 * and end events to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class NullObject implements Cloneable, ParseElement {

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

	public NullObject(final PdfTransform parser) {
		this.transform = parser;
	}

	public NullObject() {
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
			// Captured before advance consumes the null token.
			this.offset = cursor.transform.tokenEnd(this.token);
			this.depth = cursor.transform.getDepth();

			final Token t = cursor.transform.advance();

			if (t.kind != 5) {
				throw new TransformException("Illegal start token, found [" + t.toString()
						+ "], expected PDFNULL at position " + t.position);
			}
		} catch (final IOException ioe) {
			throw new TransformException(cursor.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
			// The copy keeps token, offset and depth from the original but not the cursor.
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
	public final void attach(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.startNullObject(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endNullObject(cursor.frames[cursor.depth].generation);
	}

	public static boolean isNullAhead(final PdfTransform transform, final RandomAccessReader token) throws IOException {

		// The loop runs once, for k = 1, so the result is true exactly when the token at lookahead
		// position 1 has kind 5.
		for (int k = 1; k <= 1; k++) {
			final Token t = transform.tokenAt(k);

			if (t.kind != 5) {
				return false;
			}
		}

		return true;
	}
}
