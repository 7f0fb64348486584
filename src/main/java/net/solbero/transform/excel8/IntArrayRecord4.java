/*
 * Reads a record that is only a run of single-byte values, and writes that run back over the same
 * bytes. Its length comes from the current frame's cursor value, not from the data. read must come
 * before writeData, which casts the stream to WritableStream. enter and exit report the record to
 * the cursor's handler, and handle returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord4 implements Cloneable, DataWriter, RecordHandler {
    public int[] payload;

    public RecordCursor  context;
    public RandomAccessReader stream;
    public long          startPosition;
    final Excel8Transform transform;

    public IntArrayRecord4(Excel8Transform transform) {
        this.transform = transform;
    }

    public IntArrayRecord4() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            // The frame's cursor value sets the array size: above 100000 the read fails before
            // allocating, and 0 gives an empty payload with no reads.
            if (cursor.frames[cursor.depth].cursor > 100000) throw new TransformException(
                    "Attempted to allocate an array of " +
                    cursor.frames[cursor.depth].cursor +
                    " items. The limit is 100000 items");
            payload = new int[cursor.frames[cursor.depth].cursor];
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
        // Only payload.length bytes are written and no length is stored, so keeping the length
        // unchanged keeps the write within the original bytes.
        for (int i = 0; i < payload.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) payload[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            // Copies payload so the clone can be edited separately; stream and startPosition are
            // still shared, so both write to the same place.
            IntArrayRecord4 result = (IntArrayRecord4) super.clone();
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
        context.handler.endIntArrayRecord4(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException {
        return 0;
    }

}
