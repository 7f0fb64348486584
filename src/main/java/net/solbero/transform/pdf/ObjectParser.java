/*
 * Records where an object starts and, in begin, reads an integer through
 * IntegerTypeParser.readIntegerType into its own state field. attach and skip pass the element to
 * the cursor's handler, and parse completes at once with 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectParser implements Cloneable, ParseElement
{
    final PdfTransform transform;
    /**
     * Unlike the other parsers here, this state lives in the object rather than in the frame's
     * ParserState, and clone copies it along with the other fields.
     */
    public int state;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public ObjectParser(PdfTransform transform)
    {
        this.transform = transform;
    }
    public ObjectParser() { this.transform = null; }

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

            // Runs after startOffset and startDepth are set, so they hold the values from before
            // this read.
            this.state = IntegerTypeParser.readIntegerType(context);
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
            ObjectParser copy = (ObjectParser) super.clone();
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
        context.handler.startObjectParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endObjectParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException
    {
        // Returning 0 ends the element in the first call.
        int result = 0;

        return result;
    }

}
