/*
 * Handles a single Do operator. begin records where the element starts and consumes a token that
 * must be OP_Do (kind 560). parse then finishes at once with result 0, reading nothing further.
 * attach and skip send the element's start and end to the cursor's handler.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class DoOperatorParser implements Cloneable, ParseElement
{
    final PdfTransform transform;

    /**
     * Set by attach and skip; clone resets it to null.
     */
    @SuppressWarnings("unused") public PdfCursor context;
    /**
     * Position details recorded by begin from the current frame and the transform.
     */
    @SuppressWarnings("unused") public net.solbero.core.RandomAccessReader objectRef;
    @SuppressWarnings("unused") public long objectOffset;
    @SuppressWarnings("unused") public int objectGeneration;

    public DoOperatorParser(PdfTransform transform)
    {
        this.transform = transform;
    }

    public DoOperatorParser()
    {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * An IOException while recording the position or reading the token becomes a
     * TransformException carrying the cursor's text.
     */
    @Override
    public final void begin(PdfCursor cursor) throws java.io.IOException
    {
        try
        {
            objectRef = cursor.frames[cursor.depth].reader;
            objectOffset = cursor.transform.tokenEnd(objectRef);
            objectGeneration = cursor.transform.getDepth();

            Token token;
            if ((token = cursor.transform.advance()).kind != 560)
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_Do at position " + token.position);
        }
        catch (java.io.IOException e)
        {
            throw new TransformException(cursor.toString(), e);
        }
    }

    /**
     * Shallow copy whose context is null, so it is not bound to any cursor.
     */
    @Override
    public final Object clone()
    {
        try
        {
            DoOperatorParser clone = ((DoOperatorParser)super.clone());
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor cursor) throws java.io.IOException
    {

    }

    @Override
    public final void attach(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.startDoOperatorParser(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.endDoOperatorParser(cursor.frames[cursor.depth].generation);
    }

    /**
     * Returns 0 without reading the frame state or any token; all token checking happens in begin.
     */
    @Override
    public final int parse(final PdfCursor cursor) throws java.io.IOException
    {
        return 0;
    }
}
