/*
 * Reads a 6-byte header of three unsigned 16-bit values, the middle one giving the byte length of
 * the data that follows. read puts that length into the next frame. handle repositions the
 * enclosing frame's stream past the data instead of parsing it. writeData restores the header at
 * the position read saved, so it depends on read having run.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SkipBlockRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowIndex;

    public int size;

    public int extra;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public SkipBlockRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public SkipBlockRecord()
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
                // handle reads a frame's length to compute where the enclosing stream resumes.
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
        // read must have set stream and position, and the stream must implement WritableStream for
        // the casts below.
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
            SkipBlockRecord copy = (SkipBlockRecord)super.clone();
            // The copy shares stream with this record; only cursor is reset, to null.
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
        cursor.handler.endSkipBlockRecord(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        // Sets the enclosing stream to its frame's saved position plus this frame's length plus 4.
        // For example, 0 plus 30 plus 4 gives 34. No nested record is started and 0 is returned.
        cursor.frames[cursor.depth - 1].stream.setPosition(
        cursor.frames[cursor.depth - 1].position +
            (cursor.frames[cursor.depth].length
                + 4));
        return 0;
    }
}
