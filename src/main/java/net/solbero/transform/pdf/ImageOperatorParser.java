/*
 * Parses a fixed sequence of values, plus one optional dictionary, by handing sub-elements to
 * valueStateParser. begin only records the position and reads no token. From state 1, 2 or 3,
 * parse hands off element 105, keeps the result in values[0], and hands off element 106, whose
 * result replaces values[0]. It then hands off element 737 if a dictionary starts next, and
 * finishes with result 0 in state 0.
 */
package net.solbero.transform.pdf;

import net.solbero.core.TransformException;

public final class ImageOperatorParser implements Cloneable, ParseElement
{
    final PdfTransform transform;

    /**
     * Cursor stored by attach and skip; clone clears it.
     */
    @SuppressWarnings("unused") public PdfCursor context;
    @SuppressWarnings("unused") public net.solbero.core.RandomAccessReader objectRef;
    @SuppressWarnings("unused") public long objectOffset;
    @SuppressWarnings("unused") public int objectGeneration;

    public ImageOperatorParser(PdfTransform transform)
    {
        this.transform = transform;
    }

    public ImageOperatorParser()
    {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Unlike the dictionary parsers, begin checks no start token. It only stores the position
     * fields and wraps an IOException in a TransformException.
     */
    @Override
    public final void begin(PdfCursor cursor) throws java.io.IOException
    {
        try
        {
            objectRef = cursor.frames[cursor.depth].reader;
            objectOffset = cursor.transform.tokenEnd(objectRef);
            objectGeneration = cursor.transform.getDepth();
        }
        catch (java.io.IOException e)
        {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            ImageOperatorParser clone = ((ImageOperatorParser)super.clone());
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
        cursor.handler.startImageOperatorParser(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.endImageOperatorParser(cursor.frames[cursor.depth].generation);
    }

    /**
     * Loops until result is non-negative. Each hand-off stores the next state first, so the
     * sequence resumes at the right step.
     */
    @Override
    public final int parse(final PdfCursor cursor) throws java.io.IOException
    {
        int result = -1;
        ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while (result < 0)
        {
            switch (frame.state)
            {
                case 0:
                    result = 0;
                    continue;
                // values[0] takes what element 105 left in nodeList[0]. State 5 is queued so the
                // result of element 106 replaces that same slot.
                case 4:
                    frame.state = 5;
                    frame.values[0] = cursor.transform.nodeList[0];
                    result = cursor.setElementState(106, cursor.transform.valueStateParser);
                    continue;
                case 5:
                    // Take the image data value parsed for the operand
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.state = 6;
                    continue;
                case 6:
                    // Example: after both values, if the next tokens start a dictionary, state 7
                    // hands off element 737 and queues state 0. Otherwise state 0 ends the parse
                    // with no dictionary element.
                    frame.state = nextState(cursor);
                    continue;
                case 7:
                    // State 0 is stored before the hand-off so the step after element 737 returns
                    // 0.
                    frame.state = 0;
                    result = cursor.setElementState(737, cursor.transform.valueStateParser);
                    continue;

                // Copies nodeList into savedValues up to savedValues.length, so nodeList must be
                // at least that long. savedValues then becomes values, and the writes to values[0]
                // in states 4 and 5 go into this copy.
                case 1:
                    // Copy the transform's values into this frame
                    for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; ++i)
                        cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                    break;
                // States 2 and 3 keep the frame's current values array and go straight to the
                // first hand-off.
                case 2:
                case 3:
                    break;

                // Unknown states end the parse through state 0.
                default:
                    cursor.frames[cursor.depth].state = 0;
                    continue;
            }
            // Every break out of the switch starts the sequence: state 4 is queued and element 105
            // is handed to valueStateParser.
            frame.state = 4;
            result = cursor.setElementState(105, cursor.transform.valueStateParser);
        }
        return result;
    }

    /**
     * Returns 7 only when DictionaryParser4.isDictionaryStart accepts the frame's reader;
     * otherwise returns 0.
     */
    private int nextState(PdfCursor cursor) throws java.io.IOException
    {
        int state = 0;

        if (DictionaryParser4.isDictionaryStart(cursor.transform, cursor.frames[cursor.depth].reader))
        {
            state = 7;
        }

        return state;
    }
}
