/*
 * Parses one dictionary body between tokens of kinds 8 and 9, whose entries are keys of kind 17,
 * 102 or 496 with their values, or input that ReferenceParser2 accepts. begin records the start
 * and consumes the opener. parse drives a state machine in the cursor's current ParserState frame:
 * state 4 looks ahead to pick an entry, states 5 to 8 consume the key if there is one and hand off
 * to a child parser, and state 3 counts the finished entry. Because every entry returns to state
 * 4, the keys may come in any order and may repeat.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TypedDictionaryTransform implements Cloneable, ParseElement {

    final PdfTransform transform;

    /**
     * Set by attach or skip; cleared in clones.
     */
    public PdfCursor context;
    /**
     * Filled in by begin and exposed to the handler through attach.
     */
    public RandomAccessReader objectRef;
    public long offset;
    public int depth;

    public TypedDictionaryTransform(final PdfTransform transform) {
        this.transform = transform;
    }

    public TypedDictionaryTransform() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            // Captured before advance consumes the opener.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            depth = context.transform.getDepth();

            final Token token = context.transform.advance();
            // Kind 8 is required; the message calls it START_DICTIONARY.
            if (token.kind != 8) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        } catch (IOException ioex) {
            throw new TransformException(context.toString(), ioex);
        }
    }

    @Override
    public final Object clone() {

        try {
            final TypedDictionaryTransform copy = (TypedDictionaryTransform) super.clone();

            // Clearing context keeps a copy detached from this cursor until attach or skip sets
            // it.
            copy.context = null;

            return copy;
        } catch (CloneNotSupportedException ex) {
            // this should never happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;

        // The handler gets this element, including the position fields recorded in begin.
        context.handler.startTypedDictionaryTransform(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
    
        context.handler.endTypedDictionaryTransform(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {

        // -1 keeps looping; 0 from the closing token or a non-negative hand-off result ends the
        // call.
        int result = -1;

        final ParserState frame = context.frames[context.depth];

        frame.matched = false;
        do {
            switch (frame.state) {
                case 1:
                    // State 1 binds the frame's values to nodeList, then, as in state 2, stores
                    // the previous count in lastCount and restarts count at zero.
                    context.frames[context.depth].values = context.transform.nodeList;
                    // falls through
                case 2:
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;
                case 3:
                    // Example: a dictionary with a Type entry and then a P entry takes the path 1,
                    // 4, 5, 3 (count 1), 4, 6, 3 (count 2), 4, 0, and closes with count 2.
                    frame.count++;
                    // falls through
                case 4:
                    frame.state = nextState(context);
                    break;
                case 5: {
                    // The key was only looked at by nextState, so it is consumed here and its kind
                    // checked again.
                    final Token token = context.transform.advance();
                    if (token.kind != 17) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
                    }

                    frame.state = 3;
                    // The Type value goes to nameState, while the P and VE values go to
                    // valueStateParser.
                    result = context.setElementState(
                                33,
                                context.transform.nameState);

                    break;
                }
                case 6: {
                    // Same pattern as state 5: the key is consumed, checked as kind 102, and its
                    // value is handed off.
                    final Token token = context.transform.advance();
                    if (token.kind != 102) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_P at position " + token.position);
                    }

                    frame.state = 3;
                    result = context.setElementState(
                                120,
                                context.transform.valueStateParser);

                    break;
                }
                case 7: {
                    // The key must be of kind 496, which the message calls KEY_VE.
                    final Token token = context.transform.advance();
                    if (token.kind != 496) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_VE at position " + token.position);
                    }

                    frame.state = 3;
                    result = context.setElementState(
                                342,
                                context.transform.valueStateParser);

                    break;
                }
                case 8: {
                    // Nothing is consumed before delegating; referenceParser2 reads from the
                    // current token.
                    frame.state = 3;
                    result = context.setElementState(
                                34,
                                context.transform.referenceParser2);
                    break;
                }
                case 0: {
                    final Token token = context.transform.advance();
                    // Kind 9 must close the dictionary; any other token is reported in text and
                    // hex with its position.
                    if (token.kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    }

                    result = 0;

                    break;
                }
                default:
                    // An unrecognised state is reset to 0 so the next pass checks for the closing
                    // token.
                    context.frames[context.depth].state = 0;
            }
        } while ((result < 0));
        return result;
    }

    private int nextState(PdfCursor context) throws IOException {
        int setNextState = 0;
        int value = 0;

        // Looks ahead one token without consuming it; the three fixed key kinds are checked before
        // ReferenceParser2, so those keys never reach it.
        switch (context.transform.tokenAt(1).kind) {
            /* key-type */
        case 17:
            setNextState = 5;
            break;
            /* key-p */
        case 102:
            setNextState = 6;
            break;
            /* key-ve */
        case 496:
            setNextState = 7;
            break;
            default:
                // Any other kind is offered to ReferenceParser2; if it also refuses, the state
                // becomes 0 and the next token must close the dictionary.
                if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    setNextState = 8;
                
                /* end-dictionary */
                } else {
                    setNextState = 0;
                }

        }

        return setNextState;
    }
}
