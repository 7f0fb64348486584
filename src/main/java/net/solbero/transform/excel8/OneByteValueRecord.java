/*
 * Reads one unsigned byte into flags and keeps the stream and offset, so writeData can rewrite
 * that byte in place. On enter it gives itself to the cursor's handler, and on exit it reports
 * endOneByteValueRecord, each with the frame's count. The handler is called unchecked, so it must
 * not be null.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class OneByteValueRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    /**
     * Holds the unsigned byte in a short.
     */
    public short flags;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long position;
    
    public OneByteValueRecord(final Excel8Transform transform) {
        this.transform = transform;
    }
    
    public OneByteValueRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // Taken before reading, so it marks the byte that writeData later overwrites.
            position = stream.getPosition();
            flags = stream.getUnsignedByte();
        } catch (IOException ex) {
            // Any read failure is rethrown as TransformException, using the cursor's text.
            throw new TransformException(cursor.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // read must run first, and the stream must be a WritableStream.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedByte(flags);
    }

    @Override
    public final Object clone() {
        try {
            // The shallow copy keeps sharing stream, and context is cleared so the copy is not
            // tied to any cursor.
            final OneByteValueRecord clone = (OneByteValueRecord)super.clone();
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
        // Passing this object lets the handler inspect or change flags before writeData.
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        context = cursor;
        cursor.handler.endOneByteValueRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        return 0;
    }


}
