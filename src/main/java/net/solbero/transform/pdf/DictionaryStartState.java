/*
 * Parses a dictionary of known keys. begin requires START_DICTIONARY; parse then repeatedly peeks
 * at the next key token, consumes that key and hands its value to a child parser under a per-key
 * element id. State lives in the current ParserState frame, and each key case sets it to 3 before
 * delegating, so the next pass counts the entry and looks ahead again. Other keys go to
 * referenceParser2 when ReferenceParser2.matches accepts them; otherwise the state falls to 0,
 * which requires END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryStartState implements Cloneable, ParseElement {
    final PdfTransform transform;

    /**
     * Set by attach or skip to the active cursor; a clone starts with it null.
     */
    public PdfCursor context;
    /**
     * startToken, startOffset and startLine are filled by begin from the frame's reader and the
     * transform at entry.
     */
    public RandomAccessReader startToken;
    public long startOffset;
    public int startLine;

    public DictionaryStartState(PdfTransform transform) {
        this.transform = transform;
    }

    public DictionaryStartState() {
        // The no-argument form leaves transform null.
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        // Has no child slots, so any children passed in are ignored.
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        ParserState frame = context.frames[context.depth];
        try {
            startToken = frame.reader;
            startOffset = context.transform.tokenEnd(frame.reader);
            // Holds getDepth() at entry, not a count of lines.
            startLine = context.transform.getDepth();

            Token token;
            // Consumes the opening delimiter, so the key loop starts at the first key.
            if ((token = context.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        }
        catch (IOException ex) {
            // Read failures are rethrown as TransformException with the cursor's text as message.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {
        try {
            final DictionaryStartState obj = (DictionaryStartState) super.clone();
            // Shallow copy: transform and the start fields stay shared, and context is cleared so
            // the copy is unattached until attach or skip.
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
        // The handler is told of this element keyed by the current frame's generation; skip sends
        // the matching end event.
        outer.handler.startDictionaryStartState(p.generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.endDictionaryStartState(p.generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Negative keeps looping; a non-negative result from setElementState, or the close,
        // returns control to the caller.
        int newState = -1;
        ParserState p = context.frames[context.depth];
        // Cleared on every entry, before any state runs.
        p.matched = false;
        while (newState < 0) {
            switch (p.state) {
                case 0: {
                    Token token;
                    // Reached once lookahead finds neither a known key nor a reference entry, so
                    // the dictionary must end here; a mismatch is reported with its hex form.
                    if ((token = context.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    }
                    return 0;
                }

                case 1: {
                    // Copies the shared nodeList element by element into the frame's own
                    // savedValues, so later writes to nodeList by child parsers leave the frame's
                    // values intact; nodeList must hold at least savedValues.length entries.
                    for (int j = 0; j < context.frames[context.depth].savedValues.length; j++) {
                        context.frames[context.depth].savedValues[j] = context.transform.nodeList[j];
                    }
                    // values now points at the frame's private copy, not at nodeList.
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;
                }

                case 2: {
                    // Second entry state: skips the copy and goes straight to the run reset below.
                    break;
                }

                case 3: {
                    // One key and value pair has just finished; count it, then fall into the
                    // lookahead.
                    p.count++;
                }
                case 4: {
                    // Example: a next token of kind 255 gives state 7, which consumes KEY_Length
                    // and parses its value with valueStateParser under id 30.
                    p.state = lookaheadState(context);
                    continue;
                }

                case 5: {
                    Token token;
                    // The lookahead only peeked, so the key is consumed here and checked again
                    // before its value is parsed.
                    if ((token = context.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
                    }
                    p.state = 3;
                    // The Type value goes to nameState under element id 33; state 3 makes the
                    // return count it.
                    newState = context.setElementState(33, context.transform.nameState);
                    continue;
                }

                case 6: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 256) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
                    }
                    p.state = 3;
                    // Filter values use filterState rather than valueStateParser, under id 31.
                    newState = context.setElementState(31, context.transform.filterState);
                    continue;
                }

                case 7: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 255) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
                    }
                    p.state = 3;
                    // From here on, every key but CF hands its value to the shared
                    // valueStateParser, and the cases differ only in key kind and element id.
                    newState = context.setElementState(30, context.transform.valueStateParser);
                    continue;
                }

                case 8: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 473) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CF at position " + token.position);
                    }
                    // CF resumes at 9 rather than 3, so the first node can be captured again once
                    // its value is parsed.
                    p.state = 9;
                    // Slot 0 of the frame's values takes nodeList[0] before the CF value is
                    // parsed.
                    p.values[0] = context.transform.nodeList[0];
                    newState = context.setElementState(405, context.transform.valueStateParser);
                    continue;
                }

                case 9: {
                    // After the CF value returns, slot 0 is overwritten with the node the child
                    // left first in nodeList; state 3 then counts the entry in this same pass.
                    // Trace: kind 473 gives 8, child 405 runs, re-entry at 9, then 3, count++,
                    // lookahead.
                    p.values[0] = context.transform.nodeList[0];
                    p.state = 3;
                    continue;

                }

                case 10: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 477) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_SubFilter at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(406, context.transform.valueStateParser);
                    continue;
                }

                case 11: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 478) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_StmF at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(407, context.transform.valueStateParser);
                    continue;
                }

                case 12: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 479) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_StrF at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(408, context.transform.valueStateParser);
                    continue;
                }

                case 13: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 480) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_EFF at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(409, context.transform.valueStateParser);
                    continue;
                }

                case 14: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 101) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_V at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(119, context.transform.valueStateParser);
                    continue;
                }

                case 15: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 104) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_R at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(121, context.transform.valueStateParser);
                    continue;
                }

                case 16: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 245) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_O at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(264, context.transform.valueStateParser);
                    continue;
                }

                case 17: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 238) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_U at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(410, context.transform.valueStateParser);
                    continue;
                }

                case 18: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 102) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_P at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(120, context.transform.valueStateParser);
                    continue;
                }

                case 19: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 246) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_OE at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(411, context.transform.valueStateParser);
                    continue;
                }

                case 20: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 247) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_UE at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(412, context.transform.valueStateParser);
                    continue;
                }

                case 21: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 248) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Perms at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(64, context.transform.valueStateParser);
                    continue;
                }

                case 22: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 21) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_EncryptMetadata at position " + token.position);
                    }
                    p.state = 3;
                    newState = context.setElementState(413, context.transform.valueStateParser);
                    continue;
                }

                case 23: {
                    // No key is consumed here; the upcoming tokens are left for referenceParser2
                    // to read, under id 34.
                    p.state = 3;
                    newState = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }

                default: {
                    // Unknown states close the dictionary.
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Close the current run of entries and look ahead again
            p.lastCount = p.count;
            // count restarts at zero once lastCount holds the finished run's size.
            p.count = 0;
            p.state = 4;
        }
        return newState;
    }

    // Picks the state for the next entry from the upcoming key token
    private int lookaheadState(PdfCursor context) throws IOException {
        int newState = 0;
        int offset = 0;

        // Only the first upcoming token is peeked; each recognised key kind maps to the state that
        // consumes that key.
        switch (context.transform.tokenAt((offset += 1)).kind) {
            case 17: {
                newState = 5;
                break;
            }

            case 256: {
                newState = 6;
                break;
            }

            case 255: {
                newState = 7;
                break;
            }

            // CF maps to 8; state 9 is reached only from 8, never from here.
            case 473: {
                newState = 8;
                break;
            }

            case 477: {
                newState = 10;
                break;
            }

            case 478: {
                newState = 11;
                break;
            }

            case 479: {
                newState = 12;
                break;
            }

            case 480: {
                newState = 13;
                break;
            }

            case 101: {
                newState = 14;
                break;
            }

            case 104: {
                newState = 15;
                break;
            }

            case 245: {
                newState = 16;
                break;
            }

            case 238: {
                newState = 17;
                break;
            }

            case 102: {
                newState = 18;
                break;
            }

            case 246: {
                newState = 19;
                break;
            }

            case 247: {
                newState = 20;
                break;
            }

            case 248: {
                newState = 21;
                break;
            }

            case 21: {
                newState = 22;
                break;
            }

            default: {
                // Any other token is offered to ReferenceParser2.matches, which inspects the
                // frame's reader; a match picks 23.
                if (net.solbero.transform.pdf.ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    newState = 23;
                    break;
                }
            }
        }
        // 0 when nothing matched, so the next pass insists on END_DICTIONARY.
        return newState;
    }
}
