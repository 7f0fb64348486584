/*
 * Dispatches a single value on the kind of the next token. parse peeks once, hands the value to
 * one of four transform parsers through setElementState, and finishes with 0 once that child
 * returns, or at once if the kind is not recognized. begin only records the start and consumes
 * nothing, and attach and skip pass the element to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueParser implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public ValueParser(PdfTransform transform)
    {
        this.transform = transform;
    }
    public ValueParser() { this.transform = null; }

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
            ValueParser copy = (ValueParser) super.clone();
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
        context.handler.startValueParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endValueParser(context.frames[context.depth].generation);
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
                // values is pointed at the transform's nodeList before dispatch, and state 1 then
                // falls into the lookahead.
                context.frames[context.depth].values = context.transform.nodeList;
                // Intentional fall-through.

            case 2:
                // Only one lookahead happens per value; there is no counter or loop back as in
                // ArrayParser.
                p.state = nextState(context);
                break;

            case 3:
                // Each delegating state sets 0 first, so when parse runs again on this frame after
                // the child, it returns 0 without reading another token. For lookahead 808 the
                // path is state 5, then code 0x15 to hexStringState, then 0.
                p.state = 0;
                result = context.setElementState(0x1b, context.transform.valueStateParser);
                break;

            case 4:
                p.state = 0;
                result = context.setElementState(0x14, context.transform.literalStringOperand);
                break;

            case 5:
                p.state = 0;
                result = context.setElementState(0x15, context.transform.hexStringState);
                break;

            case 6:
                p.state = 0;
                result = context.setElementState(0x18, context.transform.nullObject);
                break;

            default:
                // An unknown state resets to 0 and finishes on the next loop pass.
                context.frames[context.depth].state = 0;
                break;
            }
        }

        return result;
    }

    // Chooses the next state from the kind of the upcoming token.
    private int nextState(PdfCursor context)
        throws IOException
    {
        // 0 is kept for any kind other than 15, 808, 806 and 5, so the value is not delegated and
        // parse returns 0 straight away.
        int result = 0;
        int kind = 0;
        switch (context.transform.tokenAt(1).kind)
        {
        case 15:
            result = 4;
            break;

        case 808:
            result = 5;
            break;

        case 806:
            result = 3;
            break;

        case 5:
            result = 6;
            break;
        }
        return result;
    }
}
