/*
 * Parses a run of references that live in a separate stream. It switches the transform from the
 * current reader to the stream reader of the frame two levels up, hands each reference found there
 * to referenceHandler, and switches back when the run ends. Between parse calls, the frame's
 * keyObject, startOffset and elementCount keep the original reader, its token-end offset and the
 * transform depth, so that state 5 can resume where parsing left off. When that frame has no
 * stream reader, parse finishes at once with result 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ReferenceHandler3 implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;


    public RandomAccessReader startObject;
    public long startOffset;
    public int  startPosition;


    @Override
    public final void begin(PdfCursor context) throws IOException {



        // Unlike the array and dictionary handlers, begin reads no token; it only records the
        // starting reader, offset and depth.
        try {
            startObject = context.frames[context.depth].reader;
            startOffset = context.transform.tokenEnd(startObject);
            startPosition = context.transform.getDepth();

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }


    }

    public ReferenceHandler3(final PdfTransform transform) {

        this.transform = transform;


    }

    public ReferenceHandler3() {

        this.transform = null;

    }

    @Override
    public final int parse(final PdfCursor context) throws IOException {

        final ParserState frame;

        int result;

        result = -1;
        frame = context.frames[context.depth];
        frame.matched = false;

        while (result < 0) {

            switch (frame.state) {

                case 0: {

                    // No closing token is consumed; state 0 simply ends the element.
                    result = 0;
                    continue;

                }

                case 1: {

                    context.frames[context.depth].values = context.transform.nodeList;
                    break;

                }

                case 2: {

                    break;

                }

                case 3: {

                    // A referenced item has just been handled: count it and fall through to test
                    // the stream for another.
                    frame.count++;

                }

                case 4: {

                    // While the stream yields what isTerminal accepts, each item goes to
                    // referenceHandler; the first other token ends the run in state 5.
                    if (!IndirectRefOperand.isTerminal(context.transform, frame.reader)) {
                        frame.state = 5;
                        continue;
                    } // end if

                    frame.state = 6;
                    continue;

                }

                case 5: {

                    // switch back to the reader that was active before the length object
                    frame.reader = frame.keyObject;
                    // Restarting with the saved offset and depth puts the transform back at the
                    // token end recorded before the switch.
                    context.transform.restart(frame.reader, frame.startOffset, frame.elementCount);
                    frame.state = 0;
                    continue;

                }

                case 6: {

                    // State 3 is set before the request so that the child's return counts the
                    // item.
                    frame.state = 3;
                    result = context.setElementState(191, context.transform.referenceHandler);
                    continue;

                }

                default: {

                    // Unknown states end the element.
                    context.frames[context.depth].state = 0;
                    continue;

                }

            } // end switch

            // Requires a depth of at least 2. A missing stream reader skips straight to state 0,
            // so the original reader is never swapped.
            if (context.frames[context.depth - 1 - 1].streamReader == null) {
                frame.state = 0;
                continue;
            }
            // These frame fields, not the handler's own startOffset, hold the resume point used by
            // state 5.
            frame.keyObject = frame.reader;
            frame.startOffset = context.transform.tokenEnd(frame.reader);
            frame.elementCount = context.transform.getDepth();
            frame.reader = context.frames[context.depth - 1 - 1].streamReader;
            // Parsing starts over at offset 0 of the stream with depth 0, and the reader is also
            // placed at 0.
            context.transform.restart(frame.reader, 0L, 0);
            frame.reader.setPosition(0L);
            // The previous count is kept in lastCount, and counting restarts at 0 for the stream's
            // items.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;

        } // end while

        return result;

    }

    @Override
    public final void attach(final PdfCursor context) throws IOException {

        this.context = context;
        // Binds the cursor and registers this handler under the frame's generation.
        context.handler.startReferenceHandler3(context.frames[context.depth].generation, this);

    }

    @Override
    public void end(final PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {

        try {

            ReferenceHandler3 copy = (ReferenceHandler3) super.clone();
            // The copy is left without a cursor until attach or skip sets one.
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
        context.handler.endReferenceHandler3(context.frames[context.depth].generation);

    }

}
