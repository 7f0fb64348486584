/*
 * Parses an array with a fixed layout: three values, each handed to the value parser, then an
 * optional fourth element, then the closing token. Every step is a state kept in the current
 * frame, and each child request returns control to the cursor, so the next parse call continues at
 * the following state. begin checks the opening token and records the starting reader, offset and
 * depth. attach and skip pass the frame's generation to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayHandler4 implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;


    public RandomAccessReader startObject;
    public long startOffset;
    public int  startPosition;


    @Override
    public final void begin(PdfCursor context) throws IOException {


        final Token value;

        try {
            // Captures the reader, the end offset of its current token and the transform depth
            // before the opening token is consumed.
            startObject = context.frames[context.depth].reader;
            startOffset = context.transform.tokenEnd(startObject);
            startPosition = context.transform.getDepth();

            // The first token must be kind 6, which the message reports as START_ARRAY.
            if ((value = context.transform.advance()).kind != 6) {
                throw new TransformException("Illegal start token, found [" + value.toString() + "], expected START_ARRAY at position " + value.position);
            } // end if

        } catch (IOException e) {
            // Wraps I/O failures in a TransformException built from the cursor's description.
            throw new TransformException(context.toString(), e);
        }


    }

    public ArrayHandler4(final PdfTransform transform) {

        this.transform = transform;


    }

    public ArrayHandler4() {

        this.transform = null;

    }

    @Override
    public final int parse(final PdfCursor context) throws IOException {

        final ParserState frame;
        Token value;

        int result;

        // The loop runs while result is negative; a child request or the closing token stops it.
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

                case 1: {

                    // The frame shares the transform's nodeList array itself rather than a copy,
                    // so writes through values also change nodeList.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;

                }

                // States 2 and 3 change nothing and, like state 1, go on to request the first
                // value.
                case 2:
                case 3: {

                    break;

                }

                case 4: {

                    // Each of states 4 and 5 sets the following state before asking for the next
                    // value, so the child's return lands on the next step.
                    frame.state = 5;
                    result = context.setElementState(732, context.transform.valueStateParser);
                    continue;

                }

                case 5: {

                    frame.state = 6;
                    result = context.setElementState(733, context.transform.valueStateParser);
                    continue;

                }

                case 6: {

                    // The fourth element is optional. It goes to arrayState3 only when a value
                    // starts here; otherwise count takes the frame's pendingGroup, and the closing
                    // token is expected next.
                    if (ArrayState3.isValueStart(context.transform, frame.reader)) {
                        frame.state = 0;
                        result = context.setElementState(734, context.transform.arrayState3);
                        continue;
                    } else {
                        frame.count = frame.pendingGroup;
                        frame.state = 0;
                        continue;
                    } // end if

                }

                // Unknown states go straight to the closing-token check.
                default: {

                    context.frames[context.depth].state = 0;
                    continue;

                }

            } // end switch

            // Requests the first value as id 731. After that the chain runs 732, 733 and,
            // optionally, 734 before reaching state 0.
            frame.state = 4;
            result = context.setElementState(731, context.transform.valueStateParser);

        } // end while

        return result;

    }

    @Override
    public final void attach(final PdfCursor context) throws IOException {

        this.context = context;
        // Records the cursor and registers this handler under the current frame's generation.
        context.handler.startArrayHandler4(context.frames[context.depth].generation, this);

    }

    @Override
    public void end(final PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {

        try {

            // The shallow copy drops its cursor until attach or skip binds one.
            ArrayHandler4 copy = (ArrayHandler4) super.clone();
            copy.context = null;
            return copy;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }

    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
    public final void skip(final PdfCursor context) throws IOException {

        this.context = context;
        // Only reports the end for this frame's generation; no tokens are consumed.
        context.handler.endArrayHandler4(context.frames[context.depth].generation);

    }

}
