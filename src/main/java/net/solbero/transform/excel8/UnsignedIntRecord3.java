/*
 * Reads one unsigned 32-bit integer from the current frame's stream and writes it back in place.
 * read must run first, because it records the stream and the start position that writeData seeks
 * to. enter and exit notify the cursor's handler with the frame's count. handle returns 0, so no
 * nested record follows.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedIntRecord3
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    /**
     * A long keeps unsigned values up to 4294967295 non-negative.
     */
    public long value;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public UnsignedIntRecord3(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public UnsignedIntRecord3()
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
                value = stream.getUnsignedInt();
            }
        }
        catch(IOException e)
        {
            // Read failures are rethrown with the cursor's text for context.
            throw new TransformException(
                cursor.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException
    {
        // The stream must implement WritableStream, or the cast below throws ClassCastException.
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedInt(value);
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            UnsignedIntRecord3 copy = (UnsignedIntRecord3)super.clone();
            // cursor is cleared; stream is shared by the copy.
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
        cursor.handler.endUnsignedIntRecord3(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
