/*
 * Matches one array, checks its opening and closing tokens, and reports the array to the cursor's
 * handler. begin records where the array starts and consumes the opening token. parse then runs a
 * small state machine kept in the cursor's current ParserState frame, which hands each item to a
 * child parser through setElementState and resumes in state 3 to count it. attach and skip report
 * the element to the handler's start and end methods, keyed by the frame's generation. An item
 * that neither lookahead test accepts is checked as the closing token, and if it is not one a
 * TransformException is raised.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayTransform implements Cloneable, ParseElement {

    final PdfTransform transform;

    /**
     * Set by attach and skip; clone clears it so a copy starts with no cursor.
     */
    public PdfCursor context;
    /**
     * objectRef, offset and depth are filled in by begin and passed to the handler with this
     * element in attach.
     */
    public RandomAccessReader objectRef;
    public long offset;
    public int depth;

    public ArrayTransform(final PdfTransform transform) {
        this.transform = transform;
    }

    public ArrayTransform() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            // The reader, position and depth are taken before advance consumes the opening token,
            // so they describe the point just before the array.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            depth = context.transform.getDepth();

            final Token token = context.transform.advance();
            // Kind 6 is the only opener accepted; the error message calls it START_ARRAY and gives
            // the offending token's position.
            if (token.kind != 6) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_ARRAY at position " + token.position);
            }
        } catch (IOException ioex) {
            throw new TransformException(context.toString(), ioex);
        }
    }

    @Override
    public final Object clone() {

        try {
            // Object.clone makes a field-by-field copy, so the copy shares objectRef and transform
            // with this instance.
            final ArrayTransform copy = (ArrayTransform) super.clone();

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

        // Passes this element itself, so the handler receives the offset, depth and objectRef
        // fields recorded in begin.
        context.handler.startArrayTransform(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
    
        // Reports only the end call, for the current frame's generation.
        context.handler.endArrayTransform(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {

        // -1 keeps the loop running; any non-negative value ends this call and is returned to the
        // cursor.
        int result = -1;

        final ParserState frame = context.frames[context.depth];

        frame.matched = false;
        do {
            switch (frame.state) {
                case 1:
                    // State 1 is the first entry: it binds the frame's values to the transform's
                    // shared nodeList, then falls into state 2, which saves the previous count in
                    // lastCount and zeroes count.
                    context.frames[context.depth].values = context.transform.nodeList;
                    // falls through
                case 2:
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;
                case 3:
                    // parse resumes here after a child parser finishes, so count rises by one per
                    // completed item. For a two-item array the path is 1, 4, 5 or 6, then 3, 4, 5
                    // or 6, then 3, 4, 0, and count reads 2 when the closing token is checked.
                    frame.count++;
                    // falls through
                case 4:
                    frame.state = nextState(context);
                    break;
                case 5: {
                    // The state is set to 3 before delegating, so the next parse call on this
                    // frame counts the item and looks ahead again.
                    frame.state = 3;
                    result = context.setElementState(
                                318,
                                context.transform.valueStateParser);
                    break;
                }
                case 6: {
                    frame.state = 3;
                    result = context.setElementState(
                                319,
                                context.transform.valueStateParser);
                    break;
                }
                // Reached when nextState accepts no further item; the next token must close the
                // array.
                case 0: {
                    final Token token = context.transform.advance();
                    if (token.kind != 7) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_ARRAY at position " + token.position);
                    }

                    result = 0;

                    break;
                }
                default:
                    // Any unknown state is forced to 0, so the next pass checks for the closing
                    // token.
                    context.frames[context.depth].state = 0;
            }
        } while ((result < 0));
        return result;
    }

    private int nextState(PdfCursor context) throws IOException {
        int setNextState = 0;
        int value = 0;

        // The mask test runs first, so input accepted by both tests goes to state 5, not 6.
        if (ImageMaskTransform.isMaskToken(context.transform, context.frames[context.depth].reader)) {
            setNextState = 5;
        
        } else if (ReferenceParser.isValidReference(context.transform, context.frames[context.depth].reader)) {
            setNextState = 6;
        
                /* end-array */
        } else {
            setNextState = 0;
        }

        return setNextState;
    }
}
