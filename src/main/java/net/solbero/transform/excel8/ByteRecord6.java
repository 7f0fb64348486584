/*
 * Holds a record made of a single unsigned byte. read() notes the stream and the byte's offset,
 * and writeData() seeks back to that offset and writes the byte again, so it needs read() first
 * and a stream that is a WritableStream. enter() and exit() pass the frame's count to the cursor's
 * handler; handle() starts no child records and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteRecord6 implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short byteValue;

    public RecordCursor currentFrame;

    public RandomAccessReader stream;

    public long streamPosition;

    public ByteRecord6(final Excel8Transform transform)
    {
        super();
        this.transform = transform;
    }

    public ByteRecord6()
    {
        super();
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException
    {
        try
        {
            this.stream = cursor.frames[cursor.depth].stream;
            this.streamPosition = this.stream.getPosition();
            this.byteValue = this.stream.getUnsignedByte();
            return;
        }
        catch (final IOException ioe)
        {
            throw new TransformException(cursor.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // Seeking to the saved offset makes the write overwrite the byte that was read, rather
        // than land wherever the stream last stopped.
        this.stream.setPosition(this.streamPosition);
        ((WritableStream) this.stream).putUnsignedByte(this.byteValue);
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The shallow copy shares the stream and saved offset, so its writeData() targets the
            // same byte; only the cursor link is cleared.
            final ByteRecord6 myClone = (ByteRecord6) super.clone();
            myClone.currentFrame = null;
            return myClone;
        }
        catch (final CloneNotSupportedException ignore)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(final RecordCursor cursor) throws IOException
    {
    }

    @Override
    public final void enter(final RecordCursor cursor) throws IOException
    {
        this.currentFrame = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException
    {
        this.currentFrame = cursor;
        cursor.handler.endByteRecord6(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
