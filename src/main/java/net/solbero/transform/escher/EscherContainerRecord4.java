/*
 * Parses and rewrites the 8-byte Escher header of a container record, then walks the records
 * inside it. read takes a 16-bit word holding a 4-bit version and a 12-bit instance, then a 16-bit
 * type and a 32-bit length, and stores version and length in the frame at depth + 1. begin and end
 * report the record to the stack's handler. skip runs a state machine that peeks at each child's
 * type, starts the matching handler through beginRecord, and at the end moves the parent stream
 * past the whole record. writeData puts the header fields back where read found them.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherContainerRecord4
    implements
        Cloneable,
        DataWriter,
        EscherRecordHandler {
    /**
     * Set by read; writeData seeks back to startPosition, so read must run before writeData.
     */
    public RandomAccessReader stream;
    public long startPosition;

    /**
     * The stack last passed to begin or end; clone clears it.
     */
    public RecordStack context;

    /**
     * Null when built with the no-argument constructor.
     */
    final EscherTransform transform;

    /**
     * After read, version is 0..15 and instance 0..4095; writeData does not mask them, so larger
     * values overlap neighbouring bits or are dropped.
     */
    public int version;
    public int instance;
    public int recordType;
    /**
     * Body length in bytes, not counting the 8 header bytes.
     */
    public long recordLength;

    public EscherContainerRecord4(final EscherTransform transform) {
        this.transform = transform;
    }

    public EscherContainerRecord4() {
        transform = null;
    }

    @Override
    public final void read(final RecordStack records) throws IOException {
        try {
            // Reads from the current frame's stream, starting at its current position.
            stream = records.records[records.depth].stream;
            startPosition = stream.getPosition();
            int bytes = 0;
            int shift = 0;
            while (shift < 4) {
                // This loop runs once: one byte is read and shift becomes 8.
                bytes |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            // Example: a first byte of 0x2F gives version 15 and leaves 0x2 in bytes, with 4 bits
            // pending.
            version = bytes & 0xF;
            bytes >>= 4;
            shift -= 4;
            // skip tests recVersion in the frame at its own depth, so this value reaches skip only
            // when skip runs one level deeper than read.
            records.records[records.depth + 1].recVersion = version;
            while (shift < 12) {
                // Runs once more, placing the second byte above the 4 pending bits: bytes 0x2F
                // 0x01 give instance 0x012.
                bytes |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            instance = bytes & 0xFFF;
            bytes >>= 12;
            shift -= 12;
            // An unsigned 16-bit type and an unsigned 32-bit length follow, for an 8-byte header
            // in all.
            recordType = stream.getUnsignedShort();
            recordLength = stream.getUnsignedInt();
            // skip treats recordLength + 8 past recordStart as the end of this record.
            records.records[records.depth + 1].recordLength = recordLength;
        } catch (IOException ex) {
            // An I/O failure is rethrown wrapped, with the stack's string form as the message.
            throw new TransformException(records.toString(), ex);
        }
    }

    @Override
    final public void writeData() throws IOException {
        int value = 0;

        // Only the 8 header bytes are rewritten, in place; the body is untouched. The stream must
        // also be a WritableStream, or the casts throw ClassCastException.
        stream.setPosition(startPosition);
        int bytes = value;
        int shift = 0;
        bytes |= version << shift;
        shift += 4;
        // Nothing is written on this pass, because only 4 bits are pending.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bytes & 0xFF));
            bytes >>>= 8;
            shift -= 8;
        }
        // Example: version 15 and instance 0x12 give 0x12F with 16 bits pending, so the loop
        // writes 0x2F and then 0x01, the same byte order read uses.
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
            // Object.clone makes a shallow copy, so the copy shares stream and transform; only
            // context is cleared.
            EscherContainerRecord4 copy =
                    (EscherContainerRecord4) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            // Cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void begin(final RecordStack records) throws IOException {
        // The handler receives this object so it can read the parsed header fields; the type it
        // gets comes from the current frame.
        context = records;
        records.handler.startEscherContainerRecord4(records.records[records.depth].recordType, this);
    }

    @Override
    public final void end(final RecordStack records) throws IOException {
        context = records;
        records.handler.endEscherContainerRecord4(records.records[records.depth].recordType);
    }

    @Override
    public void afterChildren(RecordStack records) throws IOException {
    }

    // Walks the child records until the container's length is used up,
    // then moves the parent stream past the container.
    @Override
    public final int skip(final RecordStack records) throws IOException {
        // The loop repeats while nextRecord stays negative; a negative beginRecord result sends it
        // on through state 3.
        int nextRecord = -1;
        final EscherFrame frame = records.records[records.depth];
        frame.closed = false;
        while (nextRecord < 0) {
            switch (frame.state) {
                case 0 :
                    // State 0 moves the parent stream to recordStart + recordLength + 8, just past
                    // this record; a record of length 24 starting at R resumes the parent at R +
                    // 32. Returning 0 ends the walk.
                    records.records[records.depth - 1].stream
                            .setPosition(records.records[records.depth - 1].recordStart
                                    + (records.records[records.depth].recordLength
                                    + 8));
                    nextRecord = 0;
                    continue;
                case 1 :
                case 2 :
                    // Entry states: children are walked only when the version is 15; any other
                    // version is skipped whole through state 0.
                    if (records.records[records.depth].recVersion != 15) {
                        frame.state = 0;
                        continue;
                    }
                    // The counter is saved and restarted so that children count from zero; it is
                    // restored once the body is used up.
                    frame.savedCounter = frame.counter;
                    frame.counter = 0;
                    frame.state = 4;
                    continue;
                case 3 :
                    // Counts the child that has just finished.
                    frame.counter++;
                    // do fallthrough
                case 4 :
                    // Compares the bytes consumed since recordStart, header included, with
                    // recordLength + 8; reaching that value means no children remain.
                    if (records.records[records.depth].stream
                            .getPosition()
                            - records.records[records.depth - 1].recordStart >= records.records[records.depth].recordLength
                            + 8) {
                        frame.counter = frame.savedCounter;
                        frame.state = 0;
                        continue;
                    }
                    // The body is not used up yet, so control leaves the switch to classify the
                    // next child.
                    break;
                case 5 :
                    break;
                case 6 :
                    frame.state = 3;
                    // Each child state sets state 3 before starting its handler, so the child is
                    // counted and the length is rechecked once it returns.
                    nextRecord = records.beginRecord(45, records.transform.handlerACLSID);
                    continue;
                case 7 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(46, records.transform.handlerAColorMRU);
                    continue;
                case 8 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(47, records.transform.handlerASplitMenuColors);
                    continue;
                case 9 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(48, records.transform.handlerCBstoreContainer);
                    continue;
                case 10 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(49, records.transform.handlerABlipJPEG);
                    continue;
                case 11 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(50, records.transform.handlerABlipPNG);
                    continue;
                case 12 :
                    frame.state = 3;
                    nextRecord = records.beginRecord(51, records.transform.handlerABlipDIB);
                    continue;
                case 13 :
                    frame.state = 3;
                    // Unlisted types that EscherRecordHeader.hasRemaining accepts go to the
                    // extra-data handler.
                    nextRecord = records.beginRecord(2, records.transform.handlerExtraData);
                    continue;
                default :
                    // Any state not listed ends the walk through state 0.
                    records.records[records.depth].state = 0;
                    continue;
            }
            // Reached from states 4 and 5; if the body is used up, state 3 then ends the walk.
            if (records.records[records.depth].stream
                    .getPosition()
                    - records.records[records.depth - 1].recordStart >= records.records[records.depth].recordLength
                    + 8) {
                frame.state = 3;
                continue;
            }
            // readRecordType restores the stream position, so the chosen handler reads the child
            // starting from its header.
            frame.state = readRecordType(records);
        }
        return nextRecord;
    }

    // Peeks at the next record's type and returns the state that handles it.
    private int readRecordType(RecordStack records) throws IOException {
        int value = 0;
        int bytes = value;
        // Seeks 2 bytes forward, past the version and instance word, reads the child's type, then
        // seeks back to offset.
        long offset = records.records[records.depth].stream.getPosition();

        records.records[records.depth].stream.setPosition(offset + 2);
        int recordType =
                records.records[records.depth].stream.getUnsignedShort();
        records.records[records.depth].stream.setPosition(offset);
        switch (recordType) {
            case 0xF001 :
                return 12;
            case 0xF006 :
                return 6;
            case 0xF00B :
                return 8;
            case 0xF016 :
                return 7;
            case 0xF11A :
                return 10;
            case 0xF11E :
                return 11;
            case 0xF122 :
                return 9;
            default : {
                // Otherwise state 3, which goes straight back to the length check.
                if (EscherRecordHeader.hasRemaining(records.transform,
                        records.records[records.depth].stream)) {
                    return 13;
                }
                return 3;
            }
        }
    }
}
