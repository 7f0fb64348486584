/*
 * Parses a dictionary opened by token kind 8 and closed by kind 9, whose entries can appear in any
 * order. On each pass a lookahead maps the upcoming token kind to a state. Keyed states consume
 * the key token, check its kind again and hand the value to a child parser through
 * setElementState. An entry accepted by ReferenceParser2 goes to the reference parser without
 * consuming a key. The frame stores the state to resume from before each hand-off and counts every
 * completed entry in state 3. When no entry matches, the closing token is required.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfKeyedParser implements ParseElement, Cloneable {
    /**
     * Null with the no-argument constructor; begin and parse use the cursor's transform.
     */
    final PdfTransform transform;

    public RandomAccessReader reader;
    public long startPos;
    public int startMark;

    public PdfCursor context;

    public PdfKeyedParser(PdfTransform theTransform) {
        transform = theTransform;
    }

    public PdfKeyedParser() {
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
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            PdfKeyedParser newCursor = (PdfKeyedParser) super.clone();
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
        context.handler.startDictionaryHandler(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endDictionaryHandler(context.frames[context.depth].generation);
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
                    // Slots up to savedValues.length are copied from the transform's nodeList, so
                    // nodeList must be at least that long. The frame then works on this copy, and
                    // control falls through to state 2.
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; ++i) {
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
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
                    // Reached after a child returns; the entry is counted before the next
                    // lookahead.
                    ++frame.count;
                    frame.state = nextState(context);
                    continue;
                }
                case 7: {
                    // The kind is checked again even though the lookahead chose this state by it.
                    // Consuming the key leaves the value for the child parser, which is handed
                    // element 118.
                    if ((t = context.transform.advance()).kind != 100) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_N at position " + t.position);
                    }
                    frame.state = 3;
                    nextState = context.setElementState(118, context.transform.valueStateParser);
                    continue;
                }
                case 8: {
                    if ((t = context.transform.advance()).kind != 91) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_D at position " + t.position);
                    }
                    frame.state = 3;
                    nextState = context.setElementState(112, context.transform.valueStateParser);
                    continue;
                }
                case 6: {
                    if ((t = context.transform.advance()).kind != 88) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_S at position " + t.position);
                    }
                    frame.state = 3;
                    nextState = context.setElementState(111, context.transform.valueStateParser);
                    continue;
                }
                case 9: {
                    if ((t = context.transform.advance()).kind != 464) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_CT at position " + t.position);
                    }
                    frame.state = 3;
                    nextState = context.setElementState(261, context.transform.valueStateParser);
                    continue;
                }
                case 5: {
                    if ((t = context.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Type at position " + t.position);
                    }
                    frame.state = 3;
                    // The value for kind 17 goes to nameState, not to valueStateParser.
                    nextState = context.setElementState(33, context.transform.nameState);
                    continue;
                }
                case 10: {
                    if ((t = context.transform.advance()).kind != 102) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_P at position " + t.position);
                    }
                    frame.state = 11;
                    // For kind 102, slot 0 of the frame's values takes nodeList[0] before the
                    // value is parsed. State 11 repeats this after the child returns, so slot 0
                    // ends up with nodeList[0] as it stands then.
                    frame.values[0] = context.transform.nodeList[0];
                    nextState = context.setElementState(120, context.transform.valueStateParser);
                    continue;
                }
                case 11: {
                    // State 11 does not return. It moves to state 3 within the same call, which
                    // counts the entry and looks ahead.
                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                }
                case 13: {
                    if ((t = context.transform.advance()).kind != 103) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_PL at position " + t.position);
                    }
                    frame.state = 14;
                    // Same two-step capture of nodeList[0] as for kind 102, with state 14
                    // finishing after the child returns.
                    frame.values[0] = context.transform.nodeList[0];
                    nextState = context.setElementState(263, context.transform.valueStateParser);
                    continue;
                }
                case 14: {
                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                }
                case 12: {
                    if ((t = context.transform.advance()).kind != 296) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Alt at position " + t.position);
                    }
                    frame.state = 3;
                    nextState = context.setElementState(262, context.transform.valueStateParser);
                    continue;
                }
                case 15: {
                    frame.state = 3;
                    // No key token is consumed here; the reference parser receives the input as it
                    // stands, as element 34.
                    nextState = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }
                default: {
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Only the entry states 1 and 2 reach here. The old count is saved in lastCount,
            // counting restarts at zero, and the loop continues with the lookahead in state 4.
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
        // Example: entries of kinds 17 then 88. State 5 hands off to nameState; on the next call
        // state 3 counts 1 and the lookahead gives 6. State 6 hands off to valueStateParser as
        // element 111. Then the count reaches 2, and if nothing matches the result is 0, so state
        // 0 consumes kind 9.
        Token k = context.transform.tokenAt(1);
        switch (k.kind) {
            case 296: {
                return 12;
            }
            case 464: {
                return 9;
            }
            case 91: {
                return 8;
            }
            case 100: {
                return 7;
            }
            case 88: {
                return 6;
            }
            case 102: {
                return 10;
            }
            case 103: {
                return 13;
            }
            case 17: {
                return 5;
            }
        }
        // Only tried when the kind matches no key, so a key kind always wins over a reference
        // match.
        if (net.solbero.transform.pdf.ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            return 15;
        }
        // maxCount is never changed, so the result here is 0, which sends the next pass to the
        // closing-token check.
        nextState = maxCount;
        return nextState;
    }
}
