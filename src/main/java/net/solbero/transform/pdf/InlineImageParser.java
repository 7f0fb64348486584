/*
 * Marks the start of an inline image in a content stream. begin records the starting reader,
 * offset and depth, then consumes one token that must have kind 549, which the message names
 * OP_BI. attach and skip report the element to the handler with the frame's generation, and parse
 * returns 0 immediately without consuming anything further.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class InlineImageParser implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public InlineImageParser(PdfTransform transform)
    {
        this.transform = transform;
    }
    public InlineImageParser() { this.transform = null; }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException
    {
        try
        {
            this.stream = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.stream);
            this.startDepth = context.transform.getDepth();

            Token token;
            // Only this one opening token is read; any other kind aborts with the found token and
            // its position.
            if ((token = context.transform.advance()).kind != 549)
            {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_BI at position " + token.position);
            }
        }
        catch (IOException e)
        {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The shallow copy keeps transform and the recorded start values but starts with no
            // cursor.
            InlineImageParser copy = (InlineImageParser) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException cns)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException
    {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.startInlineImageParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endInlineImageParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException
    {
        // 0 is the value the other parsers here return when finished, so this parser completes in
        // a single call.
        int result = 0;

        return result;
    }

}
