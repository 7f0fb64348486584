/*
 * Reads two unsigned 16-bit fields, the second a length handed to the next-deeper cursor frame,
 * and rewrites both at their original offset. handle uses that length to move the parent stream
 * past the whole record, so any bytes after the two fields are skipped rather than read. enter and
 * exit report the record and the current frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord2
    implements Cloneable, DataWriter, RecordHandler
{

    final Excel8Transform transform;

    public int rowIndex;
    public int length;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public ShortPairRecord2(Excel8Transform transform) {
        this.transform = transform;
    }

    public ShortPairRecord2() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            rowIndex = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            // handle reads the length from frames[cursor.depth], so this value reaches it only if
            // cursor.depth is one higher by then.
            cursor.frames[cursor.depth + 1].length = length;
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
        // Requires a prior read, since stream and startPosition come from it, and a stream that is
        // also writable.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(rowIndex);
        ((WritableStream) stream).putUnsignedShort(length);
    }

    @Override
    public final Object clone() {
        try {
            ShortPairRecord2 newObj = (ShortPairRecord2) super.clone();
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
        context.handler.endShortPairRecord2(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor)
        throws IOException
    {
        int returnCode = 0;
        // Jumps to the parent frame position plus length plus 4. With position 200 and length 10,
        // the next read starts at 214.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return returnCode;
    }
}
