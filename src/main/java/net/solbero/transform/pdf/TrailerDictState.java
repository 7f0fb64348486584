/*
 * Parses a trailer dictionary entry by entry. begin consumes START_DICTIONARY, then parse
 * repeatedly peeks at the next key through nextKeyState, consumes it and hands the value to a
 * child element. State 0 demands END_DICTIONARY before finishing. Every child returns to state 3,
 * which counts the entry and picks the next one, so keys may come in any order and may repeat.
 * Root, Encrypt and Info route through an extra resume state that resets slot 0 of the frame's
 * values, and entries with no known key go to ReferenceParser2 when it matches.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TrailerDictState implements Cloneable, ParseElement
{
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startLine;

    public TrailerDictState(PdfTransform transform) { this.transform = transform; }
    public TrailerDictState() { this.transform = null; }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Records the reader, token end offset and depth, then consumes the opening token and rejects
     * anything but START_DICTIONARY (kind 8).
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
            TrailerDictState ret = (TrailerDictState)super.clone();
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
        context.handler.startTrailerDictState(context.frames[context.depth].generation, this);
    }

    @Override
    public final void
    skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endTrailerDictState(context.frames[context.depth].generation);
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
                        // Unlike in the stream dictionary, the closing token is mandatory here.
                        // Anything other than END_DICTIONARY (kind 9) raises a TransformException
                        // whose message includes the token text and its hex form.
                        if ((finish = context.transform.advance()).kind != 9) {
                            throw(new TransformException("Illegal end token, found [" + finish.toString() + " (" + Helper.getHexString(finish.toString()) + ")], expected END_DICTIONARY at position " + finish.position));
                        }
                    }
                    stackAdjustment = 0;
                    break;
                case 1:
                    // Makes a per-frame copy of nodeList as this frame's values before falling
                    // through.
                    for(int i=0; i<context.frames[context.depth].savedValues.length; i++) context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                case 2:
                    // lastCount keeps the outer count; counting restarts at zero and state 4
                    // selects the first key.
                    state.lastCount = state.count;
                    state.count = 0;
                    state.state = 4;
                    break;
                case 4:
                    state.state = nextKeyState(context);
                    break;
                case 3:
                    // This is the resume point after each child. count grows by one per entry, so
                    // a trailer with Size, Root and ID ends with count 3.
                    state.count++;
                    state.state = nextKeyState(context);
                    break;
                case 5:
                    {
                        Token unit;
                        // Consumes the key that nextKeyState only peeked at. Each key case repeats
                        // this check with its own kind and throws with the token's position on a
                        // mismatch.
                        if ((unit = context.transform.advance()).kind != 17) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Type at position " + unit.position));
                        }
                    }
                    state.state = 3;
                    stackAdjustment = context.setElementState(33, context.transform.nameState);
                    break;
                case 6:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 366) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Size at position " + unit.position));
                        }
                    }
                    state.state = 3;
                    // The element number passed to setElementState differs per key (397 here),
                    // while the parser is the shared valueStateParser.
                    stackAdjustment = context.setElementState(397, context.transform.valueStateParser);
                    break;
                case 7:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 18) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Prev at position " + unit.position));
                        }
                    }
                    state.state = 3;
                    stackAdjustment = context.setElementState(235, context.transform.valueStateParser);
                    break;
                case 8:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 79) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_XRefStm at position " + unit.position));
                        }
                    }
                    state.state = 3;
                    stackAdjustment = context.setElementState(398, context.transform.valueStateParser);
                    break;
                case 9:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 19) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Root at position " + unit.position));
                        }
                    }
                    state.state = 10;
                    // Root's value goes to indirectRefParser with catalogHandler in slot 0; case
                    // 10 restores the slot from nodeList once the child returns.
                    context.frames[context.depth].values[0] = context.transform.catalogHandler;
                    stackAdjustment = context.setElementState(399, context.transform.indirectRefParser);
                    break;
                case 10:
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    state.state = 3;
                    break;
                case 11:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 20) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Encrypt at position " + unit.position));
                        }
                    }
                    state.state = 12;
                    // Encrypt and Info set slot 0 to the nodeList default both before their child
                    // and again on return, so a value left there by an earlier entry does not
                    // reach them.
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    stackAdjustment = context.setElementState(400, context.transform.valueStateParser);
                    break;
                case 12:
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    state.state = 3;
                    break;
                case 13:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 456) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_Info at position " + unit.position));
                        }
                    }
                    state.state = 14;
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    stackAdjustment = context.setElementState(401, context.transform.valueStateParser);
                    break;
                case 14:
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    state.state = 3;
                    break;
                case 15:
                    {
                        Token unit;
                        if ((unit = context.transform.advance()).kind != 71) {
                            throw(new TransformException("Illegal start token, found [" + unit.toString() + "], expected KEY_ID at position " + unit.position));
                        }
                    }
                    state.state = 3;
                    stackAdjustment = context.setElementState(301, context.transform.valueStateParser);
                    break;
                case 16:
                    // No key is consumed for an entry that ReferenceParser2 accepted; the child
                    // starts at the current token.
                    state.state = 3;
                    stackAdjustment = context.setElementState(34, context.transform.referenceParser2);
                    break;
                // An unknown state becomes 0, which then requires END_DICTIONARY on the next pass.
                default:
                    context.frames[context.depth].state = 0;
            }
        return(stackAdjustment);
    }

    /**
     * Checks the lookahead kinds for ID 71, Type 17, Size 366, Prev 18, XRefStm 79, Root 19,
     * Encrypt 20 and Info 456; the order of the switch labels does not matter. Anything else goes
     * to state 16 if ReferenceParser2 matches, and otherwise to 0, where the closing token is
     * required.
     */
    private int
    nextKeyState(PdfCursor context) throws IOException
    {
        switch (context.transform.tokenAt(1).kind) {
            case 71:
                return(15);
            case 17:
                return(5);
            case 366:
                return(6);
            case 18:
                return(7);
            case 79:
                return(8);
            case 19:
                return(9);
            case 20:
                return(11);
            case 456:
                return(13);
        }
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            return(16);
        }
        return(0);
    }

}
