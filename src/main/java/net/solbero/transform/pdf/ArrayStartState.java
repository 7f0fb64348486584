/*
 * Parses a bracketed array. begin requires the START_ARRAY token, then parse runs a small state
 * machine kept in the current ParserState frame and peeks at the coming tokens to choose which
 * child parser handles each item. Before each hand-off, parse sets the frame's state to 3, so the
 * next pass for that frame counts the finished item and looks ahead again. When no item token is
 * recognised, the state falls to 0, which demands END_ARRAY and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayStartState implements Cloneable, ParseElement {
    final PdfTransform transform;

    /**
     * Set by attach or skip; clones start with it cleared.
     */
    public PdfCursor context;
    public RandomAccessReader startToken;
    public long startOffset;
    public int startLine;

    public ArrayStartState(PdfTransform transform) {
        this.transform = transform;
    }

    public ArrayStartState() {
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
            // Records getDepth() at entry, not a line count.
            startLine = context.transform.getDepth();

            Token token;
            // Consumes the opening token, so the item loop starts inside the brackets; any other
            // kind aborts with its position.
            if ((token = context.transform.advance()).kind != 6) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_ARRAY at position " + token.position);
            }
        }
        catch (IOException ex) {
            // Read failures are rethrown as TransformException, carrying the cursor's text.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {
        try {
            final ArrayStartState obj = (ArrayStartState) super.clone();
            // Shallow copy: transform and the start fields stay shared, and context is cleared so
            // the copy is unattached.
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
        outer.handler.startArrayStartState(p.generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.endArrayStartState(p.generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // A negative value keeps the loop running; it stops once setElementState returns a
        // non-negative value or the array closes.
        int newState = -1;
        ParserState p = context.frames[context.depth];
        p.matched = false;
        while (newState < 0) {
            switch (p.state) {
                case 0: {
                    Token token;
                    // Reached when the lookahead finds no item token, so the array must close
                    // here; otherwise the token and its hex form are reported.
                    if ((token = context.transform.advance()).kind != 7) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_ARRAY at position " + token.position);
                    }
                    return 0;
                }

                case 1: {
                    // Entry state: the frame's values become the transform's shared nodeList array
                    // itself, not a copy, and then the run reset below runs.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                }

                case 2: {
                    // Second entry state: goes straight to the run reset without touching values.
                    break;
                }

                case 3: {
                    // A child item has just finished; count it, then fall through into the
                    // lookahead of case 4.
                    p.count++;
                }
                case 4: {
                    // A result of 0 sends the next pass to case 0 to close the array.
                    p.state = lookaheadState(context);
                    continue;
                }

                case 5: {
                    // Set before delegating, so the frame resumes at case 3 and counts the item
                    // when the child is done.
                    p.state = 3;
                    newState = context.setElementState(24, context.transform.nullObject);
                    continue;
                }

                case 6: {
                    p.state = 3;
                    newState = context.setElementState(25, context.transform.valueStateParser);
                    continue;
                }

                case 7: {
                    p.state = 3;
                    // Example: upcoming tokens of kinds 806, 806 and 14 select state 7, so the
                    // item goes to indirectRefParser under element id 27.
                    newState = context.setElementState(27, context.transform.indirectRefParser);
                    continue;
                }

                case 8: {
                    p.state = 3;
                    newState = context.setElementState(28, context.transform.integerTypeParser);
                    continue;
                }

                case 9: {
                    p.state = 3;
                    newState = context.setElementState(19, context.transform.realValueTransform);
                    continue;
                }

                default: {
                    // Any unknown state is treated as the end of the array.
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Close the current run of items and look ahead again
            p.lastCount = p.count;
            // count restarts at zero after lastCount has kept the size of the finished run.
            p.count = 0;
            p.state = 4;
        }
        return newState;
    }

    // Picks the state for the next array item from the upcoming tokens
    private int lookaheadState(PdfCursor context) throws IOException {
        int newState = 0;
        int offset = 0;

        // Peeks at the first upcoming token without consuming it; offset grows only when further
        // tokens have to be checked.
        switch (context.transform.tokenAt((offset += 1)).kind) {
            case 5: {
                newState = 5;
                break;
            }

            case 6: {
                newState = 6;
                break;
            }

            case 806: {
                // A kind-806 token followed by another 806 and then kind 14 selects state 7. If
                // the second token is not 806, the third is never peeked, and any other shape
                // selects state 8. For example, 806 then 807 gives 8.
                if ((context.transform.tokenAt((offset += 1)).kind) == 806 && (context.transform.tokenAt((offset += 1)).kind) == 14) {
                    newState = 7;
                    break;
                }
                else {
                    newState = 8;
                    break;
                }
            }

            case 807: {
                newState = 9;
                break;
            }
        }
        // Any other first token leaves 0, which closes the array, so a stray token fails the
        // END_ARRAY check.
        return newState;
    }
}
