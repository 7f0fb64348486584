/*
 * Reads and rewrites an Escher record made of the 8-byte header followed by 16 unsigned bytes kept
 * in uidBytes. It has no child records: skip moves the parent stream past the record at once.
 * begin and end report it to the stack's handler.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherUidRecord
    implements
        Cloneable,
        DataWriter,
        EscherRecordHandler {
    public RandomAccessReader stream;
    public long startPosition;

    /**
     * Last stack seen by begin or end; clone clears it.
     */
    public RecordStack context;

    final EscherTransform transform;

    /**
     * After read, version is 0..15 and instance 0..4095; writeData does not mask them.
     */
    public int version;
    public int instance;
    public int recordType;
    public long recordLength;
    /**
     * One byte value 0..255 per entry after read; writeData writes one byte per entry.
     */
    public int[] uidBytes;

    public EscherUidRecord(final EscherTransform transform) {
        this.transform = transform;
    }

    public EscherUidRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordStack records) throws IOException {
        try {
            stream = records.records[records.depth].stream;
            startPosition = stream.getPosition();
            int bytes = 0;
            int shift = 0;
            while (shift < 4) {
                // Runs once; the first byte's low 4 bits become the version.
                bytes |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            version = bytes & 0xF;
            bytes >>= 4;
            shift -= 4;
            while (shift < 12) {
                // Runs once; bytes 0x2F 0x01 give version 15 and instance 0x012.
                bytes |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            instance = bytes & 0xFFF;
            bytes >>= 12;
            shift -= 12;
            recordType = stream.getUnsignedShort();
            recordLength = stream.getUnsignedInt();
            // skip uses this length to find the record's end.
            records.records[records.depth + 1].recordLength = recordLength;
            // The 16 bytes are read straight after the header.
            uidBytes = new int[16];
            for (int index = 0; index < uidBytes.length; ++index) {
                uidBytes[index] = (stream.getUnsignedByte());
            }
        } catch (IOException ex) {
            throw new TransformException(records.toString(), ex);
        }
    }

    @Override
    final public void writeData() throws IOException {
        int value = 0;

        // Rewrites the header and then uidBytes in place; read must have run and the stream must
        // be a WritableStream.
        stream.setPosition(startPosition);
        int bytes = value;
        int shift = 0;
        bytes |= version << shift;
        shift += 4;
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bytes & 0xFF));
            bytes >>>= 8;
            shift -= 8;
        }
        // Example: version 15 and instance 0x12 make 0x12F, written as 0x2F and then 0x01.
        bytes |= instance << shift;
        shift += 12;
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bytes & 0xFF));
            bytes >>>= 8;
            shift -= 8;
        }
        ((WritableStream) stream).putUnsignedShort(recordType);
        ((WritableStream) stream).putUnsignedInt(recordLength);
        for (int index = 0; index < uidBytes.length; ++index) {
            ((WritableStream) stream).putUnsignedByte((short) (uidBytes[index]));
        }
    }

    @Override
    public final Object clone() {
        try {
            EscherUidRecord copy = (EscherUidRecord) super.clone();
            copy.context = null;
            // The array is cloned so changes to the copy's bytes leave the original alone; other
            // fields are shared.
            copy.uidBytes =
                    (uidBytes == null ? null : uidBytes.clone());
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void begin(final RecordStack records) throws IOException {
        context = records;
        records.handler.startEscherUidRecord(records.records[records.depth].recordType, this);
    }

    @Override
    public final void end(final RecordStack records) throws IOException {
        context = records;
        records.handler.endEscherUidRecord(records.records[records.depth].recordType);
    }

    @Override
    public void afterChildren(RecordStack records) throws IOException {
    }

    @Override
    public final int skip(final RecordStack records) throws IOException {
        // Jumps to recordStart + recordLength + 8; with a length of 16 that is 24 bytes past
        // recordStart. Returns 0 because there are no children.
        records.records[records.depth - 1].stream
                .setPosition(records.records[records.depth - 1].recordStart
                        + (records.records[records.depth].recordLength + 8));
        return 0;
    }
}
