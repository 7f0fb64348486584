/*
 * Parses and rewrites a fixed 8-byte record (two unsigned shorts, two unsigned bytes, one unsigned
 * short), then walks the child records that follow it. read keeps the stream and start offset so
 * writeData can later overwrite the same bytes. It also hands the second short and the two bytes
 * to the next frame as length, flagsA and flagsB. handle runs a state machine on the current
 * frame: it counts children up to flagsA minus flagsB, peeks each child's first byte through
 * selectState to choose which record to begin, and finally seeks the parent stream past the
 * record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Transforms one record type together with the child records
 * that follow it.
 */

public final class ConditionalRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Transform this handler belongs to; null when built with the no-argument constructor.
     */
    final Excel8Transform transform;

    /**
     * Creates a new instance bound to the given transform.
     */

    public ConditionalRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public ConditionalRecord() {
        transform = null;
    }

    // Persistent fields

    public int firstValue;
    public int secondValue;
    public short rowSpan;
    public short colSpan;
    public int thirdValue;

    // Transient fields

    public RecordCursor context;
    /**
     * Set by read and needed by writeData, which writes back at exactly this offset.
     */
    public RandomAccessReader stream;
    public long startOffset;

    /**
     * Reads and parses the record data from the current frame's stream.
     *
     * @param   context the record cursor
     */

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            stream = context.frames[context.depth].stream;
            startOffset = stream.getPosition();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
            // The length, flagsA and flagsB go into the frame one level deeper than the one being
            // read. handle later reads them from frames[context.depth]; it uses length to seek
            // past the record and flagsA minus flagsB as the number of children to visit.
            context.frames[context.depth+1].length = secondValue;
            rowSpan = stream.getUnsignedByte();
            context.frames[context.depth+1].flagsA = rowSpan;
            colSpan = stream.getUnsignedByte();
            context.frames[context.depth+1].flagsB = colSpan;
            thirdValue = stream.getUnsignedShort();
        } catch (IOException ioe) {
            // Any read failure is rethrown as a TransformException carrying the cursor's
            // description.
            throw new TransformException(context.toString(), ioe);
        }
    }


    /**
     * Writes the fields back at the offset they were read from.
     */

    @Override
    public final void writeData() throws IOException {
        // Requires an earlier read so stream is set, and the cast fails with a ClassCastException
        // if the stream is not a WritableStream. Fields go out in read order, so the same 8 bytes
        // are replaced in place.
        stream.setPosition(startOffset);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedByte(rowSpan);
        ((WritableStream) stream).putUnsignedByte(colSpan);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
    }

    /**
     * Returns a copy of this instance.
     */

    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream and startOffset are shared, so writeData on the copy writes to
            // the same place; only context is cleared.
            ConditionalRecord copy = (ConditionalRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * No finishing work is needed for this record.
     */

    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    @Override
    public final void enter(RecordCursor context) throws IOException {
        // Keeps the cursor and reports this parsed record to the cursor's handler under the
        // current frame's count.
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        // Signals the end of this record to the cursor's handler, using the same frame count as
        // enter.
        this.context = context;
        context.handler.endConditionalRecord(context.frames[context.depth].count);
    }

    /**
     * Steps through the child records of this record, then moves the
     * parent stream past it (length plus 4 header bytes).
     * @return  0 when done, otherwise the result of starting a child record
     */

    @Override
    public final int handle(RecordCursor context) throws IOException {

        // -1 means keep stepping. A value of 0 or more, from case 0 or from beginRecord, ends the
        // loop and is returned to the cursor.
        int numberOfLevelsToExit = -1;
        TransformState frame =
            context.frames[context.depth];
        frame.done = false;

        while (numberOfLevelsToExit < 0) {
            switch (frame.state) {

                // An unknown state falls back to 0, which finishes the record.
                default:
                    context.frames[context.depth].state = 0;
                    continue;

                case 0:
                    // Seeks the parent stream to its saved position plus this record's length plus
                    // 4; for position 100 and length 20 the parent resumes at 124.
                    context.frames[context.depth-1].stream.setPosition(
                        context.frames[context.depth-1].position
                        + (context.frames[context.depth].length
                            + 4));
                    numberOfLevelsToExit = 0;
                    continue;

                case 1:
                case 2:
                    // States 1 and 2 start the child loop. The current pending value is saved in
                    // frame.depth (a frame field, not context.depth), and pending is reset to 0 so
                    // it can count children.
                    frame.depth = frame.pending;
                    frame.pending = 0;
                    frame.state = 4;
                    continue;

                case 3:
                    // State 3 is reached after a child record has been begun, so it counts that
                    // child before making the same test as state 4.
                    frame.pending++;
                    // With rowSpan 5 and colSpan 2 the loop visits 3 children. Once pending
                    // reaches the difference, the saved value is put back and the record ends.
                    if (frame.pending
                            == context.frames[context.depth].flagsA
                                - context.frames[context.depth].flagsB) {
                        frame.pending = frame.depth;
                        frame.state = 0;
                        continue;
                    }
                    frame.state = selectState(context);
                    continue;

                // State 4 tests the count without adding to it, so when flagsA equals flagsB the
                // record ends before any byte is peeked.
                case 4:
                    if (frame.pending
                            == context.frames[context.depth].flagsA
                                - context.frames[context.depth].flagsB) {
                        frame.pending = frame.depth;
                        frame.state = 0;
                        continue;
                    }
                    frame.state = selectState(context);
                    continue;

                // Each child case sets state 3 first, so the next pass through the loop, in this
                // call or a later one, counts the finished child. Codes 203 to 206 are passed to
                // beginRecord with the transform's opaqueRecord handler.
                case 5:
                    frame.state = 3;
                    numberOfLevelsToExit =
                        context.beginRecord(
                            203, context.transform.opaqueRecord);
                    continue;

                case 6:
                    frame.state = 3;
                    numberOfLevelsToExit =
                        context.beginRecord(
                            204, context.transform.opaqueRecord);
                    continue;

                case 7:
                    frame.state = 3;
                    numberOfLevelsToExit =
                        context.beginRecord(
                            205, context.transform.opaqueRecord);
                    continue;

                case 8:
                    frame.state = 3;
                    numberOfLevelsToExit =
                        context.beginRecord(
                            206, context.transform.opaqueRecord);
                    continue;

            }
        }
        return numberOfLevelsToExit;
    }

    /**
     * Checks for the unsigned short 90 at the current position; the
     * stream position is restored afterwards.
     */

    public static boolean isExcelSignature(
        ParentedTransform transform, RandomAccessReader stream)
            throws IOException {
        int bitCursor = 0, byteCursor = 0;
        long streamPosition;
        // Saves the position so the check does not consume bytes; the finally block restores it
        // even when reading fails.
        streamPosition = stream.getPosition();
        try {
            stream.setPosition(streamPosition + 0);
            // True only when the two bytes at the position read as the unsigned short 90; a read
            // error yields false instead of an exception.
            return true &&
                stream.getUnsignedShort() == 90
                ;
        } catch (IOException ioe) {
            return false;
        } finally {
            stream.setPosition(streamPosition);
        }
    }

    // Peeks at the next byte without consuming it and picks the state for it.
    private int selectState(
        RecordCursor context) throws IOException {
        int bitCursor = 0, byteCursor = 0;
        long streamPosition;
        // Reads one byte at the current position, then seeks back so the chosen child record
        // starts at that byte.
        streamPosition = context.frames[context.depth]
            .stream.getPosition();
        context.frames[context.depth].stream
            .setPosition(streamPosition + 0);
        short identifier =
            context.frames[context.depth].stream.getUnsignedByte();
        context.frames[context.depth].stream
            .setPosition(streamPosition);
        // Identifiers 1, 2, 4 and 16 map to states 5 to 8, which begin codes 203 to 206. Any other
        // byte returns state 0, which ends the child loop even if fewer than flagsA minus flagsB
        // children were seen.
        switch(identifier) {

            case 1:
                return 5;

            case 2:
                return 6;

            case 4:
                return 7;

            case 16:
                return 8;

            default:
                return 0;

        }
    }

}
