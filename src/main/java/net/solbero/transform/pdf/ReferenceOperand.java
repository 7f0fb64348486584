/*
 * Parses two values in a fixed order, with no opening or closing token of its own. begin only
 * records the reader, the token-end position and the transform depth. parse hands element 105 and
 * then element 106 to valueStateParser, one per call, resuming from the state left in the frame.
 * Around the second value it stores nodeList[0] into slot 0 of the frame's values. The run ends by
 * returning 0 from state 0 without consuming a token.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ReferenceOperand implements ParseElement, Cloneable {
    /**
     * Null with the no-argument constructor; begin and parse use the cursor's transform.
     */
    final PdfTransform transform;

    public RandomAccessReader reader;
    public long offset;
    public int startMark;

    public PdfCursor context;

    public ReferenceOperand(PdfTransform theTransform) {
        transform = theTransform;
    }

    public ReferenceOperand() {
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
            offset = context.transform.tokenEnd(reader);
            startMark = context.transform.getDepth();
        } catch (IOException e) {
            // Read failures are rethrown as TransformException carrying the cursor's text.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ReferenceOperand newCursor = (ReferenceOperand) super.clone();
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
        context.handler.startReferenceOperand(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endReferenceOperand(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        int nextState = -1;
        ParserState frame = context.frames[context.depth];
        frame.matched = false;
        while (nextState < 0) {
            switch (frame.state) {
                case 0: {
                    nextState = 0;
                    continue;
                }
                case 1: {
                    // Slots up to savedValues.length are copied from the transform's nodeList, so
                    // nodeList must be at least that long. Control then falls through to the break
                    // shared with states 2 and 3.
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; ++i) {
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    }
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                }
                case 2:
                case 3: {
                    break;
                }
                case 4: {
                    frame.state = 5;
                    // Slot 0 takes nodeList[0] before the second value is parsed, and state 5
                    // takes it again after the child returns.
                    frame.values[0] = context.transform.nodeList[0];
                    nextState = context.setElementState(106, context.transform.valueStateParser);
                    continue;
                }
                case 5: {
                    frame.values[0] = context.transform.nodeList[0];
                    // State 5 does not return: it goes to state 0 within the same call, which then
                    // returns 0.
                    frame.state = 0;
                    continue;
                }
                default: {
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Entry states 1, 2 and 3 end here. The first value is handed off at once, with state
            // 4 stored as the resume point, and no count is kept. Example: call 1 (state 1) copies
            // and hands off 105; call 2 (state 4) hands off 106; call 3 (state 5) stores slot 0
            // and returns 0.
            frame.state = 4;
            nextState = context.setElementState(105, context.transform.valueStateParser);
        }
        return nextState;
    }
}
