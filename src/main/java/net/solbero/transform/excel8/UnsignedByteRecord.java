/*
 * Reads a single unsigned byte and, through handle, starts one nested record of type 404 using the
 * transform's opaqueRecord handler. handle keeps its progress in the frame's state field. Entry
 * states 1 to 3 begin the child and reset the state to 0, and a call in state 0 returns 0.
 * writeData rewrites the byte at the position saved by read.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedByteRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    /**
     * short holds the 0 to 255 range of an unsigned byte.
     */
    public short value;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public UnsignedByteRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public UnsignedByteRecord()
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
                value = stream.getUnsignedByte();
            }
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
        // read must have run to set stream and position, and the stream must implement
        // WritableStream for the cast below.
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedByte(value);
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            UnsignedByteRecord copy = (UnsignedByteRecord)super.clone();
            // Shallow copy sharing stream with this record; cursor is cleared.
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
        cursor.handler.endUnsignedByteRecord(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        // -1 keeps the loop going; any non-negative result ends it and is returned.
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
                    break;
                // State 1
                case 1:
                // State 2
                case 2:
                // State 3
                case 3:
                    // State is cleared before beginRecord. If beginRecord returns a negative
                    // value, the loop passes through state 0 and returns 0, and a later call does
                    // not start a second child.
                    frame.state = 0;
                    result = cursor.beginRecord(
                        404,
                        cursor.transform.opaqueRecord);
                    break;
                // Any other state is reset to 0, so the next pass returns 0 without starting a
                // child.
                default: // Shouldn't happen
                    // Unexpected state
                    cursor.frames[cursor.depth].state = 0;
                    break;
            }
        }
        return result;
    }
}
