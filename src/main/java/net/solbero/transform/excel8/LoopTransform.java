/*
 * Drives a group made of one leading record, begun as 363 with record363Handler, followed by zero
 * or more records begun as 98 with record98Handler. The repeats continue while
 * IntArrayRecord2.matchesRecordType accepts the next data in the frame's stream. handle is a
 * resumable state machine kept in the current TransformState. It keeps looping while beginRecord
 * returns a negative result, so a non-negative result hands control back and the saved state picks
 * up on the next call. read consumes no bytes, and writeData only restores the start offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Record sequence of one leading record followed by repeated optional records.
 */
public final class LoopTransform implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create LoopTransform.
     */
    public LoopTransform(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public LoopTransform() {
        transform=null;
    }

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader reader;
            long position;
            reader=context.frames[context.depth].stream;
            this.stream=reader;
            position=reader.getPosition();
            this.position=position;
        }
        catch(IOException e) {
            throw new TransformException(context.toString(),e);
        }
    }
    public RandomAccessReader stream;
    public long position;

    /**
     * Conditional match on sequence start.
     */
    public static boolean matchesCondition(ParentedTransform context,RandomAccessReader stream) throws IOException {
        // A group is recognised here exactly when FixedArrayRecord.isSignature accepts the stream
        // at its current position.
        return FixedArrayRecord.isSignature(context,stream);
    }

    /**
     * Write data back to stream.
     */
    @Override
    public final void writeData() throws IOException {
        RandomAccessReader reader;
        long position;
        reader=this.stream;
        position=this.position;
        // Only the position is restored; no bytes are written because read consumed none.
        reader.setPosition(position);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            LoopTransform copy=(LoopTransform)super.clone();
            copy.context=null;
            return copy;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can\'t happen???");
        }
    }
    public RecordCursor context;

    /**
     * Handler method for enter action.
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.handle(context.frames[context.depth].count,this);
    }

    /**
     * Handler method for leave action.
     */
    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.endLoopTransform(context.frames[context.depth].count);
    }

    /**
     * Handler method for at-element action.
     */
    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    /**
     * Handler method for handle-element action.
     */
    @Override
    public final int handle(RecordCursor context) throws IOException {
        int result=-1;
        TransformState state=context.frames[context.depth];
        state.done=false;
        while(result < 0) {
            // The states are: 0 finished; 1 to 3 start; 4 after the leading record; 5 after a
            // repeated record was begun; 6 ready to test for a repeat. Any other value is reset to
            // 0.
            switch(state.state){
                case 0:
                    /* Sequence finished. */
                    result=0;
                    continue;
                case 1:
                case 2:
                case 3:
                    /* Sequence begin: enter the leading record. */
                    state.state=4;
                    result=context.beginRecord(363,context.transform.record363Handler);
                    continue;
                case 4:
                    /* Leading record done: start counting repeated records. */
                    state.savedBase=state.pending;
                    state.pending=0;
                    state.state=6;
                    continue;
                case 5:
                    // The handler comes back here after a repeated record was begun, so one more
                    // repeat is counted before testing for the next one.
                    state.pending++;
                    break;
                case 6:
                    break;
                default:
                    /* Sequence cleanup. */
                    context.frames[context.depth].state=0;
                    continue;
            }
            /* Optional element: repeat while the next record matches. */
            if(!IntArrayRecord2.matchesRecordType(context.transform,state.stream)){
                state.pending=state.savedBase;
                state.state=0;
                continue;
            }
            // State 5 is set before beginRecord so that, however the call returns, the next pass
            // counts this record and tests for another.
            state.state=5;
            result=context.beginRecord(98,context.transform.record98Handler);
        }
        return result;
    }
}
