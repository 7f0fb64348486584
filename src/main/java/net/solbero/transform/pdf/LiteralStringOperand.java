package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.EncodedString;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * Literal strings, anything between parens.
 */

public final class LiteralStringOperand implements ParseElement
{

	EncodedString value;

	@Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
	public void end(PdfCursor context) {
	}
	
	@Override
	public final void begin(PdfCursor context) throws IOException
	{
		value = parseLiteral(context);
	}

	@Override
	public final void attach(PdfCursor context) throws IOException 
    {
		if(context.handler != null)
	    	context.handler.startEncodedString2(context
					.frames[context.depth].generation,
					value);
    }

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
		if(context.handler != null)
			context.handler.endEncodedString2(context
					.frames[context.depth].generation);
	}

	@Override
	public int parse(PdfCursor cursor) throws IOException
	{
		return 0;
    }
	
	public static final EncodedString parseLiteral(PdfCursor context)
        throws IOException
	{
		Token t;

		if((t = context.transform.advance()).kind !=
					15)
			throw new TransformException(
					"Illegal start token, found ["
					+ t + "], expected START_LS"
					+ " at position "
					+ t.position);

		// Limits how many tokens one string may take, so a string with no close cannot run on
		// without end.
		final long maxTokensPerString = 320000;
		int nesting = 1, tok = 0;
		// The string body starts right after the opening token; for example, an opener at 100 with
		// length 1 gives start 101.
		long start = t.position + t.length, end = start;

		// scan to the closing token, bounded by a token limit
		while(nesting != 0) {
			if(tok++ >= maxTokensPerString)
                throw new TransformException(
						"Invalid string pattern starting at position "
						+ start + "exceeded maximum token limit.");

			t = context.transform.advance();
			switch(t.kind) {
				// Reaching end of input stops the scan and ends the string there without an error.
				case 0:	// EOF
					nesting = 0;
					end = t.position;

					break;
				case 797:
					// An inner close only lowers nesting and switches the scanner, which a ")" puts
					// back in its default state, to the string state 2 again; only the outermost
					// close sets the end.
					if(--nesting > 0)
                        context.transform.skipTokens(2);
					else
						end = t.position;

					break;
				case 799:
					nesting++;
					break;
			}
		}

		// Length is end minus start cast to int; the string refers to the reader's bytes in place
		// and is not decoded.
		return new EncodedString(
				context.frames[context.depth].reader, start,
				(int)(end - start), 1, CharMaps.PassThrough, false);
	}

}
