/*
 * Walks a run of EMF records as a state machine whose state lives in the current EmfSlot, so each
 * step call resumes where the last one stopped. Each pass probes the bytes at the stream position,
 * picks a record kind and starts it through ctx.beginRecord with the matching handler from the
 * transform. read only records the stream and its position. visit and emit report the sequence to
 * the sink, and state 0 ends the run.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class EmfRecordSequence implements Cloneable, EmfElement {
    public RandomAccessReader stream__;

    /**
     * Stream position at the time read ran.
     */
    public long position;

    /**
     * Cursor from the last visit or emit; cleared in clones.
     */
    public EmfCursor state;

    /**
     * Tries the probes in a fixed order and returns the first match's state, from 8 to 17, or 18
     * when nothing matches; because input can satisfy more than one probe, reordering the checks
     * changes which handler wins. ExtendedRecord.matchesSignature restores the stream position, so
     * that probe consumes no input.
     */
    private final int chooseState(EmfCursor ctx) throws IOException {
        if (ExtTextOutRecord.matches(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 8;
        }

        if (ExtendedRecord.matchesSignature(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 9;
        }
        if (ExtTextRecord.isExtTextRecord(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 10;
        }
        if (PathProbe.matches(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 11;
        }
        if (EmfHeaderRecord.isEmfHeader(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 12;
        }
        if (AttachPoint.matches(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 13;
        }
        if (RestoreDcRecord.matches(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 14;
        }
        if (ClipProbe.matches(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 15;
        }
        if (ColorProbe.matches(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 16;
        }
        if (CommentRecord.matches(ctx.transform, ctx.frames[ctx.depth].stream)) {
            return 17;
        }
        return 18;
    }

    final EmfTransform transform;

    public EmfRecordSequence(EmfTransform transform) {
        this.transform = transform;
    }

    public EmfRecordSequence() {
        this.transform = null;
    }

    public final void read(EmfCursor ctx) throws IOException {
        try {
            stream__ = ctx.frames[ctx.depth].stream;
            position = stream__.getPosition();
        } catch(IOException ex) {
            throw new TransformException(ctx.toString(), ex);
        }
    }

    public final Object clone() {
        try {
            EmfRecordSequence copy = (EmfRecordSequence)super.clone();
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void skip(EmfCursor ctx) throws IOException {
    }

    public final void visit(EmfCursor ctx) throws IOException {
        // The sink is called without a null check, so currentSink must be set.
        state = ctx;
        state.currentSink.visitRecordSequence(ctx.frames[ctx.depth].kind, this);
    }

    public final void emit(EmfCursor ctx) throws IOException {
        state = ctx;
        state.currentSink.endRecordSequence(ctx.frames[ctx.depth].kind);
    }

    /**
     * Loops over state transitions until beginRecord returns a non-negative code or state 0 is
     * reached, then returns that code. A negative code from beginRecord keeps the loop going with
     * the state already advanced. Starting from state 1: it moves to 4 and starts polyHandler,
     * state 4 moves to 7, and state 7 probes the next record.
     */
    public final int step(EmfCursor ctx) throws IOException {
        int rc = -1;
        EmfSlot frame = ctx.frames[ctx.depth];
        // done is cleared each time step is entered.
        frame.done = false;
        while (rc < 0) {
            switch (frame.state) {
                case 0: // Finish up
                    rc = 0;
                    break;
                // Entered after each probed record; size counts those records, so 2 becomes 3
                // before the next probe.
                case 6:
                    frame.size++;
                    frame.state = chooseState(ctx);
                    break;

                // Any state not listed here goes to 0, and the next pass returns 0.
                default: // Unknown state, finish up
                    frame.state = 0;
                    break;
                // States 8 to 17 each set state 6 before starting their record, so the next step
                // counts it and probes again; the first argument to beginRecord runs from 3 to 12
                // in the same order.
                case 8:
                    frame.state = 6;
                    rc = ctx.beginRecord(3, ctx.transform.penHandler);
                    break;
                case 9:
                    frame.state = 6;
                    rc = ctx.beginRecord(4, ctx.transform.brushHandler);
                    break;
                case 10:
                    frame.state = 6;
                    rc = ctx.beginRecord(5, ctx.transform.bitmapHandler);
                    break;
                case 11:
                    frame.state = 6;
                    rc = ctx.beginRecord(6, ctx.transform.fontHandler);
                    break;
                case 12:
                    frame.state = 6;
                    rc = ctx.beginRecord(7, ctx.transform.headerRecordHandler);
                    break;
                case 13:
                    frame.state = 6;
                    rc = ctx.beginRecord(8, ctx.transform.polygonHandler);
                    break;
                case 14:
                    frame.state = 6;
                    rc = ctx.beginRecord(9, ctx.transform.pathHandler);
                    break;
                case 15:
                    frame.state = 6;
                    rc = ctx.beginRecord(10, ctx.transform.clipHandler);
                    break;
                case 16:
                    frame.state = 6;
                    rc = ctx.beginRecord(11, ctx.transform.lineHandler);
                    break;
                case 17:
                    frame.state = 6;
                    rc = ctx.beginRecord(12, ctx.transform.stateHandler);
                    break;
                // The fallback record sets state 0 instead of 6, so the step after this record
                // returns 0 and no further records are probed.
                case 18:
                    frame.state = 0;
                    rc = ctx.beginRecord(13, ctx.transform.objectHandler);
                    break;
                // States 1 to 3 all start a record with kind 2 through polyHandler and then move
                // to state 4.
                case 1:
                case 2:
                case 3:
                    frame.state = 4;
                    rc = ctx.beginRecord(2, ctx.transform.polyHandler);
                    break;
                // Copies size into the frame's depth field and resets size to 0; state 7 then
                // probes without the increment that state 6 applies.
                case 4:
                case 5:
                    frame.depth = frame.size;
                    frame.size = 0;
                    frame.state = 7;
                    break;
                case 7: // Choose a branch
                    frame.state = chooseState(ctx);
                    break;
            }
        }
        return rc;
    }
}
