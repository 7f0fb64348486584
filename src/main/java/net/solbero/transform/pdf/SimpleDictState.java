/*
 * Parses a dictionary between START_DICTIONARY and END_DICTIONARY in which each entry is handed to
 * the referenceParser2 child for as long as ReferenceParser2.matches accepts the upcoming tokens.
 * begin consumes the opening token. parse then alternates between choosing an entry and entering
 * the child, counting each finished entry, and requires the closing token once nothing matches.
 * attach and skip report the element to the handler as a dictionary element.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SimpleDictState implements Cloneable, ParseElement {

    final PdfTransform transform;

    public SimpleDictState(PdfTransform transform) {
        this.transform = transform;
    }

    public SimpleDictState() {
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
            throw new TransformException(context.toString(), exception);
        }
    }

    @Override
    public final Object clone() {
        try {
            final SimpleDictState result = (SimpleDictState)super.clone();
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
        context.handler.startDictionaryElement(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endDictionaryElement(context.frames[context.depth].generation);
    }

    // Runs the frame's state machine until a child element is entered or the dictionary ends.
    @Override
    public final int parse(PdfCursor context) throws java.io.IOException {
        int state = -1;
        final ParserState frame = context.frames[context.depth];
        frame.matched = false;
        while (state < 0) {
            switch (frame.state) {
                case 0: {
                    Token token;
                    // Any entry that ReferenceParser2 rejects ends up here and fails, because the
                    // next token is then not END_DICTIONARY.
                    if ((token = context.transform.advance()).kind != 9/* END_DICTIONARY */) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                                                         + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position "
                                                         + token.position);
                    }
                    state = 0;
                    continue;
                }
                case 1:
                    // Entry through state 1 shares the transform's nodeList; state 2 keeps the
                    // frame's current values.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                case 2:
                    break;
                case 3:
                    // Each return from the child lands here, so count is the number of entries.
                    // Example: two matching entries followed by the closing token give count 2 and
                    // a final return of 0.
                    ++frame.count;
                    // no break

                case 4:
                    frame.state = nextState(context);
                    continue;
                case 5: {
                    frame.state = 3;
                    // State 3 is saved before entering the child, so the next parse call counts
                    // the entry and looks for another. This class consumes no key token itself.
                    state = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // Only entry from states 1 and 2 reaches this: it saves the outer count and restarts
            // it for this dictionary.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;
        }
        return state;
    }

    // Picks the next state; 0 ends the dictionary.
    private int nextState(PdfCursor context) throws java.io.IOException {
        boolean matched = false;
        int state = 0;

        // Only the lookahead decides: no token kind is tested here and no token is consumed.
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            return 5;
        }
        return 0;
    }


}
