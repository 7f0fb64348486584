/*
 * Reads two unsigned bytes, flag1 then flag2, from the current frame's stream and can later write
 * them back over the same two bytes. A RecordCursor drives it: read captures the values and their
 * position, enter and exit report the frame count to the handler, and handle returns 0 straight
 * away without opening nested records or moving the parent stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TwoByteRecord2
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short flag1;

    public short flag2;

    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Offset of flag1 in stream; writeData seeks here, so read must run before writeData.
     */
    public long streamPosition;


    public TwoByteRecord2(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public TwoByteRecord2()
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
            flag1 = stream.getUnsignedByte();
            flag2 = stream.getUnsignedByte();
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
        // stream must be a WritableStream; the two bytes are rewritten in read's order, so
        // swapping these lines would exchange the flags on output.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedByte(flag1);
        ((WritableStream)stream).putUnsignedByte(flag2);
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Object.clone is shallow, so the copy shares stream and streamPosition and writes to
            // the same two bytes; only context is cleared. The Error is unreachable because the
            // class implements Cloneable.
            TwoByteRecord2 copy = (TwoByteRecord2)super.clone();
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
        context.handler.endTwoByteRecord2(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {

    return 0;
    }
}
