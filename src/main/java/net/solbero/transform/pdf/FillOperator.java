/*
 * Parse element for a bare operator token: begin consumes one token, which must be kind 567,
 * reported as OP_F. parse returns 0 at once because nothing follows the token. begin also records
 * the frame's reader, the token end and the transform depth. attach and skip record the cursor and
 * report the start or end to the handler with the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class FillOperator
    implements Cloneable, ParseElement
{

    public FillOperator(PdfTransform transform)
    {
        this.transform = transform;
    }

    public FillOperator()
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
            if((tok = cursor.transform.advance()).kind != 567)
            {
                throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "OP_F" + " at position " + tok.position);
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
            FillOperator rval = (FillOperator)super.clone();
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
        // The handler receives this instance, whose element, offset and depth fields were filled
        // by begin.
        cursor.handler.startFillOperator(cursor.frames[cursor.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor)
        throws IOException
    {
    	context = cursor;
        cursor.handler.endFillOperator(cursor.frames[cursor.depth].generation);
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
