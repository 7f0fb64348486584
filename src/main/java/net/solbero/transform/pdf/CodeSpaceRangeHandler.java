/*
 * Parses a range section opened by token kind 746 and closed by 747, whose body is a run of value
 * pairs. parse loops while ResourceOperator.isNameToken accepts the upcoming input, handing each
 * pair to valueStateParser as element 806 and then element 807, one child per call. The state to
 * resume from is kept in the frame. When the check fails, the count is restored and the closing
 * token is required. attach and skip report to the handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CodeSpaceRangeHandler implements ParseElement, Cloneable {
    final PdfTransform transform;

    public RandomAccessReader reader;
    public long startPos;
    public int startMark;

    public PdfCursor context;

    public CodeSpaceRangeHandler(PdfTransform theTransform) {
        transform = theTransform;
    }

    public CodeSpaceRangeHandler() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        try {
            reader = context.frames[context.depth].reader;
            startPos = context.transform.tokenEnd(reader);
            startMark = context.transform.getDepth();
            Token t;
            if ((t = context.transform.advance()).kind != 746) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected CM_begincodespacerange at position " + t.position);
            }
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            CodeSpaceRangeHandler newCursor = (CodeSpaceRangeHandler) super.clone();
            newCursor.context = null;
            return newCursor;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startOffsetItem31(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endOffsetItem31(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        int nextState = -1;
        ParserState frame = context.frames[context.depth];
        frame.matched = false;
        while (nextState < 0) {
            Token t;
            switch (frame.state) {
                case 0: {
                    if ((t = context.transform.advance()).kind != 747) {
                        throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], " + "expected CM_endcodespacerange at position " + t.position);
                    }
                    nextState = 0;
                    continue;
                }
                case 1: {
                    // The frame now holds the transform's nodeList array itself rather than a
                    // copy, so writes through either reference are shared.
                    context.frames[context.depth].values = context.transform.nodeList;
                }
                case 2: {
                    break;
                }
                case 3: {
                    // After each completed pair, the count rises and control falls into the check
                    // in state 4.
                    ++frame.count;
                }
                case 4: {
                    // Example with two pairs: the check passes, state 5 hands off 806, and state 6
                    // hands off 807. State 3 counts 1 and the check passes again, so after the
                    // second pair the count is 2. The check then fails and state 0 consumes kind
                    // 747 and returns 0.
                    if (!ResourceOperator.isNameToken(context.transform, context.frames[context.depth].reader)) {
                        // count goes back to lastCount, which holds the count from before the
                        // frame was last reset, not the number of pairs just read.
                        frame.count = frame.lastCount;
                        frame.state = 0;
                        continue;
                    }
                }
                case 5: {
                    frame.state = 6;
                    nextState = context.setElementState(806, context.transform.valueStateParser);
                    continue;
                }
                case 6: {
                    // Runs on the call after the 806 child finishes. State 3 is stored first so
                    // that the following call counts the completed pair.
                    frame.state = 3;
                    nextState = context.setElementState(807, context.transform.valueStateParser);
                    continue;
                }
                default: {
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;
        }
        return nextState;
    }
}
