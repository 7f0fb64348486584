/*
 * Parses a dictionary opened by token kind 8 and closed by kind 9. Its entries are chosen by a
 * lookahead: kinds 514 and 515 have their key consumed and their value handed to valueStateParser
 * as elements 360 and 361. Input accepted by ReferenceParser2 goes to the reference parser without
 * consuming a key. Each hand-off returns from parse after storing state 3 in the frame, so the
 * next call counts the entry and looks ahead again. When nothing matches, the closing token must
 * follow. attach and skip report to the handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RangeDictionaryHandler implements ParseElement, Cloneable {
    /**
     * Null with the no-argument constructor; begin and parse use the cursor's transform.
     */
    final PdfTransform transform;

    public RandomAccessReader reader;
    public long startPos;
    public int startMark;

    public PdfCursor context;

    public RangeDictionaryHandler(PdfTransform theTransform) {
        transform = theTransform;
    }

    public RangeDictionaryHandler() {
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
            if ((t = context.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
            }
        } catch (IOException e) {
            // Read failures are rethrown as TransformException carrying the cursor's text.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            RangeDictionaryHandler newCursor = (RangeDictionaryHandler) super.clone();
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
        context.handler.startRangeDictionaryHandler(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endRangeDictionaryHandler(context.frames[context.depth].generation);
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
                    if ((t = context.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], " + "expected END_DICTIONARY at position " + t.position);
                    }
                    nextState = 0;
                    continue;
                }
                case 1: {
                    // The frame takes the transform's nodeList array itself rather than a copy, so
                    // the two share contents. Control falls through to state 2.
                    context.frames[context.depth].values = context.transform.nodeList;
                }
                case 2: {
                    break;
                }
                case 4: {
                    frame.state = nextState(context);
                    continue;
                }
                case 3: {
                    // Reached after a child returns; the entry is counted before the next
                    // lookahead.
                    ++frame.count;
                    frame.state = nextState(context);
                    continue;
                }
                case 7: {
                    frame.state = 3;
                    // No key token is consumed here; the reference parser receives the input as it
                    // stands, as element 34.
                    nextState = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }
                case 6: {
                    // The kind is checked again after the lookahead chose this state by it.
                    // Consuming the key leaves only the value for the child.
                    if ((t = context.transform.advance()).kind != 515) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_max at position " + t.position);
                    }
                    frame.state = 3;
                    nextState = context.setElementState(361, context.transform.valueStateParser);
                    continue;
                }
                case 5: {
                    if ((t = context.transform.advance()).kind != 514) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_min at position " + t.position);
                    }
                    frame.state = 3;
                    nextState = context.setElementState(360, context.transform.valueStateParser);
                    continue;
                }
                default: {
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Only the entry states 1 and 2 reach here. The old count moves to lastCount, counting
            // restarts at zero, and the loop continues with the lookahead in state 4.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;
        }
        return nextState;
    }

    // Picks the next parse state from the kind of the upcoming token.
    private int nextState(PdfCursor context) throws IOException {
        int maxCount;
        int nextState = maxCount = 0;
        // Example: kind 514, then 515, then the closing token. The states run 5, 3 (count 1), 6
        // and 3 (count 2). The next lookahead gives 0 if the reference check also fails, and state
        // 0 then consumes kind 9 and returns 0.
        Token k = context.transform.tokenAt(1);
        switch (k.kind) {
            case 515: {
                return 6;
            }
            case 514: {
                return 5;
            }
        }
        // Checked only after both key kinds have missed, so a key kind takes priority over a
        // reference match.
        if (net.solbero.transform.pdf.ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            return 7;
        }
        // maxCount stays 0, so the result is 0, which sends the next pass to the closing-token
        // check.
        nextState = maxCount;
        return nextState;
    }
}
