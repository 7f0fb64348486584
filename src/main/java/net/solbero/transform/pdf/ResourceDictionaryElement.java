/*
 * Parses a dictionary between START_DICTIONARY and END_DICTIONARY whose entries are either a
 * KEY_Type key with a name value or anything ReferenceParser2.matches recognises. begin consumes
 * the opening token. parse picks each entry from one token of lookahead, hands it to a child
 * element, counts it when the child returns and picks again. Once nothing matches, it requires the
 * closing token and returns 0. attach and skip report the element to the handler with the current
 * frame's generation.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ResourceDictionaryElement implements Cloneable, ParseElement {

    final PdfTransform transform;

    public ResourceDictionaryElement(PdfTransform transform) {
        this.transform = transform;
    }

    public ResourceDictionaryElement() {
        transform = null;
    }

    public RandomAccessReader objectRef;
    public long offset;
    public int generation;

    public PdfCursor context;

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor context) throws java.io.IOException {
        try {
            // The position data is taken before START_DICTIONARY is read: the frame's reader,
            // tokenEnd for it, and the transform depth.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            generation = context.transform.getDepth();


            Token token;
            if ((token = context.transform.advance()).kind != 8/* START_DICTIONARY */) {
                throw new TransformException("Illegal start token, found ["
                                                 + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        } catch (java.io.IOException exception) {
            // Read failures are rethrown as TransformException carrying the cursor's text.
            throw new TransformException(context.toString(), exception);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ResourceDictionaryElement result = (ResourceDictionaryElement)super.clone();
            // The copy carries no cursor until attach or skip sets one.
            result.context = null;
            return result;
        } catch (final CloneNotSupportedException exception) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws java.io.IOException {
    }

    @Override
    public final void attach(final PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.startResourceDictionaryElement(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endResourceDictionaryElement(context.frames[context.depth].generation);
    }

    // Runs the frame's state machine until a child element is entered or the dictionary ends.
    @Override
    public final int parse(PdfCursor context) throws java.io.IOException {
        int state = -1;
        final ParserState frame = context.frames[context.depth];
        frame.matched = false;
        while (state < 0) {
            // frame.state is assigned before setElementState so the next call to parse
            // resumes there. State 3 counts the finished entry and falls into 4 to choose the next
            // one.
            switch (frame.state) {
                case 0: {
                    Token token;
                    // This is reached once no entry matches, so an unrecognised key fails here
                    // with its text and hex form. For an empty dictionary, the first lookahead
                    // already finds the closing token and count stays 0.
                    if ((token = context.transform.advance()).kind != 9/* END_DICTIONARY */) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                                                         + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position "
                                                         + token.position);
                    }
                    state = 0;
                    continue;
                }
                case 1:
                    // The frame uses the transform's nodeList itself, not a copy.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                case 2:
                    break;
                case 3:
                    ++frame.count;
                    // no break

                case 4:
                    frame.state = nextState(context);
                    continue;
                case 5: {
                    Token token;
                    // nextState only peeked at KEY_Type; consuming it here lets the nameState
                    // child start at the value.
                    if ((token = context.transform.advance()).kind != 17/* KEY_Type */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_Type at position " + token.position);
                    }
                    frame.state = 3;
                    state = context.setElementState(33, context.transform.nameState);
                    continue;
                }
                case 6: {
                    // No key is consumed here; the upcoming tokens are left for referenceParser2.
                    frame.state = 3;
                    state = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // Only entry states 1 and 2 get here. The outer count goes to lastCount and count
            // restarts; count is left at the entry total when the dictionary closes.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;
        }
        return state;
    }

    // Picks the next state from the upcoming token; 0 ends the dictionary.
    private int nextState(PdfCursor context) throws java.io.IOException {
        boolean matched = false;
        int state = 0;
        Token token = context.transform.tokenAt(1);

        // KEY_Type is tested first, so it goes to nameState even if ReferenceParser2 would also
        // match. A repeated KEY_Type is accepted and counted again.
        if (token.kind == 17/* KEY_Type */) {
            return 5;
        }
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            return 6;
        }
        return 0;
    }

}
