/*
 * Reads a fixed 9-byte record from the current cursor frame's stream and can write the same layout
 * back in place. The layout is one unsigned byte followed by two unsigned 32-bit integers. read
 * must run before writeData, because it records the stream and the start position that writeData
 * seeks back to. enter and exit pass the frame's count to the cursor's handler. handle returns 0
 * at once, so no nested record is started.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntPairRecord2
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short flag;

    /**
     * Held as a long so that unsigned 32-bit values up to 4294967295 stay non-negative.
     */
    public long firstValue;

    public long secondValue;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public IntPairRecord2(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public IntPairRecord2()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            stream = cursor.frames[cursor.depth].stream;
            // The position is taken before any field is read, so writeData overwrites exactly
            // these 9 bytes.
            position = stream.getPosition();
            {
                flag = stream.getUnsignedByte();
                firstValue = stream.getUnsignedInt();
                secondValue = stream.getUnsignedInt();
            }
        }
        catch(IOException e)
        {
            // A read failure is rethrown with the cursor's text attached, so the error shows where
            // the cursor stood.
            throw new TransformException(
                cursor.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException
    {
        // The stream must also implement WritableStream; otherwise the casts below throw
        // ClassCastException.
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedByte(flag);
            ((WritableStream)stream).putUnsignedInt(firstValue);
            ((WritableStream)stream).putUnsignedInt(secondValue);
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            IntPairRecord2 copy = (IntPairRecord2)super.clone();
            // super.clone copies fields shallowly, so the copy shares stream with this record;
            // only cursor is cleared.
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
        cursor.handler.endIntPairRecord2(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
