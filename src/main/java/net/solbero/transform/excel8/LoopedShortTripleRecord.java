/*
 * Reads a header of three unsigned shorts and hands the record to the cursor's handler. handle
 * then starts a counted run of record 215 children before moving the parent stream past the
 * record. read stores the second short as the length and the third as the offset of the next
 * frame. handle reads its own frame's offset as the child count and its length as the skip
 * distance. writeData rewrites the three shorts at the position where read began.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LoopedShortTripleRecord implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public int secondValue;
    public int thirdValue;
    public int firstValue;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * This is the stream offset taken before the first short, so writeData overwrites exactly the
     * six bytes that read consumed.
     */
    public long position;

    public LoopedShortTripleRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public LoopedShortTripleRecord()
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
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
        context.frames[context.depth+1].length= secondValue;
            thirdValue = stream.getUnsignedShort();
        context.frames[context.depth+1].offset= thirdValue;
        }
        catch (IOException e)
        {
            // An I/O failure is rethrown with the cursor's description so the failing record can
            // be located.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // The stream must be a WritableStream, or the casts below throw ClassCastException.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
    }

    @Override
    public final Object clone()
    {
        try
        {
            LoopedShortTripleRecord clone = (LoopedShortTripleRecord) super.clone();
            // The copy keeps the same stream and position, so its writeData targets the same
            // bytes; only the cursor reference is cleared.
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
        context.handler.endLoopedShortTripleRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException
    {
        TransformState state = context.frames[context.depth];
        int push = -1;
        state.done = false;
        // handle is called again after each child. It loops until push is non-negative, returning
        // 0 when finished or the beginRecord result when a child is started.
        while (push < 0) {
          switch(state.state) {
            // This is the finishing step. With a parent position of 100 and a length of 20, the
            // parent stream moves to 100 + 20 + 4 = 124.
            case 0: context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length+4); push=0; break;
            case 1:
            case 2:
            // The entry states save the caller's pending count in savedBase and count children
            // from zero.
            case 3: state.savedBase=state.pending; state.pending=0; state.state=5; break;
             case 4: state.pending++;
             // With an offset of 2 the walk is: 5 (0≠2, start a child), 4 (pending 1), 5 (start a
             // child), 4 (pending 2), 5. The match then restores savedBase and switches to state
             // 0.
             case 5: if (state.pending == context.frames[context.depth].offset) { state.pending=state.savedBase; state.state=0; }
                else {state.state=4; push = context.beginRecord(215,context.transform.record215Handler); }
             break;
            default:
              // An unknown state is reset to 0, so the next pass seeks and returns 0.
              context.frames[context.depth].state = 0;
              break;
            }
        }
        return push;
    }

}
