/*
 * Reads a fixed 6-byte record of two unsigned 16-bit values followed by two unsigned bytes from
 * the current frame's stream. writeData writes them back over the same bytes, at the position
 * saved by read. enter and exit report to the cursor's handler with the frame's count. handle
 * returns 0 without starting any nested record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int row;

    public int column;

    /**
     * short is used because an unsigned byte ranges from 0 to 255, outside the range of Java's
     * signed byte.
     */
    public short style;

    public short attributes;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public ShortByteRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public ShortByteRecord()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            stream = cursor.frames[cursor.depth].stream;
            // Saved before the first field is read, so writeData starts at the record's first
            // byte.
            position = stream.getPosition();
            {
                row = stream.getUnsignedShort();
                column = stream.getUnsignedShort();
                style = stream.getUnsignedByte();
                attributes = stream.getUnsignedByte();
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
        // read must run first, since stream and position are null and 0 until then. The stream
        // must also implement WritableStream for the casts below.
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedShort(row);
            ((WritableStream)stream).putUnsignedShort(column);
            ((WritableStream)stream).putUnsignedByte(style);
            ((WritableStream)stream).putUnsignedByte(attributes);
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            ShortByteRecord copy = (ShortByteRecord)super.clone();
            // Shallow copy: stream is shared, and cursor is cleared so the copy carries no cursor
            // until enter or exit sets one.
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
        cursor.handler.endShortByteRecord(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
