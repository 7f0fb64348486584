/*
 * Parses a record whose 8-byte header is followed by 32-bit unsigned values, keeps them as a long
 * array, and can write the header and values back at the original offset. read must run before
 * writeData, which reuses its stream and start position. process never descends into the record
 * and only moves the parent stream past it. attach and detach report the record to the cursor's
 * handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Long Array Record
 */
public final class LongArrayRecord implements Cloneable, DataWriter, RecordHandler {
    public int version;

    public int instance;

    public int recType;

    public int length;

    /**
     * Holds length / 4 entries, each an unsigned 32-bit value widened to long; null until read
     * runs.
     */
    public long[] values;

    public net.solbero.transform.ppt8.RecordCursor ctx;

    final net.solbero.transform.ppt8.Ppt8Transform transform;

    public RandomAccessReader stream;

    public long startPos;

    public LongArrayRecord(Ppt8Transform transform) {
        this.transform = transform;
    }

    public LongArrayRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        int shift = 0;
        int value = 0;
        try {
            stream = cursor.records[cursor.depth].stream;
            startPos = stream.getPosition();

            while (shift < 4) {
                value |= stream.getUnsignedByte() << shift;
                shift += 8;
            }

            version = value & 15;
            value = value >> 4;
            shift -= 4;

            while (shift < 12) {
                value |= stream.getUnsignedByte() << shift;
                shift += 8;
            }

            instance = value & 4095;
            value = value >> 12;
            shift -= 12;
            recType = stream.getUnsignedShort();
            length = stream.getInt();
            // Only the length goes to the next frame; no mode is set here.
            cursor.records[cursor.depth + 1].length = length;

            // Caps the allocation at 100000 entries: length 400000 passes, while 400004 (100001
            // entries) is rejected.
            if ((length / 4) > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (length / 4) +
                " items. The limit is 100000 items");
            }

            // Integer division drops any remainder: length 14 gives 3 values and the last 2 bytes
            // are not read; a negative length makes Java throw NegativeArraySizeException.
            values = new long[length / 4];

            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedInt();
            }

        } catch (java.io.IOException exception) {
            throw new TransformException(cursor.toString(), exception);
        }
    }

    @Override
    public final void attach(RecordCursor cur) throws java.io.IOException {
        ctx = cur;
        cur.handler.visitLongArrayRecord(cur.records[cur.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cur) throws java.io.IOException {
        ctx = cur;
        cur.handler.endLongArrayRecord(cur.records[cur.depth].index);
    }

    @Override
    public final void writeData() throws java.io.IOException {
        int shift = 0;
        int value = 0;

        // The header bytes are rebuilt as in read: the version nibble and instance share the first
        // two bytes.
        stream.setPosition(startPos);
        value |= (version << shift);
        shift += 4;

        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(value & 0xFF));
            value = value >>> 8;
            shift -= 8;
        }

        value |= (instance << shift);
        shift += 12;

        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(value & 0xFF));
            value = value >>> 8;
            shift -= 8;
        }

        ((WritableStream)stream).putUnsignedShort(recType);
        ((WritableStream)stream).putInt(length);

        // Writes one unsigned 32-bit value per array entry after the header.
        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedInt(values[i]);
        }
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        // Seeks the parent to startOffset + 8 + length, so any remainder left by read is skipped
        // too; length 12 gives startOffset + 20.
        cursor.records[cursor.depth - 1].stream.setPosition(
        cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
        return 0;
    }

    @Override public void postRead(RecordCursor cur) throws java.io.IOException {
    }

    /**
     * Creates and returns a copy of this object with its own values array and without the cursor.
     */
    @Override
    public final Object clone() {
        try {
            LongArrayRecord o = (LongArrayRecord) super.clone();
            o.ctx = null;

            // values is null when read has not run, and the copy keeps null then.
            if (this.values != null) {
                o.values = this.values.clone();
            }

            return o;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
