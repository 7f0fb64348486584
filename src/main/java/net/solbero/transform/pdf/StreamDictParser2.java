/*
 * Parses a stream dictionary with the keys Type, Subtype, Length, Filter, DecodeParms, F, FFilter,
 * FDecodeParms and Length1 to Length3. Any other key is left to referenceParser2 when the generic
 * key check accepts it. begin consumes START_DICTIONARY. parse then repeats a cycle: nextState
 * peeks at the next key, a key case consumes it and hands its value to a sub-parser, and state 3
 * counts the entry. The filter and decode-parameter keys pass through an extra state that copies
 * the parsed result from the transform's nodeList into the frame's values: slot 2 for filters and
 * slot 0 for decode parameters. State 0 must read END_DICTIONARY and returns 0.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class StreamDictParser2 implements Cloneable, ParseElement
{
    /**
     * Transform passed to the constructor, null otherwise; the parsing methods use
     * cursor.transform.
     */
    final PdfTransform transform;

    /**
     * Cursor stored by attach and skip; null in clones.
     */
    @SuppressWarnings("unused") public PdfCursor context;
    /**
     * Reader of the current frame, stored by begin with the token-end offset and depth below.
     */
    @SuppressWarnings("unused") public net.solbero.core.RandomAccessReader objectRef;
    @SuppressWarnings("unused") public long objectOffset;
    @SuppressWarnings("unused") public int objectGeneration;

    public StreamDictParser2(PdfTransform transform)
    {
        this.transform = transform;
    }

    public StreamDictParser2()
    {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Records the frame's reader, its token-end offset and the transform depth, then requires
     * START_DICTIONARY (kind 8) next. An IOException on the way becomes a TransformException
     * holding the cursor's text.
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
            {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        }
        catch (java.io.IOException e)
        {
            throw new TransformException(cursor.toString(), e);
        }
    }

    /**
     * Shallow copy through Object.clone with context cleared. The catch cannot run since the class
     * implements Cloneable.
     */
    @Override
    public final Object clone()
    {
        try
        {
            StreamDictParser2 clone = ((StreamDictParser2)super.clone());
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    /**
     * No closing work; END_DICTIONARY is read in parse state 0.
     */
    @Override
    public void end(PdfCursor cursor) throws java.io.IOException
    {

    }

    /**
     * Stores the cursor and reports the element's start with the frame's generation and this
     * instance.
     */
    @Override
    public final void attach(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.startStreamDictParser2(cursor.frames[cursor.depth].generation,this);
    }

    /**
     * Stores the cursor and reports the element's end with the frame's generation.
     */
    @Override
    public final void skip(PdfCursor cursor) throws java.io.IOException
    {
        context = cursor;
        cursor.handler.endStreamDictParser2(cursor.frames[cursor.depth].generation);
    }

    /**
     * Loops until result is non-negative. Each key case stores its follow-up state before
     * setElementState, so after the hand-off parse resumes either in 3, to count the entry, or in
     * one of the copy-back states 9, 11, 14 or 16.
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
                // State 2 only leaves the switch for the reset after it.
                case 2:
                    break;
                // Falls through to case 4; count rises only when entering through state 3, after a
                // finished entry.
                case 3:
                    ++frame.count;
                case 4:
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
                        // Type and Subtype values go to nameState rather than valueStateParser.
                        frame.state = 3;
                        result = cursor.setElementState(33, cursor.transform.nameState);
                    }
                    continue;
                case 6:
                    // KEY_Subtype
                    if ((token = cursor.transform.advance()).kind != 119)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Subtype at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(286, cursor.transform.nameState);
                    }
                    continue;
                case 7:
                    // KEY_Length
                    if ((token = cursor.transform.advance()).kind != 255)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
                    }
                    else
                    {
                        // Length and Length1 to Length3 hand their value straight to
                        // valueStateParser and go back to state 3; nothing is copied into values.
                        frame.state = 3;
                        result = cursor.setElementState(30, cursor.transform.valueStateParser);
                    }
                    continue;
                case 8:
                    // KEY_Filter
                    if ((token = cursor.transform.advance()).kind != 256)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
                    }
                    else
                    {
                        // Filter goes through state 9 instead of 3, so its parsed result is copied
                        // back before the entry is counted. Until then values[2] holds filterState
                        // itself.
                        frame.state = 9;
                        frame.values[2] = cursor.transform.filterState;
                        result = cursor.setElementState(31, cursor.transform.filterState);
                    }
                    continue;
                case 9:
                    // Take the filter value parsed for the key
                    frame.values[2] = cursor.transform.nodeList[2];
                    frame.state = 3;
                    continue;
                case 10:
                    // KEY_DecodeParms
                    if ((token = cursor.transform.advance()).kind != 258)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
                    }
                    else
                    {
                        // While element 32 is parsed, values[0] holds decodeParmsDictionary; state
                        // 11 replaces it with nodeList[0].
                        frame.state = 11;
                        frame.values[0] = cursor.transform.decodeParmsDictionary;
                        result = cursor.setElementState(32, cursor.transform.valueStateParser);
                    }
                    continue;
                case 11:
                    // Take the decode parameters parsed for the key
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                case 12:
                    // KEY_F
                    if ((token = cursor.transform.advance()).kind != 123)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(116, cursor.transform.valueStateParser);
                    }
                    continue;
                case 13:
                    // KEY_FFilter
                    if ((token = cursor.transform.advance()).kind != 257)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FFilter at position " + token.position);
                    }
                    else
                    {
                        // FFilter uses slot 2 just like Filter, so when both keys appear,
                        // values[2] keeps the result of the one read later.
                        frame.state = 14;
                        frame.values[2] = cursor.transform.filterState;
                        result = cursor.setElementState(287, cursor.transform.filterState);
                    }
                    continue;
                case 14:
                    // Take the filter value parsed for the key
                    frame.values[2] = cursor.transform.nodeList[2];
                    frame.state = 3;
                    continue;
                case 15:
                    // KEY_FDecodeParms
                    if ((token = cursor.transform.advance()).kind != 259)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FDecodeParms at position " + token.position);
                    }
                    else
                    {
                        // FDecodeParms shares slot 0 with DecodeParms in the same way: the later
                        // key's result stays.
                        frame.state = 16;
                        frame.values[0] = cursor.transform.decodeParmsDictionary;
                        result = cursor.setElementState(288, cursor.transform.valueStateParser);
                    }
                    continue;
                case 16:
                    // Take the decode parameters parsed for the key
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                case 17:
                    // KEY_Length1
                    if ((token = cursor.transform.advance()).kind != 260)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length1 at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(289, cursor.transform.valueStateParser);
                    }
                    continue;
                case 18:
                    // KEY_Length2
                    if ((token = cursor.transform.advance()).kind != 261)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length2 at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(290, cursor.transform.valueStateParser);
                    }
                    continue;
                case 19:
                    // KEY_Length3
                    if ((token = cursor.transform.advance()).kind != 262)
                    {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length3 at position " + token.position);
                    }
                    else
                    {
                        frame.state = 3;
                        result = cursor.setElementState(291, cursor.transform.valueStateParser);
                    }
                    continue;
                case 20:
                    // Key accepted by the generic key check
                    frame.state = 3;
                    result = cursor.setElementState(34, cursor.transform.referenceParser2);
                    continue;

                // Copies nodeList into savedValues up to savedValues.length, so nodeList must be
                // at least that long. savedValues then becomes values, so the slot 0 and slot 2
                // writes land in this frame's own copy.
                case 1:
                    // Copy the transform's values into this frame
                    for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; ++i)
                        cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                    break;
                // Reached when nextState matches nothing or an unknown state is reset. Any token
                // other than END_DICTIONARY (kind 9) throws, with its text also shown in hex.
                case 0:
                    // End dictionary
                    if ((token = cursor.transform.advance()).kind != 9)
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    else
                        result = 0;
                    continue;

                // Any other state value leads to the end-of-dictionary check.
                default:
                    cursor.frames[cursor.depth].state = 0;
                    continue;
            }
            // Save the entry count and start scanning keys again
            frame.lastCount = frame.count;
            // Only cases 1 and 2 break out to here. count restarts at zero, and state 4 then picks
            // a key without counting one.
            frame.count = 0;
            frame.state = 4;
        }
        return result;
    }

    /**
     * Peeks at tokenAt(1) without reading it. Example: kind 258 (KEY_DecodeParms) returns 10 and
     * kind 262 (KEY_Length3) returns 19. A key of any other kind returns 20 when
     * ReferenceParser2.matches accepts the frame's reader.
     */
    private int nextState(PdfCursor cursor) throws java.io.IOException
    {
        // If the 0 is kept, parse next expects END_DICTIONARY.
        int state = 0;

        switch (cursor.transform.tokenAt(1).kind)
        {
            case 17 : state = 5; break;  // KEY_Type
            case 119: state = 6; break;  // KEY_Subtype
            case 123: state = 12; break; // KEY_F
            case 255: state = 7; break;  // KEY_Length
            case 256: state = 8; break;  // KEY_Filter
            case 257: state = 13; break; // KEY_FFilter
            case 258: state = 10; break; // KEY_DecodeParms
            case 259: state = 15; break; // KEY_FDecodeParms
            case 260: state = 17; break; // KEY_Length1
            case 261: state = 18; break; // KEY_Length2
            case 262: state = 19; break; // KEY_Length3
            default:
                if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader))
                {
                    state = 20;
                }
        }

        return state;
    }
}
