/*
 * Reads one unsigned byte from the current frame's stream into flag and remembers where it sat, so
 * writeData can later overwrite that same byte in place. A RecordCursor drives it: read captures
 * the value, enter and exit pass the frame count to the cursor's handler, and handle returns 0 at
 * once without moving any stream or opening nested records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteFlagRecord3
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short flag;

    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Offset of the flag byte within stream, captured before the byte is read; writeData seeks
     * back here, so read must run before writeData.
     */
    public long streamPosition;


    public ByteFlagRecord3(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public ByteFlagRecord3()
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
            flag = stream.getUnsignedByte();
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
        // stream must be a WritableStream; any other reader fails here with a ClassCastException.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedByte(flag);
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares stream and streamPosition with this
     * record and only context is cleared. The Error is unreachable because the class implements
     * Cloneable.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ByteFlagRecord3 copy = (ByteFlagRecord3)super.clone();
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
        context.handler.endByteFlagRecord3(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context)
        throws IOException
    {

    return 0;
    }
}
