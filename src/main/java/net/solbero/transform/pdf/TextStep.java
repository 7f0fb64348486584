/*
 * Wraps the current frame's reader, from its current position, in a UTF-16 EncodedString and
 * reports it to the cursor's handler; it consumes no tokens, and parse finishes at once.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class TextStep implements ParseElement {	
	EncodedString text;

	@Override
	public void begin(PdfCursor context) throws IOException {
		// The frame's start is passed only when it is not -1; otherwise the constructor without a
		// start argument is used.
		if ( context.frames[context.depth].start != -1 ) {
			this.text = new EncodedString(
				context.frames[context.depth].reader,
				context.frames[context.depth].reader.getPosition(),
				context.frames[context.depth].start,
				2,
				CharMaps.UNICODE_UTF16
			);
		} else {
			this.text = new EncodedString(
				context.frames[context.depth].reader,
				context.frames[context.depth].reader.getPosition(),
				2,
				CharMaps.UNICODE_UTF16
			);
		}
	}

	@Override
	public void attach(PdfCursor context) throws IOException {
		// Both attach and skip do nothing when no handler is set.
		if ( context.handler != null ) {
			context.handler.startEncodedString8(context.frames[context.depth].generation, text);
		}
	}

	@Override
	public void skip(PdfCursor context) throws IOException {
		if ( context.handler != null ) {
			context.handler.endEncodedString8(context.frames[context.depth].generation);
		}
	}

	@Override
	public void end(PdfCursor context) {
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public int parse(PdfCursor context) throws IOException {
		return 0;
	}
}
