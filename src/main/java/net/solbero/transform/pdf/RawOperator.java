/*
 * An operator element that records where it starts but reads no tokens: begin only captures the
 * reader, offset and depth, and parse finishes at once with event 0. attach and skip pass the
 * frame generation to the handler's raw-operator callbacks.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RawOperator implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader key;
	public long offset;
	public int index;

    public RawOperator(PdfTransform transform) {this.transform = transform;}
    public RawOperator() {transform = null;}

	@Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
	public final void begin(PdfCursor context) throws IOException
	{
		try {
			// begin consumes no token itself; it only records the reader, tokenEnd for that reader
			// and the transform's depth.
			this.key = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(key);
			this.index = context.transform.getDepth();
		

		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	
	@Override
    public final Object clone()
	{
		try {
			// Shallow copy with context cleared, so the copy is tied to a cursor only by attach or
			// skip.
			RawOperator c = (RawOperator)super.clone();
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
		// No children to read, so returning 0 ends the element on the first call.
		return 0;
    }

	@Override
	public final void attach(PdfCursor context) throws IOException 
    {
        this.context = context;
	    context.handler.startRawOperator(
				context.frames[context.depth]
				.generation, this);
    }

	@Override
	public final void skip(PdfCursor context) throws IOException 
	{
        this.context = context;
		context.handler.endRawOperator(context.frames[context.depth]
				.generation);
	}

}
