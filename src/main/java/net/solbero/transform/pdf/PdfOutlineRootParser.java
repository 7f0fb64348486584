/*
 * A state machine for a dictionary limited to four known keys plus references. begin consumes the
 * opening token of kind 8. Each parse call loops: nextState peeks at the next token's kind, the
 * chosen state consumes and checks the key, then hands the value to a nested element through
 * setElementState. State 3 counts the entry and state 4 picks the next key. An unrecognised token
 * that is not a reference leads to state 0, which requires the closing kind 9 and returns 0.
 * Progress is kept in the cursor's current ParserState frame, so parse can resume after each
 * nested element.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfOutlineRootParser implements Cloneable, ParseElement {

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            // Records reader, token end offset and transform depth before the opening token is
            // consumed and checked.
            this.objectRef = cursor.frames[cursor.depth].reader;
            this.offset = cursor.transform.tokenEnd(this.objectRef);
            this.generation = cursor.transform.getDepth();
            Token token;
            if ((token = cursor.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found ["
                        + token.toString()
                        + "], expected START_DICTIONARY at position "
                        + token.position);
            }
        } catch (IOException x) {
            // Only IOException is rewrapped, with the cursor's text as the message.
            throw new TransformException("" + cursor, x);
        }
    }

    @Override
    public final Object clone() {
        try {
            PdfOutlineRootParser ret = (PdfOutlineRootParser) super.clone();
            // The copy is shallow and context is nulled, so a clone has no cursor until attach or
            // skip.
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.context = cursor;
        // The frame's generation, not the generation field, goes to the handler.
        this.context.handler.startPdfOutlineRootParser(
                this.context.frames[this.context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.context = cursor;
        this.context.handler.endPdfOutlineRootParser(
                this.context.frames[this.context.depth].generation);
    }

    @Override
    public void end(PdfCursor cursor) throws IOException {
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int next = -1;
        // state is the current frame, and writes to it carry over to the next call.
        ParserState state = cursor.frames[cursor.depth];
        state.matched = false;
        while (next < 0) {
            switch (state.state) {
            case 0:
                Token token;
                // Consumes the closing token. Both its text and its hex form go into the error.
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
                // nodeList must have at least savedValues.length entries. values then refers to
                // the frame's own copy rather than to nodeList.
                for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
                    cursor.frames[cursor.depth].savedValues[i] =
                            cursor.transform.nodeList[i];
                }

                cursor.frames[cursor.depth].values =
                        cursor.frames[cursor.depth].savedValues;
                break;

            case 2:
                break;

            case 3:
                // Falls through into case 4 with no break, so counting an entry and choosing the
                // next key happen in one pass.
                state.count++;

            case 4:
                state.state = nextState(cursor);
                continue;

            case 5:
                if ((token = cursor.transform.advance()).kind != 17) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Type at position "
                            + token.position);
                }
                state.state = 3;
                // The Type value is read with nameState rather than valueStateParser. The entry is
                // counted on return through state 3.
                next = cursor.setElementState(33, cursor.transform.nameState);
                continue;

            case 6:
                if ((token = cursor.transform.advance()).kind != 222) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_First at position "
                            + token.position);
                }
                state.state = 7;
                // Example: lookahead kind 222 → nextState returns 6 → the key is consumed and
                // control passes to setElementState(233, ...). On the next call, state 7 stores
                // nodeList[0] in values[0] and moves to state 3.
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(233, cursor.transform.valueStateParser);
                continue;

            case 7:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 8:
                if ((token = cursor.transform.advance()).kind != 223) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Last at position "
                            + token.position);
                }
                state.state = 9;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(234, cursor.transform.valueStateParser);
                continue;

            case 9:
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 3;
                continue;

            case 10:
                if ((token = cursor.transform.advance()).kind != 47) {
                    throw new TransformException(
                            "Illegal start token, found ["
                            + token.toString()
                            + "], expected KEY_Count at position "
                            + token.position);
                }
                state.state = 3;
                // Count goes straight back to state 3 without any follow-up capture of
                // nodeList[0].
                next = cursor.setElementState(73, cursor.transform.valueState);
                continue;

            case 11:
                state.state = 3;
                // No key token is consumed. The reference found by nextState is parsed whole by
                // referenceParser2.
                next = cursor.setElementState(34, cursor.transform.referenceParser2);
                continue;

            default:
                // An unknown state number becomes 0, which then requires the closing token.
                cursor.frames[cursor.depth].state = 0;
                continue;
            }
            // Records the count since the last reset, zeroes it, then moves to key selection.
            state.lastCount = state.count;
            state.count = 0;
            state.state = 4;
        }
        return next;
    }

    // Chooses the state that parses the next dictionary key.
    private int nextState(PdfCursor cursor) throws IOException {
        int lookahead = 0;
        int lookbehind = 0;
        // Kinds 17, 47, 222 and 223 map to states 5, 10, 6 and 8. Each of those states checks the
        // same kind again when it consumes the key.
        switch (cursor.transform.tokenAt(1).kind) {
        default:
            // Anything else is accepted as state 11 when ReferenceParser2.matches holds. Otherwise
            // state 0 ends the dictionary.
            if (ReferenceParser2.matches(
                    cursor.transform,
                    cursor.frames[cursor.depth].reader)) {
                return 11;
            } else {
                return 0;
            }
        case 17:
            return 5;

        case 47:
            return 10;

        case 222:
            return 6;

        case 223:
            return 8;
        }
    }

    public int generation;
    public long offset;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    final PdfTransform transform;

    public PdfOutlineRootParser(PdfTransform transform) {
        this.transform = transform;
    }

    public PdfOutlineRootParser() {
        this.transform = null;
    }
}
