/*
 * Reads a prefix of three unsigned shorts and passes its length field down as the length of the
 * next frame. handle later moves the parent frame's stream past the record. The stream and start
 * offset are kept so writeData can rewrite the prefix in place. On enter it hands itself to the
 * cursor's handler, and on exit it reports its end; the handler is called without a null check, so
 * it must be set.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class LengthPrefixedRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int index;
    public int length;
    public int extra;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Start offset of the prefix, taken before any field is read.
     */
    public long position;
    
    public LengthPrefixedRecord(final Excel8Transform transform) {
        this.transform = transform;
    }
    
    public LengthPrefixedRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            index = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            // The next frame holds the body whose size was just read
            cursor.frames[cursor.depth+1].length = length;
            extra = stream.getUnsignedShort();
        } catch (IOException ex) {
            // Read failures are rethrown as TransformException, carrying the cursor's text.
            throw new TransformException(cursor.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // read must run first, and the stream must be a WritableStream. The same 6 bytes are
        // rewritten at the recorded offset.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(index);
        ((WritableStream)stream).putUnsignedShort(length);
        ((WritableStream)stream).putUnsignedShort(extra);
    }

    @Override
    public final Object clone() {
        try {
            // This is a shallow copy that shares stream with the original; context is cleared so
            // the copy starts without a cursor.
            final LengthPrefixedRecord clone = (LengthPrefixedRecord)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(final RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(final RecordCursor cursor) throws IOException {
        context = cursor;
        // Passes this object, so the handler can read or change index, length and extra before
        // writeData.
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        context = cursor;
        cursor.handler.endLengthPrefixedRecord(cursor.frames[cursor.depth].count);
    }

    /**
     * Seeks the parent stream to the parent frame's position plus the current frame's length plus
     * 4. For example, a parent position of 100 and a length of 20 land at 124. It reads the frames
     * at depth-1 and depth, so depth must be at least 1. It uses the length held at the current
     * depth, which read writes one level below the depth it reads at.
     */
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        // Move the parent stream past this record
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }


}
