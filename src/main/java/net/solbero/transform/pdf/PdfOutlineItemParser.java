/*
 * A state machine for a dictionary of known keys. begin requires the opening token of kind 8,
 * reported as START_DICTIONARY. Each parse call then loops: nextState peeks at the next token's
 * kind and picks a state. That state consumes the key token, checks its kind and hands the value
 * to a nested element through setElementState. When control comes back, state 3 counts the entry
 * and picks the next key. A token that is neither a known key nor a reference sends the machine to
 * state 0, which requires the closing kind 9 and returns 0. All progress lives in the cursor's
 * current ParserState frame: state, count, lastCount and values. That is what lets parse stop and
 * resume across nested elements.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfOutlineItemParser implements Cloneable, ParseElement {

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            // Records the frame's reader, the end offset of its token and the transform depth. It
            // then consumes the opening token and throws unless its kind is 8.
            this.objectRef = cursor.frames[cursor.depth].reader;
            this.offset = cursor.transform.tokenEnd(this.objectRef);
            this.generation = cursor.transform.getDepth();
            Token token;
            // The token is consumed even when the kind check fails.
            if ((token = cursor.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found ["
                        + token.toString()
                        + "], expected START_DICTIONARY at position "
                        + token.position);
            }
        } catch (IOException x) {
            // Only an IOException is rewrapped, with the cursor's text as the message.
            throw new TransformException("" + cursor, x);
        }
    }

    @Override
    public final Object clone() {
        try {
            // The copy is shallow and context is cleared, so a clone starts with no cursor.
            PdfOutlineItemParser ret = (PdfOutlineItemParser) super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.context = cursor;
        // The handler receives the frame's generation, not this object's generation field.
        this.context.handler.startPdfOutlineItemParser(
                this.context.frames[this.context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.context = cursor;
        this.context.handler.endPdfOutlineItemParser(
                this.context.frames[this.context.depth].generation);
    }

    @Override
    public void end(PdfCursor cursor) throws IOException {
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int next = -1;
        // state is the current frame, so every state change below persists into the next parse
        // call.
        ParserState state = cursor.frames[cursor.depth];
        state.matched = false;
        // Repeats until a state sets next to a non-negative value. That value is 0 from state 0,
        // or whatever setElementState returns.
        while (next < 0) {
            switch (state.state) {
            case 0:
                Token token;
                // The closing token is consumed. The error message also shows its text in hex via
                // Helper.getHexString.
                if ((token = cursor.transform.advance()).kind != 9) {
                    throw new TransformException(
                            "Illegal end token, found ["
                            + token.toString()
                            + " ("
                            + Helper.getHexString(token.toString())
                            + ")], expected END_DICTIONARY at position "
                            + token.position);
                }
                next = 0;
                continue;

            case 1:
                // Copies the first savedValues.length entries of nodeList into savedValues, so
                // nodeList must hold at least that many. values then points at this frame-owned
                // copy, so later writes to nodeList do not reach it.
                for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
                    cursor.frames[cursor.depth].savedValues[i] =
                            cursor.transform.nodeList[i];
                }

                cursor.frames[cursor.depth].values =
                        cursor.frames[cursor.depth].savedValues;
                // States 1 and 2 leave the switch for the bookkeeping at the bottom, which sets
                // state 4. The loop then continues because next is still -1.
                break;

            case 2:
                break;

            case 3:
                // No break, so counting one finished entry falls through into case 4 and chooses
                // the next key in the same pass.
                state.count++;

            case 4:
                // nextState may return 0, and the loop then checks for the closing token at once.
                state.state = nextState(cursor);
                continue;

            case 5:
                // Each key state consumes the token nextState only peeked at and checks it is the
                // same kind. Here kind 106 leads to setElementState(122, valueStateParser), and
                // the entry is counted on return through state 3.
                if ((token = cursor.transform.advance()).kind != 106) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Title at position "
                            + token.position);
                }
                state.state = 3;
                next = cursor.setElementState(122, cursor.transform.valueStateParser);
                continue;

            case 6:
                if ((token = cursor.transform.advance()).kind != 45) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Parent at position "
                            + token.position);
                }
                state.state = 7;
                // Example: lookahead kind 45 → nextState returns 6 → the key is consumed,
                // values[0] takes nodeList[0] and control passes to setElementState(71, ...). When
                // parse is called again, state 7 copies nodeList[0] a second time, after the
                // nested element has run, and goes to state 3.
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(71, cursor.transform.valueStateParser);
                continue;

            case 7:
                // Reads nodeList[0] after the nested element has finished, so values[0] ends up
                // holding that element's result.
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 8:
                if ((token = cursor.transform.advance()).kind != 18) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Prev at position "
                            + token.position);
                }
                state.state = 9;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(235, cursor.transform.valueStateParser);
                continue;

            case 9:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 10:
                if ((token = cursor.transform.advance()).kind != 224) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Next at position "
                            + token.position);
                }
                state.state = 11;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(236, cursor.transform.valueStateParser);
                continue;

            case 11:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 12:
                if ((token = cursor.transform.advance()).kind != 222) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_First at position "
                            + token.position);
                }
                state.state = 13;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(233, cursor.transform.valueStateParser);
                continue;

            case 13:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 14:
                if ((token = cursor.transform.advance()).kind != 223) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Last at position "
                            + token.position);
                }
                state.state = 15;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(234, cursor.transform.valueStateParser);
                continue;

            case 15:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 16:
                if ((token = cursor.transform.advance()).kind != 47) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Count at position "
                            + token.position);
                }
                state.state = 3;
                // Count is read with valueState rather than valueStateParser. It returns straight
                // to state 3, with no follow-up state to capture nodeList[0].
                next = cursor.setElementState(73, cursor.transform.valueState);
                continue;

            case 17:
                if ((token = cursor.transform.advance()).kind != 136) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Dest at position "
                            + token.position);
                }
                state.state = 3;
                next = cursor.setElementState(148, cursor.transform.valueStateParser);
                continue;

            case 18:
                if ((token = cursor.transform.advance()).kind != 132) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_A at position "
                            + token.position);
                }
                state.state = 19;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(144, cursor.transform.valueStateParser);
                continue;

            case 19:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 20:
                if ((token = cursor.transform.advance()).kind != 225) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_SE at position "
                            + token.position);
                }
                state.state = 21;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(237, cursor.transform.valueStateParser);
                continue;

            case 21:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 22:
                if ((token = cursor.transform.advance()).kind != 85) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_C at position "
                            + token.position);
                }
                state.state = 3;
                // Like KEY_Count and KEY_Dest, KEY_C goes straight back to state 3 without storing
                // anything in values.
                next = cursor.setElementState(109, cursor.transform.valueStateParser);
                continue;

            case 23:
                if ((token = cursor.transform.advance()).kind != 123) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_F at position "
                            + token.position);
                }
                state.state = 3;
                next = cursor.setElementState(116, cursor.transform.valueState);
                continue;

            case 24:
                // No key token is consumed here. The reference that nextState detected is handed
                // whole to setElementState(34, referenceParser2).
                state.state = 3;
                next = cursor.setElementState(34, cursor.transform.referenceParser2);
                continue;

            default:
                // Any unknown state number is reset to 0, which then demands the closing token.
                cursor.frames[cursor.depth].state = 0;
                continue;
            }
            // Saves how many entries were counted since the last reset, then zeroes count before
            // key selection starts in state 4.
            state.lastCount = state.count;
            state.count = 0;
            state.state = 4;
        }
        return next;
    }

    // Chooses the state that parses the next dictionary key.
    private int nextState(PdfCursor cursor) throws IOException {
        // Maps the kind of the token at lookahead position 1 to the state that parses that key.
        // For example, kind 222 gives 12, and state 12 in turn requires kind 222. Kinds not listed
        // fall to default.
        int lookahead = 0;
        int lookbehind = 0;
        switch (cursor.transform.tokenAt(1).kind) {
        default:
            // A token that is not a known key is still accepted when ReferenceParser2.matches
            // succeeds on the frame's reader (state 24). Otherwise state 0 expects the end of the
            // dictionary.
            if (ReferenceParser2.matches(
                    cursor.transform,
                    cursor.frames[cursor.depth].reader)) {
                return 24;
            } else {
                return 0;
            }
        case 18:
            return 8;

        case 45:
            return 6;

        case 47:
            return 16;

        case 85:
            return 22;

        case 106:
            return 5;

        case 123:
            return 23;

        case 132:
            return 18;

        case 136:
            return 17;

        case 222:
            return 12;

        case 223:
            return 14;

        case 224:
            return 10;

        case 225:
            return 20;
        }
    }

    /**
     * Transform depth captured in begin.
     */
    public int generation;
    /**
     * End offset of the frame's token at begin.
     */
    public long offset;
    /**
     * Cursor set by attach or skip and cleared in clone.
     */
    public PdfCursor context;
    /**
     * The frame's reader at the time begin ran.
     */
    public RandomAccessReader objectRef;
    final PdfTransform transform;

    public PdfOutlineItemParser(PdfTransform transform) {
        this.transform = transform;
    }

    public PdfOutlineItemParser() {
        this.transform = null;
    }
}
