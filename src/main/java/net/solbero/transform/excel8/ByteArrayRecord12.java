/*
 * Parses and rewrites a fixed-layout record: one unsigned byte, an unsigned 16-bit count, then
 * that many unsigned bytes held as ints. read() keeps the stream and the start position.
 * writeData() later seeks back there and writes the same fields in the same order, so read() must
 * run first, on a stream that is also a WritableStream. enter() and exit() report the frame's
 * count to the cursor's handler, and handle() opens no child records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord12 implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short byteValue;

    public int itemCount;

    public int[] items;

    public RecordCursor currentFrame;

    public RandomAccessReader stream;

    public long streamPosition;

    public ByteArrayRecord12(final Excel8Transform transform)
    {
        super();
        this.transform = transform;
    }

    public ByteArrayRecord12()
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
            this.itemCount = this.stream.getUnsignedShort();
            // A count above 100000 is refused with a TransformException before any array is
            // allocated.
            if (this.itemCount > 100000)
            {
                throw new TransformException("Attempted to allocate an array of " + this.itemCount
                        + " items. The limit is 100000 items");
            }
            // A count of 3 reads three more bytes, making the record 1 + 2 + 3 = 6 bytes long; a
            // count of 0 leaves an empty array and reads nothing further.
            this.items = new int[this.itemCount];
            for (int i = 0; i < this.items.length; ++i)
            {
                this.items[i] = this.stream.getUnsignedByte();
            }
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
        // Rewriting starts at the offset read() saved and writes one byte per item, so each item
        // is expected to stay within 0 to 255, as read() left it.
        this.stream.setPosition(this.streamPosition);
        ((WritableStream) this.stream).putUnsignedByte(this.byteValue);
        ((WritableStream) this.stream).putUnsignedShort(this.itemCount);
        for (int loop = 0; loop < this.items.length; ++loop)
        {
            ((WritableStream) this.stream).putUnsignedByte((short) this.items[loop]);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            final ByteArrayRecord12 myClone = (ByteArrayRecord12) super.clone();
            myClone.currentFrame = null;
            // The items array is copied so the clone can be edited without changing this record,
            // while the stream and saved position stay shared.
            myClone.items = ((this.items == null) ? null : (this.items.clone()));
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
        cursor.handler.endByteArrayRecord12(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
