/*
 * Reads one unsigned byte, one unsigned int and one unsigned short, then hands the record to the
 * cursor's handler. shortValue holds the byte, longValue the int and intValue the short, and
 * writeData puts them back in that order at the read position. handle then starts record 389
 * children while the enclosing record has data left and StringFlagsRecord.hasRemaining agrees. The
 * stop test applies only once pending is at least 1. Progress is kept in the frame's state and
 * pending fields, with state.depth holding the caller's pending during the run.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RecordOfByteIntShort implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public int intValue;
    public short shortValue;
    public long longValue;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * This is the offset before the first byte; writeData seeks back here before rewriting the
     * seven bytes.
     */
    public long position;

    public RecordOfByteIntShort(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public RecordOfByteIntShort()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException
    {
        try
        {
            this.stream = context.frames[context.depth].stream;
            this.position = stream.getPosition();;
            shortValue = stream.getUnsignedByte();
            longValue = stream.getUnsignedInt();
            intValue = stream.getUnsignedShort();
        }
        catch (IOException e)
        {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedByte(shortValue);
        ((WritableStream) stream).putUnsignedInt(longValue);
        ((WritableStream) stream).putUnsignedShort(intValue);
    }

    @Override
    public final Object clone()
    {
        try
        {
            RecordOfByteIntShort clone = (RecordOfByteIntShort) super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {}

    @Override
    public final void enter(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endRecordOfByteIntShort(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException
    {
        TransformState state = context.frames[context.depth];
        int push = -1;
        state.done = false;
        // The loop ends only when push turns non-negative: 0 from state 0, or the beginRecord
        // result after state 6 starts a child.
        while (push < 0) {
              switch(state.state) {
                case 0:
                    push = 0;
                    continue;
                case 1:
                case 2:
                    // On entry, the caller's pending count is saved in state.depth and counting
                    // restarts at zero.
                    state.depth = state.pending;
                    state.pending = 0;
                    state.state = 4;
                    continue;
                case 3:
                    // This is reached after a child returns, because state 6 left the state at 3,
                    // or when the post-switch check finds the data used up. Either way pending
                    // grows by one before the stop test.
                    state.pending++;
                case 4:
                    // Once at least one child has been read and the enclosing record's data is
                    // used up or no further child follows, restore the saved pending count and
                    // return to state 0 to finish.
                    if ( state.pending >= 1 && (context.frames[context.depth].stream.getPosition() - context.frames[context.depth-1].position >=  context.frames[context.depth-1].cursor || !StringFlagsRecord.hasRemaining(context.transform,context.frames[context.depth].stream))) { state.pending = state.depth; state.state=0; continue; }
                    // While pending is still 0, or data remains and more can be read, control
                    // falls to the end-of-data check and chooseState below.
                    break;
                case 5:
                    // State 5 goes to the checks below without changing anything.
                    break;
                case 6:
                    state.state = 3;
                    // The state is set to 3 before the child starts, so the next call counts that
                    // child.
                    push = context.beginRecord(389, context.transform.record389Handler);
                    continue;
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // Stop once the enclosing record's data has been consumed
            if ( context.frames[context.depth].stream.getPosition() - context.frames[context.depth-1].position >=  context.frames[context.depth-1].cursor) { state.state = 3; continue; }
            // Before the first child, if hasRemaining is false, chooseState gives 3. pending then
            // becomes 1, and state 4 finishes at once without any 389 child.
            state.state = chooseState(context);
        }
        return push;
    }

/**
 * Returns 6 to start another 389 child when StringFlagsRecord.hasRemaining reports more on the
 * frame's stream; otherwise returns 3 to count and test again.
 */
private int chooseState(RecordCursor context) throws IOException
{
if ( StringFlagsRecord.hasRemaining(context.transform,context.frames[context.depth].stream) ) { return 6;}
return 3;
}
}
