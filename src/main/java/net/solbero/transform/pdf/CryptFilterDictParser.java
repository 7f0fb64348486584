/*
 * Parses a dictionary with Type, CFM, AuthEvent and Length keys; any other key goes to
 * referenceParser2 when the generic key check accepts it. begin consumes START_DICTIONARY, and
 * then parse runs the cursor frame's state machine. In it, nextState peeks at the next key, a key
 * case consumes the key and hands its value to a sub-parser, and state 3 counts the finished entry
 * before peeking again. If no key matches, state 0 must read END_DICTIONARY and ends with result
 * 0. attach and skip tell the cursor's handler where the element starts and ends.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class CryptFilterDictParser implements Cloneable, ParseElement
{
    /**
     * Constructor-supplied transform, null for the no-argument constructor; parsing goes through
     * cursor.transform.
     */
    final PdfTransform transform;

    /**
     * Set by attach and skip; cleared in clones.
     */
    @SuppressWarnings("unused") public PdfCursor context;
    /**
     * Frame reader, token-end offset and depth are recorded by begin before the opening token is
     * read.
     */
    @SuppressWarnings("unused") public net.solbero.core.RandomAccessReader objectRef;
    @SuppressWarnings("unused") public long objectOffset;
    @SuppressWarnings("unused") public int objectGeneration;

    public CryptFilterDictParser(PdfTransform transform)
    {
        this.transform = transform;
    }

    public CryptFilterDictParser()
    {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Stores the position fields, then requires START_DICTIONARY (kind 8) as the next token. Any
     * IOException is wrapped in a TransformException with the cursor's text.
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
     * Shallow copy with context set to null, so the copy starts unattached. The Error branch
     * cannot run because the class is Cloneable.
     */
    @Override
    public final Object clone()
    {
        try
        {
            CryptFilterDictParser clone = ((CryptFilterDictParser)super.clone());
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    /**
     * No work at the end; END_DICTIONARY is already read in parse state 0.
     */
    @Override
    public void end(PdfCursor cursor) throws java.io.IOException
    {
    }

    /**
     * Passes the frame's generation and this instance to the handler's start callback.
     */
    @Override
    public final void attach(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.startCryptFilterDictParser(cursor.frames[cursor.depth].generation,this);
    }

    /**
     * Passes only the frame's generation to the handler's end callback.
     */
    @Override
    public final void skip(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.endCryptFilterDictParser(cursor.frames[cursor.depth].generation);
    }

    /**
     * Loops until result is non-negative, either from state 0 or from a setElementState hand-off.
     * Each key case stores state 3 first, so once the value is handled the entry is counted and
     * the next key is chosen.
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
                case 2:
                    break;
                // Falls through to case 4: count is raised only when entering through state 3,
                // after an entry.
                case 3:
                    ++frame.count;
                case 4:
                    // Example: a next token of kind 474 (KEY_CFM) gives state 6, which consumes it
                    // and hands element 402 to valueStateParser. A kind matching no key and
                    // failing the generic check gives 0.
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
                        frame.state = 3;
                        result = cursor.setElementState(33, cursor.transform.nameState);
                    }
                    continue;
                case 6:
                    // KEY_CFM
                    if ((token = cursor.transform.advance()).kind != 474)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CFM at position " + token.position);
                    }
                    else
                    {
                        // CFM and AuthEvent values both go to valueStateParser; Type goes to
                        // nameState.
                        frame.state = 3;
                        result = cursor.setElementState(402, cursor.transform.valueStateParser);
                    }
                    continue;
                case 7:
                    // KEY_AuthEvent
                    if ((token = cursor.transform.advance()).kind != 476)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_AuthEvent at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(403, cursor.transform.valueStateParser);
                    }
                    continue;
                case 8:
                    // KEY_Length
                    if ((token = cursor.transform.advance()).kind != 255)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(30, cursor.transform.valueStateParser);
                    }
                    continue;
                case 9:
                    // Key accepted by the generic key check
                    frame.state = 3;
                    result = cursor.setElementState(34, cursor.transform.referenceParser2);
                    continue;

                // State 1 shares the transform's nodeList array as the frame's values, with no
                // copy, before the reset.
                case 1:
                    cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                    break;
                // State 0 throws unless the next token is END_DICTIONARY (kind 9); the error also
                // gives the token text in hex.
                case 0:
                    // End dictionary
                    if ((token = cursor.transform.advance()).kind != 9)
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    else
                        result = 0;
                    continue;

                // Unrecognised states fall back to state 0 and the end-of-dictionary check.
                default:
                    cursor.frames[cursor.depth].state = 0;
                    continue;
            }
            // Save the entry count and start scanning keys again
            frame.lastCount = frame.count;
            // Only cases 1 and 2 break out to here. lastCount keeps the old count, which restarts
            // at zero, and state 4 picks a key without counting.
            frame.count = 0;
            frame.state = 4;
        }
        return result;
    }

    /**
     * Peeks at tokenAt(1) without reading it. The state numbers do not follow the order of the
     * kinds: Length (255) maps to 8 while CFM (474) maps to 6. Unknown keys give 9 when
     * ReferenceParser2.matches accepts the frame's reader, else 0.
     */
    private int nextState(PdfCursor cursor) throws java.io.IOException
    {
        int state = 0;

        switch (cursor.transform.tokenAt(1).kind)
        {
            case 17 : state = 5; break; // KEY_Type
            case 255: state = 8; break; // KEY_Length
            case 474: state = 6; break; // KEY_CFM
            case 476: state = 7; break; // KEY_AuthEvent
            default:
                if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader))
                {
                    state = 9;
                }
        }

        return state;
    }
}
