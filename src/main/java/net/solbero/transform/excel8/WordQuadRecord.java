/*
 * Parses and rewrites an eight-byte record of two unsigned and two signed 16-bit values, and
 * drives child parsing through a small state machine in handle. handle loops on the current
 * frame's state, counts children in pending, and begins one child record for each matching
 * signature until a state produces a result. hasMarker is a standalone peek that tests whether the
 * next unsigned short equals 89 and restores the stream position afterwards.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel WordQuadRecord
 */
public final class WordQuadRecord implements DataWriter, Cloneable, RecordHandler {

    final Excel8Transform transform;

    /**
     * Create a new WordQuadRecord using the associated transform
     */
    public WordQuadRecord(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new WordQuadRecord with no associated transform
     */
    public WordQuadRecord() {
        this.transform = null;
    }


    // fields
    public int first;
    public int second;
    /**
     * Signed shorts read and written with the signed accessors, so values from -32768 to 32767
     * round-trip.
     */
    public short third;
    public short fourth;
    // end fields

    public RecordCursor owner;

    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // -> 2 unsigned shorts, 2 shorts
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            third = stream.getShort();
            fourth = stream.getShort();
        } catch (IOException x) {
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        // -> 2 unsigned shorts, 2 shorts
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedShort(second);
        ((WritableStream)stream).putShort(third);
        ((WritableStream)stream).putShort(fourth);
    }

    @Override
    public Object clone() {
        try {
            WordQuadRecord newMe = (WordQuadRecord)super.clone();
            newMe.owner = null;

            return newMe;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
        return;
    }

    /**
     * Event notifier for WordQuadRecord
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for WordQuadRecord
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endWordQuadRecord(myOwner.frames[myOwner.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // -1 means no result yet and keeps the loop running. A result is set only in state 0 or by
        // beginRecord.
        int returnValue = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        // state machine: look for the next child record and begin it once found
        while (returnValue < 0) {
            switch(frame.state) {
            case 0:
                returnValue = 0;
                break;
            case 1:
            case 2:
            case 3:
                // The starting states save the current pending count and reset it to 0 before
                // scanning, so a failed scan can restore it.
                frame.savedBase = frame.pending;
                frame.pending = 0;
                frame.state = 5;
                break;
            case 4:
                // State 4 is left set after a child has been begun, so a later pass counts that
                // child here and then falls through to look for another.
                frame.pending++;
                /* fall through */
            case 5:
                if (!ConditionalRecord.isExcelSignature(cursor.transform,frame.stream)) {
                    // With no further signature, pending returns to the value saved on entry, and
                    // state 0 ends the loop with 0 on the next pass.
                    frame.pending = frame.savedBase;
                    frame.state = 0;
                    break;
                }
                frame.state = 4;
                // The state is set to 4 before beginRecord, so the next call counts this child. If
                // beginRecord returns a negative value, the loop goes on in state 4 at once.
                returnValue = cursor.beginRecord(25,cursor.transform.markerHandler);
                break;
            default:
                // Any unknown state is reset to 0, which ends the loop with 0 on the next pass.
                cursor.frames[cursor.depth].state = 0;
                break;
            }
        }
        return returnValue;
    }

    public static boolean hasMarker(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        // Peeks at the next two bytes. It returns true only when they read as the unsigned value
        // 89 and false on an IOException. The finally block restores the saved position in both
        // cases, so the caller sees no stream movement.
        long savedPosition = stream.getPosition();
        boolean result = true;
        int pending = 0;
        int stored = 0;
        try {
            stream.setPosition(savedPosition + 0);
            result &= stream.getUnsignedShort() == 89;
        } catch (IOException ioe) {
            return false;
        } finally {
            stream.setPosition(savedPosition);
        }
        return result;
    }

}
