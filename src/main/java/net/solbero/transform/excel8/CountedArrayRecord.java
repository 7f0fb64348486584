/*
 * Reads a record made of a one-byte kind, an unsigned-short count and that many single-byte
 * payload values, and writes them back over the same bytes at the recorded offset. read must run
 * before writeData, which needs the stream to be a WritableStream. enter and exit report the
 * record to the cursor's handler, and handle does nothing except return 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountedArrayRecord implements Cloneable, DataWriter, RecordHandler {
    public short kind;
    /**
     * writeData writes this value, not payload.length, so it must be kept equal to the payload
     * length whenever either one changes.
     */
    public int count;
    public int[] payload;

    public RecordCursor  context;
    public RandomAccessReader stream;
    public long          startPosition;
    final Excel8Transform transform;

    public CountedArrayRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public CountedArrayRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            kind = stream.getUnsignedByte();
            count = stream.getUnsignedShort();
            // The count is checked before any array is made; a count of 0 gives an empty payload
            // and no further reads.
            if (count > 100000) throw new TransformException(
                    "Attempted to allocate an array of " + count +
                    " items. The limit is 100000 items");
            payload = new int[(count)];
            for (int i = 0; i < payload.length; i++) {
                payload[i] = stream.getUnsignedByte();
            }
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(count);
        // Writes payload.length bytes, so a payload longer than the one read would run past the
        // record's original bytes.
        for (int i = 0; i < payload.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) payload[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            // Copies payload so edits to the clone do not reach the original; stream and
            // startPosition stay shared.
            CountedArrayRecord result = (CountedArrayRecord) super.clone();
            result.context = null;
            result.payload = payload == null ? null : payload.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endCountedArrayRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException {
        return 0;
    }

}
