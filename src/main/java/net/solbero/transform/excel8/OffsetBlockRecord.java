/*
 * Reads a 6-byte header of three unsigned 16-bit values and uses the second value as the length of
 * the block that follows. read stores that size as the next frame's length. handle later uses that
 * length to move the enclosing frame's stream past the block without parsing it. writeData
 * rewrites the three values at the position saved by read, so read must come first.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OffsetBlockRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int index;

    public int size;

    public int extra;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public OffsetBlockRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public OffsetBlockRecord()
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
                index = stream.getUnsignedShort();
                size = stream.getUnsignedShort();
                // Hands size to the next frame as its length; handle reads a frame's length to
                // decide how far to skip.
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
        // read must run first to set stream and position, and the stream must implement
        // WritableStream for the casts below.
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedShort(index);
            ((WritableStream)stream).putUnsignedShort(size);
            ((WritableStream)stream).putUnsignedShort(extra);
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            // The copy shares stream with this record; cursor is cleared so the copy has no cursor
            // until enter or exit sets one.
            OffsetBlockRecord copy = (OffsetBlockRecord)super.clone();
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
        cursor.handler.endOffsetBlockRecord(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        // Moves the enclosing frame's stream to that frame's saved position plus this frame's
        // length plus 4. For position 100 and length 20, reading resumes at 124. No nested record
        // is started and 0 is returned.
        cursor.frames[cursor.depth - 1].stream.setPosition(
        cursor.frames[cursor.depth - 1].position +
            (cursor.frames[cursor.depth].length
                + 4));
        return 0;
    }
}
