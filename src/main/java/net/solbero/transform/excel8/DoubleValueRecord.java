/*
 * Parses a body of five unsigned shorts (rowFirst, rowLast, colFirst, colLast, flags) followed by
 * a double, and writes them back in the same order at the position where reading began. read also
 * hands rowLast to the next-deeper frame as its length, while handle moves the parent stream past
 * this record using the current frame's length. enter and exit report the frame count to the
 * cursor's handler; finish does nothing.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DoubleValueRecord
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public int rowFirst;

    public int rowLast;

    public int colFirst;

    public int colLast;

    public int flags;

    public double value;

    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Start of the body in stream; read sets it, writeData seeks back to it, and clone copies it
     * unchanged.
     */
    public long streamPosition;


    public DoubleValueRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public DoubleValueRecord()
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
            rowLast = stream.getUnsignedShort();
            // Needs a frames slot at depth+1, otherwise an ArrayIndexOutOfBoundsException is
            // thrown before the columns are read.
            context.frames[context.depth+1].length = rowLast;
            colFirst = stream.getUnsignedShort();
            colLast = stream.getUnsignedShort();
            flags = stream.getUnsignedShort();
            value = stream.getDouble();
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
        // Writes must mirror read's order and widths; changing one field's width here shifts every
        // field written after it.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedShort(rowFirst);
        ((WritableStream)stream).putUnsignedShort(rowLast);
        ((WritableStream)stream).putUnsignedShort(colFirst);
        ((WritableStream)stream).putUnsignedShort(colLast);
        ((WritableStream)stream).putUnsignedShort(flags);
        ((WritableStream)stream).putDouble(value);
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The copy shares stream and streamPosition with this record, so writing either one
            // rewrites the same bytes; only context is cleared.
            DoubleValueRecord copy = (DoubleValueRecord)super.clone();
            copy.context = null;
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
        context.handler.endDoubleValueRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {
            // Skip the parent stream past this record
            int length = 4 + context.frames[context.depth].length;

            // For a frame length of 18 the parent stream moves to its saved position + 22; depth
            // must be at least 1.
            context.frames[context.depth-1].stream.setPosition
                (context.frames[context.depth-1].position + length);

    return 0;
    }
}
