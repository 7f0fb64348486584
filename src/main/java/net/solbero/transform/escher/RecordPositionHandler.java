/*
 * Marks a stream position without consuming bytes and drives a run of child records. read only
 * notes the current offset, and writeData only seeks back to it, writing nothing. skip begins
 * extra-data records repeatedly; when fewer than 8 bytes remain, it hands them to the record
 * handler with a byte limit. It stops once EscherRecordSequence.hasRemaining is false after at
 * least one child, and never moves the parent stream.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RecordPositionHandler
    implements
        Cloneable,
        DataWriter,
        EscherRecordHandler {
    public RandomAccessReader stream;
    /**
     * Offset noted by read; writeData seeks the stream back here.
     */
    public long savedPosition;

    public RecordStack context;

    final EscherTransform transform;

    public RecordPositionHandler(final EscherTransform transform) {
        this.transform = transform;
    }

    public RecordPositionHandler() {
        transform = null;
    }

    @Override
    public final void read(final RecordStack records) throws IOException {
        try {
            stream = records.records[records.depth].stream;
            savedPosition = stream.getPosition();
        } catch (IOException ex) {
            throw new TransformException(records.toString(), ex);
        }
    }

    @Override
    final public void writeData() throws IOException {
        // Only seeks, so no cast to WritableStream is needed.
        stream.setPosition(savedPosition);
    }

    @Override
    public final Object clone() {
        try {
            // The shallow copy shares stream and transform; context is reset.
            RecordPositionHandler copy = (RecordPositionHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void begin(final RecordStack records) throws IOException {
        // Passes this object to the handler along with the current frame's type.
        context = records;
        records.handler.startRecordPositionHandler(records.records[records.depth].recordType, this);
    }

    @Override
    public final void end(final RecordStack records) throws IOException {
        context = records;
        records.handler.endRecordPositionHandler(records.records[records.depth].recordType);
    }

    @Override
    public void afterChildren(RecordStack records) throws IOException {
    }

    // Reads a sequence of records, then any trailing bytes as a byte array record.
    @Override
    public final int skip(final RecordStack records) throws IOException {
        // Loops until beginRecord returns a non-negative value or state 0 is reached.
        int nextRecord = -1;
        final EscherFrame frame = records.records[records.depth];
        frame.closed = false;
        while (nextRecord < 0) {
            switch (frame.state) {
                case 0 :
                    // Returns 0 without repositioning the parent stream, which stays where the
                    // last child left it.
                    nextRecord = 0;
                    continue;
                case 1 :
                case 2 :
                    // Counts children from zero and keeps the outer count for restoring later.
                    frame.savedCounter = frame.counter;
                    frame.counter = 0;
                    frame.state = 4;
                    continue;
                case 3 :
                    frame.counter++;
                    // do fallthrough
                case 4 :
                    // Because counter must be at least 1, the first pass always begins one
                    // extra-data record, even when hasRemaining is false.
                    if (frame.counter >= 1
                            && !EscherRecordSequence.hasRemaining(records.transform,
                                    frame.stream)) {
                        frame.counter = frame.savedCounter;
                        frame.state = 0;
                        continue;
                    }
                    break;
                case 5 :
                    break;
                case 6 :
                    // Remaining is getSize() minus the bytes consumed since recordStart; 8 or more
                    // leave room for another header, so the walk returns to state 3. Example: size
                    // 100 with 90 consumed leaves 10.
                    if (records.records[records.depth].stream
                            .getSize()
                            - (records.records[records.depth].stream
                                    .getPosition() - records.records[records.depth - 1].recordStart) >= 8) {
                        frame.state = 3;
                        continue;
                    }
                    if (!EscherByteArrayRecord.hasRemaining(
                            records.transform, frame.stream)) {
                        // Nothing left for a byte array, so the loop returns to state 3, which stops it.
                        frame.state = 3;
                        continue;
                    }
                    // Example: size 100 with 94 consumed passes a limit of 6 to the record
                    // handler; the int cast truncates the long.
                    frame.state = 3;
                    nextRecord = records.beginRecordWithLimit(3,
                            records.transform.handlerRecord, (int) (records.records[records.depth].stream
                                    .getSize()
                                    - (records.records[records.depth].stream
                                            .getPosition() - records.records[records.depth - 1].recordStart)));
                    continue;
                default :
                    // Unlisted states end the walk through state 0.
                    records.records[records.depth].state = 0;
                    continue;
            }
            // Begins one extra-data record; state 6 then handles the bytes left after it returns.
            frame.state = 6;
            nextRecord = records.beginRecord(2, records.transform.handlerExtraData);
        }
        return nextRecord;
    }
}
