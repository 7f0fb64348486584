/*
 * Reads a 6-byte header of three unsigned 16-bit values, where the second value gives the size of
 * the data that follows. read stores that size as the next frame's length. handle uses the stored
 * length to move the enclosing stream past the data rather than reading it. writeData rewrites the
 * header at the position saved by read, so read must happen first.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortBlockRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowIndex;

    public int size;

    public int extra;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public ShortBlockRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public ShortBlockRecord()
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
                size = stream.getUnsignedShort();
                // This length is what handle later adds to the enclosing position when it skips
                // the data.
                cursor.frames[cursor.depth + 1].length
                    = size;
                extra = stream.getUnsignedShort();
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
        // stream and position come from read, and the stream must also implement WritableStream or
        // the casts below throw ClassCastException.
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedShort(rowIndex);
            ((WritableStream)stream).putUnsignedShort(size);
            ((WritableStream)stream).putUnsignedShort(extra);
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            ShortBlockRecord copy = (ShortBlockRecord)super.clone();
            // Shallow copy: stream is shared, and cursor is cleared so the copy holds none until
            // enter or exit sets it.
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
        cursor.handler.endShortBlockRecord(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        // Seeks the enclosing frame's stream to that frame's saved position plus this frame's
        // length plus 4. A saved position of 40 and a length of 8 resume reading at 52. The method
        // returns 0 without starting a nested record.
        cursor.frames[cursor.depth - 1].stream.setPosition(
        cursor.frames[cursor.depth - 1].position +
            (cursor.frames[cursor.depth].length
                + 4));
        return 0;
    }
}
