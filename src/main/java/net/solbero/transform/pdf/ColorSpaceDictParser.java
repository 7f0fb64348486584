/*
 * Parses a color space dictionary as one element of a state-machine parser, reading tokens through
 * the PdfTransform reached from the cursor. begin consumes the START_DICTIONARY token. parse then
 * loops on the state stored in the cursor's current frame: nextState peeks at the next token to
 * pick a key, the matching case consumes that key and hands its value to a sub-parser through
 * setElementState, and state 3 counts the entry and picks again. A token that neither a known key
 * case nor the generic key check accepts leads to state 0, which must read END_DICTIONARY. attach
 * and skip report this element's start and end to the cursor's handler.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class ColorSpaceDictParser implements Cloneable, ParseElement
{
    /**
     * Transform given at construction, or null with the no-argument constructor; the parsing
     * methods read the transform through cursor.transform instead.
     */
    final PdfTransform transform;

    /**
     * Cursor stored by attach and skip; clone clears it in the copy.
     */
    @SuppressWarnings("unused") public PdfCursor context;
    /**
     * Reader of the cursor's current frame, stored by begin.
     */
    @SuppressWarnings("unused") public net.solbero.core.RandomAccessReader objectRef;
    /**
     * Offset that tokenEnd returned for objectRef when begin ran.
     */
    @SuppressWarnings("unused") public long objectOffset;
    /**
     * The transform's getDepth value when begin ran.
     */
    @SuppressWarnings("unused") public int objectGeneration;

    public ColorSpaceDictParser(PdfTransform transform)
    {
        this.transform = transform;
    }

    public ColorSpaceDictParser()
    {
        this.transform = null;
    }

    /**
     * Ignores the given children and returns this same instance.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Records the frame's reader, its token-end offset and the transform depth before reading. It
     * then requires the next token to be START_DICTIONARY (kind 8), or throws a TransformException
     * naming the token found and its position. An IOException from any of these steps is rethrown
     * as a TransformException carrying the cursor's text.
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
            if ((token = cursor.transform.advance()).kind != 8)
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
        }
        catch (java.io.IOException e)
        {
            throw new TransformException(cursor.toString(), e);
        }
    }

    /**
     * Makes a shallow copy through Object.clone and clears context so the copy is not tied to this
     * instance's cursor. CloneNotSupportedException cannot arise because the class implements
     * Cloneable.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ColorSpaceDictParser clone = ((ColorSpaceDictParser)super.clone());
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing is done here; the closing token is read in parse state 0.
     */
    @Override
    public void end(PdfCursor cursor) throws java.io.IOException
    {
    }

    /**
     * Stores the cursor and reports the element's start to the handler, passing the current
     * frame's generation and this instance.
     */
    @Override
    public final void attach(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.startColorSpaceDictParser(cursor.frames[cursor.depth].generation,this);
    }

    /**
     * Stores the cursor and reports only the element's end to the handler, passing the current
     * frame's generation.
     */
    @Override
    public final void skip(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.endColorSpaceDictParser(cursor.frames[cursor.depth].generation);
    }

    /**
     * Runs the frame's state machine until result is non-negative. That happens when state 0 reads
     * END_DICTIONARY, giving 0, or when a setElementState call returns a non-negative value. Each
     * key case stores its next state before the hand-off, so the saved state tells where to
     * resume. frame.matched is cleared on every call.
     */
    @Override
    public final int parse(final PdfCursor cursor) throws java.io.IOException
    {
        Token token;
        int result = -1;
        ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while (result < 0)
        {
            switch (frame.state)
            {
                // State 2 only leaves the switch and reaches the reset after it.
                case 2:
                    break;
                // Falls through to case 4. State 3 follows a finished key and value, so it counts
                // the entry before choosing the next key; state 4 chooses without counting.
                case 3:
                    ++frame.count;
                case 4:
                    // Example: if the next token is KEY_CS (kind 92), nextState returns 7. Case 7
                    // consumes the key, sets state 3 and hands the value to colorSpaceState. The
                    // next time state 3 runs, in this call or a later one, count rises by one and
                    // the next token is peeked.
                    frame.state = nextState(cursor);
                    continue;
                case 5:
                    // KEY_Type
                    if ((token = cursor.transform.advance()).kind != 17)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
                    }
                    else
                    {
                        // State 3 is stored before setElementState so that the step after the
                        // value is handled counts this entry.
                        frame.state = 3;
                        result = cursor.setElementState(33, cursor.transform.nameState);
                    }
                    continue;
                case 6:
                    // KEY_S
                    if ((token = cursor.transform.advance()).kind != 88)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_S at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(111, cursor.transform.valueStateParser);
                    }
                    continue;
                case 7:
                    // KEY_CS
                    if ((token = cursor.transform.advance()).kind != 92)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CS at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(113, cursor.transform.colorSpaceState);
                    }
                    continue;
                case 8:
                    // KEY_I
                    if ((token = cursor.transform.advance()).kind != 95)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_I at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(114, cursor.transform.valueStateParser);
                    }
                    continue;
                case 9:
                    // KEY_K
                    if ((token = cursor.transform.advance()).kind != 96)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_K at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(115, cursor.transform.valueStateParser);
                    }
                    continue;
                case 10:
                    // Key accepted by the generic key check
                    frame.state = 3;
                    result = cursor.setElementState(34, cursor.transform.referenceParser2);
                    continue;

                // State 1 points the frame's values at the transform's nodeList array itself, with
                // no copy, then leaves the switch for the reset.
                case 1:
                    cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                    break;
                // Reached when nextState matches nothing or an unknown state is reset; any token
                // other than END_DICTIONARY (kind 9) throws, with the token also shown in hex.
                case 0:
                    // End dictionary
                    if ((token = cursor.transform.advance()).kind != 9)
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    else
                        result = 0;
                    continue;

                // Any other state value is treated as the end of the dictionary.
                default:
                    cursor.frames[cursor.depth].state = 0;
                    continue;
            }
            // Save the entry count and start scanning keys again
            frame.lastCount = frame.count;
            // Only cases 1 and 2 leave the switch with break and reach here. count restarts at
            // zero, and state 4 picks the first key without counting one.
            frame.count = 0;
            frame.state = 4;
        }
        return result;
    }

    /**
     * Peeks at tokenAt(1) without reading it and maps the five known key kinds to their states.
     * For any other token it returns 10 when ReferenceParser2.matches accepts it for the frame's
     * reader.
     */
    private int nextState(PdfCursor cursor) throws java.io.IOException
    {
        // If the fallback 0 is kept, parse next expects END_DICTIONARY.
        int state = 0;

        switch (cursor.transform.tokenAt(1).kind)
        {
            case 17: state = 5; break; // KEY_Type
            case 88: state = 6; break; // KEY_S
            case 92: state = 7; break; // KEY_CS
            case 95: state = 8; break; // KEY_I
            case 96: state = 9; break; // KEY_K
            default:
                if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader))
                {
                    state = 10;
                }
        }

        return state;
    }
}
