/*
 * Parses a length-prefixed byte list: an unsigned short rowFirst, an unsigned short count, then
 * count unsigned bytes held as ints in values. read refuses counts above 100000 before allocating,
 * stores count as the next-deeper frame's length, and remembers the start so writeData can rewrite
 * the record in place. handle skips the parent stream past the record using the current frame's
 * length. clone deep-copies values.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord5
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowFirst;

    public int count;

    public int[] values;

    public RecordCursor context;
    public RandomAccessReader stream;
    public long streamPosition;


    public IntArrayRecord5(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public IntArrayRecord5()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context)
        throws IOException
    {
        try
        {
            stream = context.frames[context.depth].stream;
            streamPosition = stream.getPosition();
            rowFirst = stream.getUnsignedShort();
            count = stream.getUnsignedShort();
            // count is recorded as frame depth+1's length before the size check, so a refused
            // count still leaves that value in the frame.
            context.frames[context.depth+1].length = count;
            if (count > 100000)
            {
                throw new TransformException
                    ("Attempted to allocate an array of " +
                     count + " items. The limit is " +
                     100000 + " items");
            }
            // A count of 0 gives an empty array and reads nothing more; a count of 3 reads three
            // bytes, so the body is 2 + 2 + 3 = 7 bytes.
            values = new int[count];
            for (int i = 0; i < values.length; ++i)
                values[i] = (int)stream.getUnsignedByte();
        }
        catch (IOException ioe)
        {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData()
        throws IOException
    {
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedShort(rowFirst);
        ((WritableStream)stream).putUnsignedShort(count);
        // The stored count field is written, then every element of values; when editing, keep
        // count equal to values.length so the body still matches what read expects.
        for (int i = 0; i < values.length; ++i)
            ((WritableStream)stream).putUnsignedByte((short)values[i]);
    }

    @Override
    public final Object clone()
    {
        try
        {
            IntArrayRecord5 copy = (IntArrayRecord5)super.clone();
            copy.context = null;
            // values is cloned so the copy can be edited without changing this record's array;
            // stream and streamPosition stay shared.
            copy.values = this.values == null ? null : this.values.clone();
            return copy;
        }
        catch (CloneNotSupportedException cnse)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context)
        throws IOException
    {
    }

    @Override
    public final void enter(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.endIntArrayRecord5(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {
            // Skip the parent stream past this record
            int length = 4 + context.frames[context.depth].length;

            // For a frame length of 7 the parent stream moves to its saved position + 11; depth
            // must be at least 1.
            context.frames[context.depth-1].stream.setPosition
                (context.frames[context.depth-1].position + length);

    return 0;
    }
}
