/*
 * Reads three unsigned shorts, passes the record to the cursor's handler, and in handle seeks the
 * parent stream past the record without starting children. read stores the second short as the
 * length of the next frame, and handle then uses its own frame's length for the seek. writeData
 * seeks back to the saved position and writes the three shorts over the originals.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortTripleSeekRecord implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public int secondValue;
    public int thirdValue;
    public int firstValue;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * This is captured before the first short, so a rewrite lands on the same six bytes.
     */
    public long position;

    public ShortTripleSeekRecord(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public ShortTripleSeekRecord()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException
    {
        try
        {
            this.stream = context.frames[context.depth].stream;
            this.position = stream.getPosition();;
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
        context.frames[context.depth+1].length= secondValue;
            thirdValue = stream.getUnsignedShort();
        }
        catch (IOException e)
        {
            // The cursor's description is attached to any I/O failure so the bad record can be
            // traced.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // The cast to WritableStream throws ClassCastException when the reader is read-only.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
    }

    @Override
    public final Object clone()
    {
        try
        {
            ShortTripleSeekRecord clone = (ShortTripleSeekRecord) super.clone();
            // The clone keeps the stream and position of the original, so writing either copy
            // targets the same bytes.
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {}

    @Override
    public final void enter(RecordCursor context) throws IOException
    {
        this.context = context;
        // Unlike the array fields, there is no handler null check here or in exit; a missing
        // handler throws NullPointerException.
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endShortTripleSeekRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException
    {
            // The seek is absolute. For a parent position of 40 and a length of 6, the parent
            // stream moves to 50 whatever was read before.
            context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length+4);
        return 0;
    }

}
