/*
 * Parses and rewrites an 8-byte Escher record header whose body is handled as exactly one child
 * record. skip starts the AOPT handler once, then moves the parent stream past this record. read
 * passes only the length to the next frame, not the version, and writeData rewrites the header
 * fields in place.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherPlaceholderRecord
    implements
        Cloneable,
        DataWriter,
        EscherRecordHandler {
    /**
     * Set by read; writeData seeks back to startPosition, so read must come first.
     */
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

    public EscherPlaceholderRecord(final EscherTransform transform) {
        this.transform = transform;
    }

    public EscherPlaceholderRecord() {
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
                // Runs once; the second byte goes above the 4 leftover bits, so 0x2F 0x01 give
                // version 15 and instance 0x012.
                bytes |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            instance = bytes & 0xFFF;
            bytes >>= 12;
            shift -= 12;
            // The unsigned 16-bit type and 32-bit length complete the 8-byte header.
            recordType = stream.getUnsignedShort();
            recordLength = stream.getUnsignedInt();
            // Only the length is passed to the next frame; its recVersion is left unchanged.
            records.records[records.depth + 1].recordLength = recordLength;
        } catch (IOException ex) {
            throw new TransformException(records.toString(), ex);
        }
    }

    @Override
    final public void writeData() throws IOException {
        int value = 0;

        // Rewrites only the header; the casts need a WritableStream or they throw
        // ClassCastException.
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
    }

    @Override
    public final Object clone() {
        try {
            // The shallow copy shares stream and transform; context is reset.
            EscherPlaceholderRecord copy =
                    (EscherPlaceholderRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void begin(final RecordStack records) throws IOException {
        // The handler gets this object to read the header fields; the type passed comes from the
        // current frame.
        context = records;
        records.handler.startEscherPlaceholderRecord(records.records[records.depth].recordType, this);
    }

    @Override
    public final void end(final RecordStack records) throws IOException {
        context = records;
        records.handler.endEscherPlaceholderRecord(records.records[records.depth].recordType);
    }

    @Override
    public void afterChildren(RecordStack records) throws IOException {
    }

    // Reads the single body record, then moves the parent stream past this record.
    @Override
    public final int skip(final RecordStack records) throws IOException {
        int nextRecord = -1;
        final EscherFrame frame = records.records[records.depth];
        frame.closed = false;
        // The switch uses break, so the while condition is what ends the loop once nextRecord is
        // set.
        while (nextRecord < 0) {
            switch (frame.state) {
                case 0 :
                    // Moves the parent stream to recordStart + recordLength + 8; a record of
                    // length 40 starting at R resumes the parent at R + 48.
                    records.records[records.depth - 1].stream
                            .setPosition(records.records[records.depth - 1].recordStart
                                    + (records.records[records.depth].recordLength
                                    + 8));
                    nextRecord = 0;
                    break;
                case 1 : 
                case 2 : 
                case 3 : 
                    // State 0 is set before the child starts, so a negative beginRecord result
                    // finishes the record on the next pass.
                    frame.state = 0;
                    nextRecord = records.beginRecord(52,
                            records.transform.handlerAOPT);
                    break;
                default :
                    // Unlisted states also finish through state 0.
                    records.records[records.depth].state = 0;
            }
        }
        return nextRecord;
    }
}
