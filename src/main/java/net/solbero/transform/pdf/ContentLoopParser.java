/*
 * Drives a fixed two-step sequence over the cursor: parse first hands control to the transform's
 * valueStateParser under code 0x2b1, then to objectState under 0x2b2, and finishes with 0 once
 * both have returned. begin only records where parsing starts and consumes no token. attach and
 * skip report the element to the handler, and hasRemaining tells whether a reader still has bytes
 * left.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ContentLoopParser implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public ContentLoopParser(PdfTransform transform)
    {
        this.transform = transform;
    }
    public ContentLoopParser() { this.transform = null; }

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
            ContentLoopParser copy = (ContentLoopParser) super.clone();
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
        context.handler.startContentLoopParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endContentLoopParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException
    {
        int result = -1;
        ParserState p = context.frames[context.depth];
        p.matched = false;

        label:
        while (result < 0)
        {
            switch (p.state)
            {
            case 0:
                result = 0;
                break label;

            case 1:
                // The frame uses the transform's nodeList as its values; the reference is
                // assigned, not copied.
                context.frames[context.depth].values = context.transform.nodeList;
                // Intentional fall-through.

            case 2:
                // Each step stores its successor state before delegating, so when parse runs again
                // on this frame it moves on: 1 or 2 leads to 3, 3 leads to 0, and 0 ends with
                // result 0.
                p.state = 3;
                result = context.setElementState(0x2b1, context.transform.valueStateParser);
                break;

            case 3:
                p.state = 0;
                result = context.setElementState(0x2b2, context.transform.objectState);
                break;

            default:
                // An unknown state is reset to 0, which returns 0 on the next pass of the loop.
                context.frames[context.depth].state = 0;
                break;
            }
        }

        return result;
    }

    public static boolean hasRemaining(ParentedTransform parent, RandomAccessReader buffer)
        throws IOException
    {
        // Returns false once the position has reached or passed the size, so a reader of size 0 at
        // position 0 reports nothing remaining.
        if (buffer.getPosition() >= buffer.getSize())
        {
            return false;
        }
        return true;
    }

}
