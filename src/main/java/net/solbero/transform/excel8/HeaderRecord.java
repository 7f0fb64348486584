/*
 * Parses a header of one unsigned byte followed by three unsigned shorts from the current frame's
 * stream into public fields. It also keeps the stream and the start offset, so writeData can put
 * the possibly edited fields back at the same place. On enter it hands itself to the cursor's
 * handler, and on exit it reports its end. read must run before writeData, and enter and exit call
 * the handler without a null check, so a handler must be set.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class HeaderRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public short type;
    public int length;
    public int options;
    public int extra;
    /**
     * Set to the cursor on each enter and exit, and cleared in clones.
     */
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Offset where read began; writeData seeks back here to overwrite the header.
     */
    public long position;
    
    public HeaderRecord(final Excel8Transform transform) {
        this.transform = transform;
    }
    
    public HeaderRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // Captured before any field is read, so it points at the first header byte.
            position = stream.getPosition();
            type = stream.getUnsignedByte();
            length = stream.getUnsignedShort();
            options = stream.getUnsignedShort();
            extra = stream.getUnsignedShort();
        } catch (IOException ex) {
            // Any read failure is rethrown as TransformException, carrying the cursor's text for
            // context.
            throw new TransformException(context.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // read must run first, because it sets stream and position. The stream must also be a
        // WritableStream, or the casts below throw ClassCastException.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedByte(type);
        ((WritableStream)stream).putUnsignedShort(length);
        ((WritableStream)stream).putUnsignedShort(options);
        ((WritableStream)stream).putUnsignedShort(extra);
    }

    @Override
    public final Object clone() {
        try {
            // This is a shallow copy, so stream is shared with the original. context is dropped,
            // so the copy holds no cursor until its own enter or exit.
            final HeaderRecord clone = (HeaderRecord)super.clone();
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
        // Passes this object itself, so the handler sees the parsed fields and can change them
        // before writeData runs.
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        context = cursor;
        cursor.handler.endHeaderRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        return 0;
    }


}
