/*
 * Parses an array in the PDF token stream as a resumable state machine driven by a PdfCursor.
 * begin checks the opening token, and attach and skip report the element to the cursor's handler.
 * parse peeks at the next token, hands each element to a child parser through setElementState,
 * counts it when that child returns, and finishes by consuming the closing token. All progress
 * lives in the current frame's ParserState, so parse can return to its caller and later resume
 * where it stopped.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayParser implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader stream;
    public long startOffset;
    public int startDepth;

    public ArrayParser(PdfTransform transform)
    {
        this.transform = transform;
    }
    public ArrayParser() { this.transform = null; }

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
            // Consumes one token; any kind but 6, the one the message names START_ARRAY, aborts
            // with that token's position.
            if ((token = context.transform.advance()).kind != 6)
            {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_ARRAY at position " + token.position);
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
            ArrayParser copy = (ArrayParser) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException cns)
        {
            // Unreachable in practice, since the class implements Cloneable.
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
        context.handler.startArrayParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endArrayParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException
    {
        // A negative result keeps the loop running; the first non-negative value ends this call,
        // either 0 on finishing or whatever setElementState returns.
        int result = -1;
        ParserState p = context.frames[context.depth];
        p.matched = false;
        Token token;

        label:
        while (result < 0)
        {
            switch (p.state)
            {
            case 0:
                // Reached when the lookahead matches no element kind; the array must then close
                // with a kind 7 token, and returning 0 marks it finished.
                if ((token = context.transform.advance()).kind != 7)
                {
                    throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_ARRAY at position " + token.position);
                }
                result = 0;
                break label;

            case 1:
                // Copies the first savedValues.length entries of the parent frame's values, so the
                // parent's array must be at least that long; with length 3, entries 0 to 2 are
                // copied, and this frame then uses savedValues as its values.
                for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                {
                    context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];
                }
                context.frames[context.depth].values = context.frames[context.depth].savedValues;
                // Intentional fall-through.

            case 2:
                // Keeps the previous tally and restarts counting at zero; case 3 adds one after
                // each element returns, so an array of two elements ends with count 2.
                p.lastCount = p.count;
                p.count = 0;
                p.state = 4;
                break;

            case 3:
                p.count++;
                // Intentional fall-through.

            case 4:
                p.state = nextState(context);
                break;

            case 5:
                p.state = 3;
                // State 3 is stored before delegating, so when parse runs again on this frame the
                // finished element is counted and the lookahead is checked again.
                result = context.setElementState(0x33b, context.transform.valueStateParser);
                break;

            case 6:
                p.state = 3;
                result = context.setElementState(0x18, context.transform.nullObject);
                break;

            default:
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
        // 0 is the fallback for any kind other than 806 and 5, which sends parse to the closing
        // check.
        int result = 0;
        int kind = 0;
        switch (context.transform.tokenAt(1).kind)
        {
        case 806:
            result = 5;
            break;

        case 5:
            result = 6;
            break;
        }
        return result;
    }
}
