/*
 * Handles a record whose body is left uninterpreted: read takes the two-short header, records the
 * body as a StreamRange over the same stream and skips past it. writeData rewrites only the header
 * at the saved position, leaving body bytes as they are, while enter and exit notify the cursor's
 * handler and handle moves the parent stream past header and body.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OpaqueRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int index;
    public int size;
    public StreamRange payload;
    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long streamPosition;

    public OpaqueRecord(Excel8Transform tf) {
        transform = tf;
    }

    public OpaqueRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            streamPosition = stream.getPosition();
            index = stream.getUnsignedShort();
            size = stream.getUnsignedShort();
            // Body length goes to the frame one level deeper, whose length handle uses for the
            // skip.
            cursor.frames[cursor.depth + 1].length = size;
            // The range covers the body's offset and length in the stream; skip then leaves the
            // stream just after the body.
            payload = new StreamRange(stream, stream.getPosition(), size);
            stream.skip(size);
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Only the 4 header bytes are overwritten; the body is not written here.
        stream.setPosition(streamPosition);
        ((WritableStream) stream).putUnsignedShort(index);
        ((WritableStream) stream).putUnsignedShort(size);
    }

    @Override
    public final Object clone() {
        try {
            OpaqueRecord copy = (OpaqueRecord) super.clone();
            copy.cursor = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endOpaqueRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Parent position plus length plus 4 lands just after this record's header and body.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + cursor.frames[cursor.depth].length + 4);
        return 0;
    }
}
