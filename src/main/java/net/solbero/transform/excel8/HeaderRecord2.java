/*
 * Reads a seven-byte block of one unsigned byte and three unsigned 16-bit values and writes it
 * back at the same offset. read sets nothing in the next cursor frame, and handle returns 0
 * without moving any stream, so whatever is read next starts right after these seven bytes. enter
 * and exit pass the record and the current frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class HeaderRecord2
    implements Cloneable, DataWriter, RecordHandler
{

    final Excel8Transform transform;

    public short kind;
    public int width;
    public int height;
    /**
     * A value read from the record, unrelated to cursor.depth, which selects the frame.
     */
    public int depth;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public HeaderRecord2(Excel8Transform transform) {
        this.transform = transform;
    }

    public HeaderRecord2() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        try {
            // The stream and position saved here are what writeData seeks back to, so read must
            // come first.
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            kind = stream.getUnsignedByte();
            width = stream.getUnsignedShort();
            height = stream.getUnsignedShort();
            depth = stream.getUnsignedShort();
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
        // The stream saved by read must be writable. The fields go back in the order read took
        // them: the byte first, then the three 16-bit values.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(width);
        ((WritableStream) stream).putUnsignedShort(height);
        ((WritableStream) stream).putUnsignedShort(depth);
    }

    @Override
    public final Object clone() {
        try {
            HeaderRecord2 newObj = (HeaderRecord2) super.clone();
            // Fields are copied by value and the stream reference is shared; only the cursor link
            // is dropped.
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
        context.handler.endHeaderRecord2(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor)
        throws IOException
    {
        return 0;
    }
}
