/*
 * Parses and rewrites the 8-byte Escher header of a record whose children are drawing, shape and
 * anchor records, and walks those children. read decodes a 4-bit version, a 12-bit instance, a
 * 16-bit type and a 32-bit length, and stores version and length in the frame at depth + 1. begin
 * and end report to the stack's handler. skip peeks at each child's type, starts the matching
 * handler through beginRecord, and finally moves the parent stream to the end of the record.
 * writeData rewrites the header where read found it.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherOptionRecord
    implements
        Cloneable,
        DataWriter,
        EscherRecordHandler {
    /**
     * Set by read; writeData needs both, so it must run after read.
     */
    public RandomAccessReader stream;
    public long startPosition;

    /**
     * Last stack seen by begin or end; clone clears it.
     */
    public RecordStack context;

    /**
     * Null when built with the no-argument constructor.
     */
    final EscherTransform transform;

    /**
     * version is 0..15 and instance 0..4095 after read; writeData does not mask them, so
     * out-of-range values overlap neighbouring bits or are lost.
     */
    public int version;
    public int instance;
    public int recordType;
    /**
     * Body length in bytes, excluding the 8-byte header.
     */
    public long recordLength;

    public EscherOptionRecord(final EscherTransform transform) {
        this.transform = transform;
    }

    public EscherOptionRecord() {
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
                // Runs once, reading the first byte; its low 4 bits are the version.
                bytes |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            version = bytes & 0xF;
            bytes >>= 4;
            shift -= 4;
            // Stored one frame deeper, where skip reads it as recVersion.
            records.records[records.depth + 1].recVersion = version;
            while (shift < 12) {
                // Runs once, adding the second byte above the 4 leftover bits: 0x2F 0x01 give
                // version 15 and instance 0x012.
                bytes |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            instance = bytes & 0xFFF;
            bytes >>= 12;
            shift -= 12;
            // The unsigned 16-bit type and unsigned 32-bit length complete the 8-byte header.
            recordType = stream.getUnsignedShort();
            recordLength = stream.getUnsignedInt();
            // skip takes recordLength + 8 past recordStart as this record's end.
            records.records[records.depth + 1].recordLength = recordLength;
        } catch (IOException ex) {
            // Wraps the I/O failure, using the stack's string form as the message.
            throw new TransformException(records.toString(), ex);
        }
    }

    @Override
    final public void writeData() throws IOException {
        int value = 0;

        // Rewrites only the header, in place; the stream must be a WritableStream or the casts
        // throw ClassCastException.
        stream.setPosition(startPosition);
        int bytes = value;
        int shift = 0;
        bytes |= version << shift;
        shift += 4;
        // Writes nothing, since only 4 bits are pending.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bytes & 0xFF));
            bytes >>>= 8;
            shift -= 8;
        }
        // Example: version 15 and instance 0x12 give 0x12F, which is written as 0x2F and then
        // 0x01.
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
            EscherOptionRecord copy = (EscherOptionRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            // Cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void begin(final RecordStack records) throws IOException {
        // The handler receives this object to read the header fields; the type passed comes from
        // the current frame.
        context = records;
        records.handler.startEscherOptionRecord(records.records[records.depth].recordType, this);
    }

    @Override
    public final void end(final RecordStack records) throws IOException {
        context = records;
        records.handler.endEscherOptionRecord(records.records[records.depth].recordType);
    }

    @Override
    public void afterChildren(RecordStack records) throws IOException {
    }

    // Walks the child records until the container's length is used up,
    // then moves the parent stream past the container.
    @Override
    public final int skip(final RecordStack records) throws IOException {
        // Loops until beginRecord returns a non-negative value or state 0 finishes the record.
        int nextRecord = -1;
        final EscherFrame frame = records.records[records.depth];
        frame.closed = false;
        while (nextRecord < 0) {
            switch (frame.state) {
                case 0 :
                    // Moves the parent stream to recordStart + recordLength + 8; for length 100
                    // starting at R, that is R + 108.
                    records.records[records.depth - 1].stream
                            .setPosition(records.records[records.depth - 1].recordStart
                                    + (records.records[records.depth].recordLength
                                    + 8));
                    nextRecord = 0;
                    continue;
                case 1 :
                case 2 :
                    // Children are walked only when the version is 15; other versions are skipped
                    // whole.
                    if (records.records[records.depth].recVersion != 15) {
                        frame.state = 0;
                        continue;
                    }
                    // Counts children from zero and keeps the outer count for restoring later.
                    frame.savedCounter = frame.counter;
                    frame.counter = 0;
                    frame.state = 4;
                    continue;
                case 3 :
                    // Counts the child that just returned.
                    frame.counter++;
                    // do fallthrough
                case 4 :
                    // Bytes consumed since recordStart, header included, at or beyond recordLength
                    // + 8 mean the body is finished.
                    if (records.records[records.depth].stream
                            .getPosition()
                            - records.records[records.depth - 1].recordStart >= records.records[records.depth].recordLength
                            + 8) {
                        frame.counter = frame.savedCounter;
                        frame.state = 0;
                        continue;
                    }
                    // Body remains, so the next child is classified below the switch.
                    break;
                case 5 :
                    // State 5 goes straight to the length check after the switch.
                    break;
                case 6 :
                    frame.state = 3;
                    // Every child state sets state 3 first, so the child is counted and the length
                    // rechecked when it returns.
                    nextRecord = records.beginRecord(61, records.transform.handlerCDgContainer);
                    continue;
                case 7 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(62, records.transform.handlerADg);
                    continue;
                case 8 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(63, records.transform.handlerARegroupItems);
                    continue;
                case 9 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(64, records.transform.handlerAColorScheme);
                    continue;
                case 10 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(65, records.transform.handlerCSpContainer);
                    continue;
                case 11 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(66, records.transform.handlerASp);
                    continue;
                case 12 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(67, records.transform.handlerATextbox);
                    continue;
                case 13 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(68, records.transform.handlerAClientTextbox);
                    continue;
                case 14 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(69, records.transform.handlerAAnchor);
                    continue;
                case 15 :
                    frame.state = 3;
                    // Unknown types accepted by EscherRecordHeader.hasRemaining go to the
                    // extra-data handler.
                    nextRecord = records.beginRecord(2, records.transform.handlerExtraData);
                    continue;
                default :
                    // Unlisted states end the walk through state 0.
                    records.records[records.depth].state = 0;
                    continue;
            }
            // Reached from states 4 and 5; a used-up body goes to state 3, which ends the walk.
            if (records.records[records.depth].stream
                    .getPosition()
                    - records.records[records.depth - 1].recordStart >= records.records[records.depth].recordLength
                    + 8) {
                frame.state = 3;
                continue;
            }
            // The stream is left at the child's header, so its handler reads it whole.
            frame.state = readRecordType(records);
        }
        return nextRecord;
    }

    // Peeks at the next record's type and returns the state that handles it.
    private int readRecordType(RecordStack records) throws IOException {
        int value = 0;
        int bytes = value;
        // Reads the 16-bit type 2 bytes past the child's start, then seeks back.
        long offset = records.records[records.depth].stream.getPosition();

        records.records[records.depth].stream.setPosition(offset + 2);
        int recordType =
                records.records[records.depth].stream.getUnsignedShort();
        records.records[records.depth].stream.setPosition(offset);
        switch (recordType) {
            case 0xf007 :
                return 6;
            case 0xf018 :
                return 7;
            case 0xf019 :
                return 8;
            case 0xf01a :
                return 9;
            case 0xf01b :
                return 10;
            case 0xf01c :
                return 11;
            case 0xf01d :
                return 12;
            case 0xf01e :
                return 13;
            case 0xf01f :
                return 14;
            // Unlisted types give state 15 if EscherRecordHeader.hasRemaining holds, otherwise
            // state 3, which goes back to the length check.
            default :
                if (EscherRecordHeader.hasRemaining(records.transform,
                        records.records[records.depth].stream)) {
                    return 15;
                }
                return 3;
        }
    }
}
