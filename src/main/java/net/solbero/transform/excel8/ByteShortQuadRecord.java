/*
 * Reads and rewrites a 9-byte record: one unsigned byte followed by four unsigned 16-bit values.
 * read() keeps the stream and start offset, and writeData() seeks back to that offset to write the
 * fields again, so read() must come first, on a WritableStream. enter() and exit() hand the frame
 * count to the cursor's handler, and handle() begins no child records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteShortQuadRecord implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short byteValue;

    public int firstShort;

    public int secondShort;

    public int thirdShort;

    public int fourthShort;

    public RecordCursor currentFrame;

    public RandomAccessReader stream;

    public long streamPosition;

    public ByteShortQuadRecord(final Excel8Transform transform)
    {
        super();
        this.transform = transform;
    }

    public ByteShortQuadRecord()
    {
        super();
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException
    {
        try
        {
            // The stream and start offset are kept so writeData() can return to this record; nine
            // bytes are consumed, 1 + 4 × 2.
            this.stream = cursor.frames[cursor.depth].stream;
            this.streamPosition = this.stream.getPosition();
            this.byteValue = this.stream.getUnsignedByte();
            this.firstShort = this.stream.getUnsignedShort();
            this.secondShort = this.stream.getUnsignedShort();
            this.thirdShort = this.stream.getUnsignedShort();
            this.fourthShort = this.stream.getUnsignedShort();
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
        // The five fields are written in the order read() took them, so the order here and in
        // read() must change together or the layout shifts.
        this.stream.setPosition(this.streamPosition);
        ((WritableStream) this.stream).putUnsignedByte(this.byteValue);
        ((WritableStream) this.stream).putUnsignedShort(this.firstShort);
        ((WritableStream) this.stream).putUnsignedShort(this.secondShort);
        ((WritableStream) this.stream).putUnsignedShort(this.thirdShort);
        ((WritableStream) this.stream).putUnsignedShort(this.fourthShort);
    }

    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy: apart from the stream and transform, which stay shared, every field is
            // a primitive; only the cursor reference is dropped.
            final ByteShortQuadRecord myClone = (ByteShortQuadRecord) super.clone();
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
        // The frame's count identifies this record to the handler's callback; exit() passes the
        // same count to the matching end call.
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException
    {
        this.currentFrame = cursor;
        cursor.handler.endByteShortQuadRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
