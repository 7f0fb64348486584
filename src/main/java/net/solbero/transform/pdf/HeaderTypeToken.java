/*
 * Reads one header-type token at begin and reports it to the handler as an encoded string; parse
 * returns 0 at once since nothing is nested. attach and skip do nothing when the cursor has no
 * handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.EncodedString;
import net.solbero.core.TransformException;

public final class HeaderTypeToken implements ParseElement {

	EncodedString header;

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	@Override
	public int parse(final PdfCursor cursor) throws IOException {
		return 0;
	}

	@Override
	public void end(final PdfCursor cursor) {
	}

	@Override
	public final void begin(final PdfCursor cursor) throws IOException {

		this.header = readHeaderType(cursor);
	}

	@Override
	public final void attach(final PdfCursor cursor) throws IOException {
		if (cursor.handler != null) {
			cursor.handler.startEncodedString(cursor.frames[cursor.depth].generation, this.header);
		}
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		if (cursor.handler != null) {
			cursor.handler.endEncodedString(cursor.frames[cursor.depth].generation);
		}
	}

	public static final EncodedString readHeaderType(PdfCursor cursor) throws IOException {

		// Consumes the next token; only kind 805, named PAT_HeaderType in the error, is accepted,
		// and the token itself is returned as the EncodedString.
		final Token t = cursor.transform.advance();

		if (t.kind != 805) {
			throw new TransformException("Illegal token, found [" + t.toString()
					+ "], expected PAT_HeaderType at position " + t.position);
		}

		return t;
	}
}
