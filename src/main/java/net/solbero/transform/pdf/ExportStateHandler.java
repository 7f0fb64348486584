/*
 * Checks and walks a dictionary as one resumable element of the parser driven through PdfCursor.
 * Its entries are keyed by KEY_ExportState or accepted by ReferenceParser2.matches. begin records
 * where the element starts and consumes the opening START_DICTIONARY token. parse then runs a
 * state machine kept in the current ParserState frame: it peeks one token ahead to pick the next
 * entry and hands each value to another element through setElementState. The machine must end on
 * an END_DICTIONARY token, or a TransformException is thrown. attach and skip only report the
 * frame's generation to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Holds no parse progress itself. The state number, entry count and values live in the ParserState
 * frame at context.depth, so these fields only record where the last begin started.
 */
public final class ExportStateHandler implements Cloneable, ParseElement {

    final PdfTransform transform;
    /**
     * Cursor from the latest attach or skip; clone sets it to null in the copy.
     */
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long startOffset;
    public int startIndex;

    public ExportStateHandler(PdfTransform transform) {
        this.transform = transform;
    }

    public ExportStateHandler() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        try {
            // Reader, token end offset and transform depth are captured before the opening token
            // is consumed, so they describe the position just ahead of START_DICTIONARY.
            this.objectRef = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.objectRef);
            this.startIndex = context.transform.getDepth();
            Token t;
            // Kind 8 is the START_DICTIONARY token named in the message; any other kind aborts the
            // element.
            if ((t = context.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
            }

        } catch(IOException e) {
            // I/O failures are rethrown as TransformException carrying the cursor's description,
            // with the original exception as cause.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy: primitives are copied, while transform and
            // objectRef point at the same objects as the source.
            ExportStateHandler c = (ExportStateHandler)super.clone();
            c.context = null;
            return c;
        }
        catch(CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        // Reports the start to the cursor's handler under the current frame's generation, passing
        // this element along.
        context.handler.startExportStateHandler(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endExportStateHandler(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // e stays negative while the machine can continue on its own; the first non-negative value
        // ends the loop and becomes parse's result.
        int e = -1;
        Token t;
        ParserState state = context.frames[context.depth];
        state.matched = false;
        while(e < 0) {
            switch (state.state) {
                case 0:
                    // State 0 closes the dictionary: kind 9 is END_DICTIONARY, and once it is
                    // consumed parse returns 0.
                    if ((t = context.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
                    }
                    e = 0;
                    continue;

                case 1:
                    // values becomes the transform's nodeList array itself, not a copy, so writes
                    // through either reference are seen by both.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;

                case 2:
                    break;

                case 3:
                    // State 3 runs after each entry's value handoff, so count ends up equal to the
                    // number of entries finished since the last reset.
                    state.count++;
                    // fall through
                case 4:
                    state.state = selectNextState(context);
                    continue;

                case 5:
                    // Consumes the kind 513 key that selectNextState peeked. State 3 is set before
                    // the handoff, so the next call on this frame counts the entry and peeks
                    // again.
                    if ((t = context.transform.advance()).kind != 513) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_ExportState at position " + t.position);
                    }

                    state.state = 3;
                    // A non-negative result from setElementState stops the loop and is returned; a
                    // negative one lets dispatch go on at state 3 in this same call.
                    e = context.setElementState(359, context.transform.nameState);
                    continue;

                case 6:
                    // No key token is consumed here; the peeked tokens are left for the
                    // referenceParser2 element to read.
                    state.state = 3;
                    e = context.setElementState(34, context.transform.referenceParser2);
                    continue;

                default:
                    // An unknown state falls back to 0, which demands END_DICTIONARY next.
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // states 1 and 2: reset the entry counter and start selecting entries
            state.lastCount = state.count;
            // lastCount keeps the number of entries counted before this reset.
            state.count = 0;
            state.state = 4;
        }
        return e;
    }

    private int selectNextState(PdfCursor context) throws IOException {
        // Peeks the token one ahead without consuming it. Kind 513 picks state 5, a match by
        // ReferenceParser2.matches picks 6, and anything else picks 0, so an unexpected key ends
        // in the END_DICTIONARY check and its exception.
        int ret = 0;
        Token t;
        int i = 0;
        switch ((t = context.transform.tokenAt(i + 1)).kind) {
            case 513:
                ret = 5;
                break;
            default:
                if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    ret = 6;
                    break;
                }
                ret = 0;
                break;
        }
        return ret;
    }
}
