/*
 * Positions a reader at the start of stream data and later rewinds the parent. begin moves the
 * current frame's reader to the end of the current token, takes the parent frame's streamReader as
 * output and restarts the transform on that reader. parse sets the parent frame's reader back to
 * the parent's saved offset and returns 0. Both methods rely on a parent frame at depth - 1.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamPositionParser implements Cloneable, ParseElement
{
    final PdfTransform transform;
    /**
     * The parent frame's streamReader, captured in begin; it stays null until begin has run.
     */
    public RandomAccessReader output;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public StreamPositionParser(PdfTransform transform)
    {
        this.transform = transform;
    }
    public StreamPositionParser() { this.transform = null; }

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

            this.stream.setPosition(context.transform.tokenEnd(this.stream));
            // begin needs a depth of at least 1, since it reads frames[context.depth - 1].
            this.output = context.frames[context.depth - 1].streamReader;
            context.transform.restart(this.stream);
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
            StreamPositionParser copy = (StreamPositionParser) super.clone();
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
        context.handler.startStreamPositionParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endStreamPositionParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException
    {
        // parse finishes in one call; the rewinding below is its only effect before returning 0.
        int result = 0;
        // Move the parent frame's reader back to its saved offset.
        RandomAccessReader buffer = context.frames[context.depth - 1].reader;
        buffer.setPosition(context.frames[context.depth - 1].offset + 0L);

        return result;
    }

}
