/*
 * Reads one unsigned byte from the stream of the cursor's current frame and remembers where it
 * came from, so writeData can overwrite that same byte with the possibly edited value. Through
 * enter and exit the record and the current frame's count go to the cursor's handler, and handle
 * reads nothing further and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteRecord
    implements Cloneable, DataWriter, RecordHandler
{

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final Excel8Transform transform;

    public short value;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public ByteRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public ByteRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        try {
            // Keeping the stream and its position is what lets writeData return here, so read must
            // run before writeData.
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            value = stream.getUnsignedByte();
        } catch (IOException ex) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void writeData()
        throws IOException
    {
        // Seeks back to the byte's original offset and casts the saved reader to WritableStream.
        // The stream captured by read must therefore also be writable, or the cast throws
        // ClassCastException.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedByte(value);
    }

    @Override
    public final Object clone() {
        try {
            ByteRecord newObj = (ByteRecord) super.clone();
            // Object.clone copies field by field, so the copy shares stream and startPosition and
            // writes to the same byte; only the cursor link is cleared.
            newObj.context = null;
            return newObj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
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
        context.handler.endByteRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor)
        throws IOException
    {
        return 0;
    }
}
