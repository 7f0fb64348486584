/*
 * Parses an array whose elements are each routed by a lookahead to a child parser. begin consumes
 * the opening token (kind 6). parse then runs a state machine kept in the current ParserState
 * frame: it hands one element at a time to the cursor through setElementState and returns, having
 * first stored the state to resume from, so the next call for this frame continues there. The run
 * ends when the lookahead finds no element and the closing token (kind 7) is consumed. attach and
 * skip report the start and end to the cursor's handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayElementState implements ParseElement, Cloneable {
    /**
     * Null when built with the no-argument constructor; begin and parse read the transform from
     * the cursor, not from this field.
     */
    final PdfTransform transform;

    public RandomAccessReader reader;
    public long offset;
    public int startMark;

    public PdfCursor context;

    public ArrayElementState(PdfTransform theTransform) {
        transform = theTransform;
    }

    public ArrayElementState() {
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
            // Captured before advance consumes the opening token, together with the transform's
            // depth as startMark.
            offset = context.transform.tokenEnd(reader);
            startMark = context.transform.getDepth();
            Token t;
            if ((t = context.transform.advance()).kind != 6) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_ARRAY at position " + t.position);
            }
        } catch (IOException e) {
            // Read failures are rethrown as TransformException carrying the cursor's text.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ArrayElementState newCursor = (ArrayElementState) super.clone();
            // The copy shares every other field with the original but is not bound to any cursor
            // until attach or skip sets context again.
            newCursor.context = null;
            return newCursor;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startArrayElementState(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endArrayElementState(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Negative means keep looping. The loop stops on 0 after the closing token, or on whatever
        // setElementState returns when a child is handed off.
        int nextState = -1;
        ParserState frame = context.frames[context.depth];
        frame.matched = false;
        while (nextState < 0) {
            Token t;
            switch (frame.state) {
                case 0: {
                    // Example with one element of kind 5. Entry in state 1 copies values and then
                    // resets the frame to state 4. The lookahead gives 7, which hands off to
                    // nullObject and returns. The next call lands in state 3: count becomes 1, and
                    // the lookahead then gives 0. State 0 consumes kind 7 and returns 0.
                    if ((t = context.transform.advance()).kind != 7) {
                        throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], " + "expected END_ARRAY at position " + t.position);
                    }
                    nextState = 0;
                    continue;
                }
                case 1: {
                    // The parent frame's values are copied slot by slot up to savedValues.length,
                    // so the parent array must be at least that long. Control then falls through
                    // into state 2.
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; ++i) {
                        context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];
                    }
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                }
                case 2: {
                    break;
                }
                case 4: {
                    frame.state = nextState(context);
                    continue;
                }
                case 3: {
                    // Reached when a child has returned; the element is counted and the lookahead
                    // runs again.
                    ++frame.count;
                    frame.state = nextState(context);
                    continue;
                }
                case 7: {
                    // The resume state is stored before the hand-off, so the next parse call for
                    // this frame counts this element in state 3.
                    frame.state = 3;
                    nextState = context.setElementState(24, context.transform.nullObject);
                    continue;
                }
                case 6: {
                    frame.state = 3;
                    nextState = context.setElementState(27, context.transform.indirectRefParser);
                    continue;
                }
                case 5: {
                    frame.state = 3;
                    // State 5 uses the parent frame's values[2] as the child parser instead of a
                    // fixed parser from the transform.
                    nextState = context.setElementState(22, context.frames[context.depth - 1].values[2]);
                    continue;
                }
                default: {
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Only the entry states 1 and 2 reach here. The old count is kept in lastCount,
            // counting restarts at zero, and the loop goes on to the lookahead in state 4.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;
        }
        return nextState;
    }

    // Picks the next parse state, trying the inherited element step before the upcoming token's kind.
    private int nextState(PdfCursor context) throws IOException {
        int maxCount;
        int nextState = maxCount = 0;
        // The stream check runs before the kind switch, so input it accepts goes to state 5
        // whatever the upcoming kind is.
        if (net.solbero.transform.pdf.PdfStreamTransform.matches(context.transform, context.frames[context.depth].reader)) {
            return 5;
        }
        Token k = context.transform.tokenAt(1);
        switch (k.kind) {
            case 5: {
                return 7;
            }
            case 806: {
                return 6;
            }
        }
        // maxCount is never changed, so any other kind gives 0, and the next pass then requires
        // the closing token.
        nextState = maxCount;
        return nextState;
    }
}
