/*
 * Reads one token, which must be of kind 810 (named PAT_KeyWord in the error), during begin and
 * reports it to the cursor's handler in attach and skip; parse consumes nothing and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.EncodedString;
import net.solbero.core.TransformException;

public final class StreamReader implements ParseElement {

	EncodedString keyword;

	// Parser Constructor
	public StreamReader() {
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public void end(PdfCursor cursor) { }
		
	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		this.keyword = expectKeyword(cursor);
	}

	/**
	 * Handler calls are skipped when the cursor has no handler. attach passes the keyword read in
	 * begin, so begin must run first.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		if (cursor.handler != null) {
			cursor.handler.startEncodedString4(cursor.frames[cursor.depth].generation, keyword);
		}
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		if (cursor.handler != null) {
			cursor.handler.endEncodedString4(cursor.frames[cursor.depth].generation);
		}
	}

	/**
	 * Consumes the next token and returns it as the keyword; any other kind throws a
	 * TransformException with the token's position.
	 */
	public static final EncodedString expectKeyword(PdfCursor cursor) throws IOException {
		final Token token = cursor.transform.advance();
		if (token.kind != 810) {
			throw new TransformException("Illegal token, found [" + token.toString() + "], expected PAT_KeyWord" + " at position " + token.position);
		}
		return token;
	}

	@Override
	public int parse(PdfCursor cursor) throws IOException {
		return 0;
	}
}
