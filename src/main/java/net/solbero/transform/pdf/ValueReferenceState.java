/*
 * Parses two values in a row with valueStateParser, under element ids 105 and then 106, and
 * consumes no delimiter of its own. parse keeps its progress in the current ParserState frame:
 * each entry state hands off the first value and moves to 4, state 4 stores the first node and
 * hands off the second, and state 5 stores the node again and returns 0. Slot 0 of the frame's
 * values ends up holding nodeList[0] as left by the second child.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueReferenceState implements Cloneable, ParseElement {
    final PdfTransform transform;

    /**
     * Set by attach or skip; clones start with it cleared.
     */
    public PdfCursor context;
    public RandomAccessReader startToken;
    public long startOffset;
    public int startLine;

    public ValueReferenceState(PdfTransform transform) {
        this.transform = transform;
    }

    public ValueReferenceState() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        ParserState frame = context.frames[context.depth];
        try {
            startToken = frame.reader;
            startOffset = context.transform.tokenEnd(frame.reader);
            // begin only records the position and getDepth(); unlike the delimiter states, it
            // reads no token.
            startLine = context.transform.getDepth();
        }
        catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {
        try {
            final ValueReferenceState obj = (ValueReferenceState) super.clone();
            // Shallow copy sharing transform and the start fields, with context cleared.
            obj.context = null;
            return obj;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.startValueReferenceState(p.generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.endValueReferenceState(p.generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Negative keeps looping until setElementState returns a non-negative value or the element
        // finishes.
        int newState = -1;
        ParserState p = context.frames[context.depth];
        p.matched = false;
        while (newState < 0) {
            switch (p.state) {
                case 0: {
                    // Both values are done, so 0 ends this element.
                    return 0;
                }

                case 1: {
                    // Copies nodeList into the frame's own savedValues so later child parsing
                    // cannot change them; nodeList needs at least savedValues.length entries.
                    for (int j = 0; j < context.frames[context.depth].savedValues.length; j++) {
                        context.frames[context.depth].savedValues[j] = context.transform.nodeList[j];
                    }
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;
                }

                case 2:
                // States 2 and 3 skip the copy and go straight to the first value below.
                case 3: {
                    break;
                }

                case 4: {
                    // Resumes at 5 once the second value has been parsed.
                    p.state = 5;
                    // Stores the node the first child left in nodeList[0] before the second child
                    // can replace it.
                    p.values[0] = context.transform.nodeList[0];
                    newState = context.setElementState(106, context.transform.valueStateParser);
                    continue;
                }

                case 5: {
                    p.values[0] = context.transform.nodeList[0];
                    // State 0 in this same pass returns 0. Trace: 2 hands off child 105, then 4
                    // hands off child 106, then 5 moves to 0.
                    p.state = 0;
                    continue;

                }

                default: {
                    // Unknown states finish the element without parsing anything.
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // The leading string comes first, then the referenced value
            p.state = 4;
            // Set to 4 first, so the frame resumes there when the first value is done.
            newState = context.setElementState(105, context.transform.valueStateParser);
        }
        return newState;
    }
}
