/*
 * Reads a six-byte header of three unsigned 16-bit fields and hands its length and count to the
 * next-deeper cursor frame, then walks that many child records. The cursor calls read first, then
 * enter, which reports the record to its handler, then handle one or more times. handle keeps its
 * progress in the frame's state, offset and extra fields, so it can return after each child and
 * resume on the next call. Once every child is done it moves the parent stream past the record and
 * returns 0, and writeData rewrites the three header fields in place.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountedRecord
    implements Cloneable, DataWriter, RecordHandler
{

    final Excel8Transform transform;

    public int firstRow;
    public int length;
    public int count;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public CountedRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public CountedRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            firstRow = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            // handle reads length and limit from frames[cursor.depth], so these values reach it
            // only if cursor.depth is one higher by the time handle runs.
            cursor.frames[cursor.depth + 1].length = length;
            count = stream.getUnsignedShort();
            cursor.frames[cursor.depth + 1].limit = count;
        } catch (IOException ex) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void writeData()
        throws IOException
    {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(firstRow);
        ((WritableStream) stream).putUnsignedShort(length);
        ((WritableStream) stream).putUnsignedShort(count);
    }

    @Override
    public final Object clone() {
        try {
            CountedRecord newObj = (CountedRecord) super.clone();
            newObj.context = null;
            return newObj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.endCountedRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor)
        throws IOException
    {
        // -1 keeps the loop going. The loop stops as soon as a step yields a code of 0 or more,
        // and that code is returned to the cursor.
        int returnCode = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        // resumable loop over the child records; the phase survives between calls
        while (returnCode < 0) {
            switch (frame.state) {
                case 0:
                    // Moves the parent stream to its frame position plus length plus 4, so reading
                    // resumes after this record however much the children consumed. For example,
                    // position 100 and length 20 give 124.
                    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
                    returnCode = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    // Starting the walk parks the previous offset in extra; the end check restores
                    // it.
                    frame.extra = frame.offset;
                    frame.offset = 0;
                    frame.state = 5;
                    break;
                case 4:
                    // Resuming after a child moves to the next child index, then falls through to
                    // the end check.
                    frame.offset++;
                case 5:
                    // With a limit of 2, children 0 and 1 are begun, then offset is restored and
                    // the state becomes 0. With a limit of 0, it goes straight to state 0 and
                    // begins no child.
                    if (frame.offset == cursor.frames[cursor.depth].limit) {
                        frame.offset = frame.extra;
                        frame.state = 0;
                    } else {
                        frame.state = 4;
                        // A code of 0 or more leaves the loop with state 4 saved, so the next call
                        // advances offset. A negative code loops at once into state 4 for the next
                        // child.
                        returnCode = cursor.beginRecord(200, cursor.transform.childHandler);
                    }
                    break;
                default:
                    // An unknown state is reset to 0, which finishes the record on the next pass.
                    cursor.frames[cursor.depth].state = 0;
            }
        }
        return returnCode;
    }
}
