/*
 * Parses a stream dictionary key by key. begin consumes the opening START_DICTIONARY token, and
 * parse loops by peeking at the next token with nextKeyState, consuming the expected key and
 * launching one child per entry. Known keys map to fixed states, other entries fall back to
 * ReferenceParser2 or DefTransform children, and lookahead that none of these accept ends the
 * dictionary. Case 3 is the hub: after every child the cursor resumes there, and it counts the
 * entry and picks the next state. Slots 0 and 2 of the frame's values are set for the DecodeParms
 * and Filter children and restored after them.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictState implements Cloneable, ParseElement
{
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startLine;

    public StreamDictState(PdfTransform transform) { this.transform = transform; }
    public StreamDictState() { this.transform = null; }

    /**
     * Returns the first given child in place of this element. An empty array raises
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return(children[0]);
    }

    /**
     * After recording the reader, token end offset and depth, requires the next token to be
     * START_DICTIONARY (kind 8). Any other token makes it throw a TransformException giving that
     * token's position.
     */
    @Override
    public final void
    begin(PdfCursor context) throws IOException
    {
        try {
            this.token = context.frames[context.depth].reader;

            this.offset = context.transform.tokenEnd(this.token);

            this.startLine = context.transform.getDepth();
            {
                Token start;
                if ((start = context.transform.advance()).kind != 8) {
                    throw(new TransformException("Illegal start token, found [" + start.toString() + "], expected START_DICTIONARY at position " + start.position));
                }
            }
        }
        catch (IOException ex) {
            throw(new TransformException(context.toString(), ex));
        }
    }

    @Override
    public final Object clone()
    {
        try {
            StreamDictState ret = (StreamDictState)super.clone();
            ret.context = null;
            return(ret);
        } catch (CloneNotSupportedException ex) { throw(new Error("Can't happen???")); }
    }

    @Override
    public void
    end(PdfCursor context) throws IOException
    {
    }

    @Override
    public final void
    attach(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.startStreamDictState(context.frames[context.depth].generation, this);
    }

    @Override
    public final void
    skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endStreamDictState(context.frames[context.depth].generation);
    }

    @Override
    public final int
    parse(PdfCursor context) throws IOException
    {
        int stackAdjustment = -1;
        ParserState state = context.frames[context.depth];

        for (state.matched = false; stackAdjustment < 0; )
            switch (state.state) {
                case 0:
                    {
                        Token finish;
                        // The closing token is consumed only when lookahead shows kind 9. Any
                        // other token is left in place, and the element still finishes with 0.
                        if ((finish = context.transform.tokenAt(1)).kind == 9) {
                            context.transform.advance();
                        }
                    }
                    stackAdjustment = 0;
                    break;
                case 1:
                    // Copies nodeList into this frame's savedValues and uses the copy as values,
                    // then falls through.
                    for(int i=0; i<context.frames[context.depth].savedValues.length; i++) context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                case 2:
                    // Saves the outer count in lastCount and starts counting entries from zero.
                    // State 4 then picks the first key without incrementing.
                    state.lastCount = state.count;
                    state.count = 0;
                    state.state = 4;
                    break;
                case 4:
                    state.state = nextKeyState(context);
                    break;
                case 3:
                    // Reached after every child returns, so count equals the number of entries
                    // parsed so far; e.g. after /Length and /Filter it is 2.
                    state.count++;
                    state.state = nextKeyState(context);
                    break;
                case 5:
                    {
                        Token unit;
                        // nextKeyState only peeked at the key; advance consumes it here. The kind
                        // check throws if the consumed token differs from the peeked key.
                        if ((unit = context.transform.advance()).kind != 255) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Length at position " + unit.position));
                        }
                    }
                    state.state = 3;
                    stackAdjustment = context.setElementState(30, context.transform.valueStateParser);
                    break;
                case 6:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 256) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Filter at position " + unit.position));
                        }
                    }
                    state.state = 7;
                    // Slot 2 holds filterState while the Filter child runs and is put back to the
                    // nodeList default in case 7.
                    context.frames[context.depth].values[2] = context.transform.filterState;
                    stackAdjustment = context.setElementState(31, context.transform.filterState);
                    break;
                case 7:
                    context.frames[context.depth].values[2] = context.transform.nodeList[2];
                    state.state = 3;
                    break;
                case 8:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 258) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_DecodeParms at position " + unit.position));
                        }
                    }
                    state.state = 9;
                    // Slot 0 carries decodeParmsDictionary into the DecodeParms value child and is
                    // restored from nodeList in case 9.
                    context.frames[context.depth].values[0] = context.transform.decodeParmsDictionary;
                    stackAdjustment = context.setElementState(32, context.transform.valueStateParser);
                    break;
                case 9:
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    state.state = 3;
                    break;
                case 10:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 17) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Type at position " + unit.position));
                        }
                    }
                    state.state = 3;
                    stackAdjustment = context.setElementState(33, context.transform.nameState);
                    break;
                // No key token is consumed for an entry picked by ReferenceParser2.matches or
                // DefTransform.isDefinition; the child starts at the current position.
                case 11:
                    state.state = 3;
                    stackAdjustment = context.setElementState(34, context.transform.referenceParser2);
                    break;
                case 12:
                    state.state = 3;
                    stackAdjustment = context.setElementState(35, context.transform.arrayState);
                    break;
                default:
                    context.frames[context.depth].state = 0;
            }
        return(stackAdjustment);
    }

    /**
     * True when the token one ahead is START_DICTIONARY, the same kind that begin then consumes.
     */
    public static boolean
    accepts(PdfTransform transform, RandomAccessReader reader) throws IOException
    {
        return(transform.tokenAt(1).kind == 8);
    }

    /**
     * Maps lookahead to the next state: Type gives 10, Length 5, Filter 6 and DecodeParms 8.
     * Otherwise the reference test is tried before the definition test. If neither accepts, the
     * result is 0, which ends the dictionary.
     */
    private int
    nextKeyState(PdfCursor context) throws IOException
    {
        switch (context.transform.tokenAt(1).kind) {
            case 17:
                return(10);
            case 255:
                return(5);
            case 256:
                return(6);
            case 258:
                return(8);
        }
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            return(11);
        }
        if (DefTransform.isDefinition(context.transform, context.frames[context.depth].reader)) {
            return(12);
        }
        return(0);
    }

}
