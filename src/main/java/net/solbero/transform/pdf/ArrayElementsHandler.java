/*
 * Parses a bracketed array as a resumable state machine and hands each element to a child element.
 * begin checks the opening token and records where the array starts. parse then loops until it
 * either requests a child through setElementState or consumes the closing token and returns 0.
 * Between calls, the frame's state field is the only record of progress, so the next parse call
 * picks up where the last one stopped. attach and skip report the frame's generation to the
 * cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayElementsHandler implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;


    public RandomAccessReader startObject;
    public long startOffset;
    public int  startPosition;


    @Override
    public final void begin(PdfCursor context) throws IOException {


        final Token value;

        try {
            // Records the frame's reader, the end offset of its current token and the transform
            // depth before the opening token is read, so all three describe the array's start.
            startObject = context.frames[context.depth].reader;
            startOffset = context.transform.tokenEnd(startObject);
            startPosition = context.transform.getDepth();

            // The first token must be kind 6; any other kind aborts with the token's position.
            if ((value = context.transform.advance()).kind != 6) {
                throw new TransformException("Illegal start token, found [" + value.toString() + "], expected START_ARRAY at position " + value.position);
            } // end if

        } catch (IOException e) {
            // I/O failures are rethrown as a TransformException that carries the cursor's
            // description.
            throw new TransformException(context.toString(), e);
        }


    }

    public ArrayElementsHandler(final PdfTransform transform) {

        this.transform = transform;


    }

    public ArrayElementsHandler() {

        this.transform = null;

    }

    @Override
    public final int parse(final PdfCursor context) throws IOException {

        final ParserState frame;
        Token value;

        int result;

        // A negative result keeps the loop running; the closing token, or a non-negative return
        // from setElementState, ends it.
        result = -1;
        frame = context.frames[context.depth];
        frame.matched = false;

        while (result < 0) {

            switch (frame.state) {

                case 0: {

                    if ((value = context.transform.advance()).kind != 7) {
                        throw new TransformException("Illegal end token, found [" + value.toString() + " (" + Helper.getHexString(value.toString()) + ")], expected END_ARRAY at position " + value.position);
                    } // end if

                    result = 0;
                    continue;

                }

                // Needs a depth of at least 1 because it reads the parent frame. Copying into
                // savedValues means later writes through values change this frame's array, not the
                // parent's.
                case 1: {

                    // inherit the values of the parent frame
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                        context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;

                }

                case 2: {

                    break;

                }

                case 3: {

                    // Reached after a child returns: counts the finished element and falls through
                    // into case 4 to test for another one.
                    frame.count++;

                }

                case 4: {

                    // When no operand follows, count goes back to the value saved before the
                    // elements began. For example, entering with count 5 gives lastCount 5, two
                    // elements then raise count to 2, and the end restores 5.
                    if (!PdfRefOperand.isOperand(context.transform, frame.reader)) {
                        frame.count = frame.lastCount;
                        frame.state = 0;
                        continue;
                    } // end if

                }

                // Entered by fall-through once an operand was found. State 3 is set first so that
                // the next parse call counts this element.
                case 5: {

                    frame.state = 3;
                    // Hands element id 34 and the parent frame's eighth value to setElementState,
                    // so the parent's values must have at least eight entries.
                    result = context.setElementState(34, context.frames[context.depth - 1].values[7]);
                    continue;

                }

                // An unknown state is treated as finished and goes on to the end-token check.
                default: {

                    context.frames[context.depth].state = 0;
                    continue;

                }

            } // end switch

            // Only states 1 and 2 reach this point: the running count is saved and reset before
            // the first operand test.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;

        } // end while

        return result;

    }

    @Override
    public final void attach(final PdfCursor context) throws IOException {

        this.context = context;
        // Stores the cursor, then announces this handler together with the current frame's
        // generation.
        context.handler.startArrayElementsHandler(context.frames[context.depth].generation, this);

    }

    @Override
    public void end(final PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {

        try {

            // super.clone gives a field-by-field copy; clearing context leaves the copy unbound
            // until attach or skip sets it.
            ArrayElementsHandler copy = (ArrayElementsHandler) super.clone();
            copy.context = null;
            return copy;

        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }

    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
    public final void skip(final PdfCursor context) throws IOException {

        this.context = context;
        // Stores the cursor and reports the end for the current frame's generation without parsing
        // anything.
        context.handler.endArrayElementsHandler(context.frames[context.depth].generation);

    }

}
