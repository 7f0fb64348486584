/*
 * Reads a record with a fixed 40-byte head followed by a payload, and writes all of it back at the
 * recorded offset. The head is a four-byte flags word, sixteen key bytes, sixteen value bytes and
 * a four-byte checksum. The payload fills the rest of the frame's cursor value. The checksum is
 * stored and written back exactly as read; nothing here computes it again, so edits to the other
 * fields leave it as it was. read must run before writeData. enter and exit report to the handler,
 * and handle returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PaletteRecord implements Cloneable, DataWriter, RecordHandler {
    public long flags;
    public int[] keyBytes;
    public int[] valueBytes;
    public long checksum;
    public int[] payload;

    public RecordCursor  context;
    public RandomAccessReader stream;
    public long          startPosition;
    final Excel8Transform transform;

    public PaletteRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public PaletteRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            flags = stream.getUnsignedInt();
            keyBytes = new int[16];
            for (int i = 0; i < keyBytes.length; i++) {
                keyBytes[i] = stream.getUnsignedByte();
            }
            valueBytes = new int[16];
            for (int i = 0; i < valueBytes.length; i++) {
                valueBytes[i] = stream.getUnsignedByte();
            }
            checksum = stream.getUnsignedInt();
            // 40 is the fixed head, 4 + 16 + 16 + 4 bytes. Example: a cursor value of 100 leaves
            // 60 payload bytes, and above 100040 the read fails before allocating. A value below
            // 40 gives a negative size, which new int[] rejects with NegativeArraySizeException;
            // the IOException handler does not catch it.
            if (cursor.frames[cursor.depth].cursor - 40 > 100000) throw new TransformException(
                    "Attempted to allocate an array of " +
                    (cursor.frames[cursor.depth].cursor - 40) +
                    " items. The limit is 100000 items");
            payload = new int[cursor.frames[cursor.depth].cursor - 40];
            for (int i = 0; i < payload.length; i++) {
                payload[i] = stream.getUnsignedByte();
            }
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Fields are written in read order; the write stays within the original bytes only while
        // all three array lengths are unchanged.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedInt(flags);
        for (int i = 0; i < keyBytes.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) keyBytes[i]);
        }
        for (int i = 0; i < valueBytes.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) valueBytes[i]);
        }
        ((WritableStream) stream).putUnsignedInt(checksum);
        for (int i = 0; i < payload.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) payload[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            // All three arrays are copied so the clone can be edited separately, while stream and
            // startPosition remain shared.
            PaletteRecord result = (PaletteRecord) super.clone();
            result.context = null;
            result.keyBytes = keyBytes == null ? null : keyBytes.clone();
            result.valueBytes = valueBytes == null ? null : valueBytes
                    .clone();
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
        context.handler.endPaletteRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException {
        return 0;
    }

}
