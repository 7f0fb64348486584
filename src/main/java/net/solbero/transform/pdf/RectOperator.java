/*
 * An element for a single re operator: begin records the start position and consumes one token,
 * failing unless it has kind 586, and parse ends at once with event 0, with no further tokens to
 * read. attach and skip report the element to the handler's rect-operator callbacks with the
 * frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RectOperator implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader key;
	public long offset;
	public int index;

    public RectOperator(PdfTransform transform) {this.transform = transform;}
    public RectOperator() {transform = null;}

	@Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
	public final void begin(PdfCursor context) throws IOException
	{
		try {
			// Record the reader, tokenEnd and depth before the operator token is consumed.
			this.key = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(key);
			this.index = context.transform.getDepth();
    		
			Token t;

			if((t = context.transform
						.advance()).kind !=
					586)
				throw new TransformException(
				"Illegal start token, found ["
					+ t + "], expected OP_re"
					+ " at position "
					+ t.position);

		
		} catch (IOException e) {
			// Uses the cursor's text as the message and keeps the I/O error as the cause.
			throw new TransformException(context.toString(), e);
		}
	}

	
	@Override
    public final Object clone()
	{
		try {
			// Shallow copy with context cleared, so the copy is tied to a cursor only by attach or
			// skip.
			RectOperator c = (RectOperator)super.clone();
			c.context = null;
			return c;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
		
	@Override
    public void end(PdfCursor context) throws IOException {
	}

//
// Methods for runtime support
//

	@Override
	public final int parse(PdfCursor cursor) throws IOException
	{
		// Nothing follows the operator token, so the element ends on the first call.
		return 0;
    }

	@Override
	public final void attach(PdfCursor context) throws IOException 
    {
        this.context = context;
	    context.handler.startRectOperator(
				context.frames[context.depth]
				.generation, this);
    }

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
        this.context = context;
		context.handler.endRectOperator(context.frames[context.depth]
				.generation);
	}

}
