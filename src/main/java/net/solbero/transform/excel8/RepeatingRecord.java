/*
 * Reads three unsigned 16-bit values, then drives a child record as many times as the third value
 * says. read stores repeatCount as the next frame's length. handle is a resumable state machine
 * kept in the frame's state and pending fields. It begins one child record of type 25 per call
 * until pending reaches that length. writeData rewrites only the 6-byte header at the position
 * saved by read.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RepeatingRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowIndex;

    public int firstValue;

    public int repeatCount;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public RepeatingRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public RepeatingRecord()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            {
                rowIndex = stream.getUnsignedShort();
                firstValue = stream.getUnsignedShort();
                repeatCount = stream.getUnsignedShort();
            }
            // handle compares pending against this length, so a count of 0 finishes without
            // starting any child.
            cursor.frames[cursor.depth + 1].length
                = repeatCount;
        }
        catch(IOException e)
        {
            throw new TransformException(
                cursor.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException
    {
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedShort(rowIndex);
            ((WritableStream)stream).putUnsignedShort(firstValue);
            ((WritableStream)stream).putUnsignedShort(repeatCount);
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            RepeatingRecord copy = (RepeatingRecord)super.clone();
            copy.cursor = null;
            return copy;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void finish(RecordCursor cursor) throws IOException
    {
    }
    @Override
    public final void enter(
        RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.handle(
            cursor.frames[cursor.depth].count, this);
    }
    @Override
    public final void exit(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.endRepeatingRecord(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        // -1 keeps the loop running; any non-negative value, from state 0 or from beginRecord,
        // ends the call and is returned.
        int result = -1;
        TransformState frame;
        frame = cursor.frames[cursor.depth];
        frame.done = false;
        while(result < 0)
        {
            switch(frame.state)
            {
                // State 0
                case 0:
                    result = 0;
                    continue;
                // State 1
                case 1:
                // State 2
                case 2:
                // State 3
                case 3:
                    // Entry states 1 to 3 save the outer pending count in savedBase and restart
                    // the child count from 0.
                    frame.savedBase = frame.pending;
                    frame.pending = 0;
                    frame.state = 5;
                    continue;
                // State 4
                case 4:
                    // State 4 means a child was begun on an earlier pass, so that child is counted
                    // before the length check.
                    frame.pending ++;
                // State 5
                case 5:
                    break;
                default: // Shouldn't happen
                    // Unexpected state
                    cursor.frames[cursor.depth].state = 0;
                    continue;
            }
            // Stop once all repeated elements have been read
            if(
                frame.pending ==
                    cursor.frames[cursor.depth]
                        .length)
            {
                // Restoring savedBase hands the outer count back unchanged, and state 0 then
                // returns 0 on the next pass. With length 2, the first call begins a child at
                // pending 0 and the second call begins one at pending 1. The third call sees
                // pending 2 and finishes.
                frame.pending = frame.savedBase;
                frame.state = 0;
            }
            else
            {
                // State 4 is stored before beginRecord so the next call counts this child. A
                // negative result loops straight into that count within the same call.
                frame.state = 4;
                result = cursor.beginRecord(
                    25,
                    cursor.transform.record25);
            }
        }
        return result;
    }
}
