/*
 * Parse element for a single operator token: begin consumes one token, which must be kind 563,
 * reported as OP_EMC. parse returns 0 immediately. begin also records the frame's reader, token
 * end and transform depth for the handler. attach and skip record the cursor and call the handler
 * with the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class MarkedContentEndOperator
        implements Cloneable, ParseElement
{

    public MarkedContentEndOperator(PdfTransform transform)
    {
        this.transform = transform;
    }

    public MarkedContentEndOperator()
    {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement states[])
    {
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor)
            throws IOException
    {
        try
        {
        	element = cursor.frames[cursor.depth].reader;
        	offset = cursor.transform.tokenEnd(element);
        	depth = cursor.transform.getDepth();

	        Token tok;
	        // Any other kind aborts with the found token's text and position; I/O failures are
	        // rewrapped with the cursor's description.
	        if((tok = cursor.transform.advance()).kind != 563)
	        {
	            throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "OP_EMC" + " at position " + tok.position);
	        }
        }
        catch(IOException ex)
        {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            MarkedContentEndOperator rval = (MarkedContentEndOperator)super.clone();
            // super.clone is shallow, so context is cleared to keep the copy from pointing at the
            // cursor that last attached the original.
            rval.context = null;
            return rval;
        }
        catch(CloneNotSupportedException cause)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor cursor)
            throws IOException
    {
    }

    @Override
    public final void attach(PdfCursor cursor)
            throws IOException
    {
    	context = cursor;
        // Passes this instance to the handler, with element, offset and depth as filled by begin.
        cursor.handler.startParagraphProperties(cursor.frames[cursor.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor)
            throws IOException
    {
    	context = cursor;
        cursor.handler.endParagraphProperties(cursor.frames[cursor.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor)
            throws IOException
    {
        // The operator token was consumed in begin, so the element completes on the first parse.
        return 0;
    }

    final PdfTransform transform;
    /**
     * Set by attach and skip, and cleared on clone.
     */
    public PdfCursor context;
    public RandomAccessReader element;
    public long offset;
    public int depth;

}
