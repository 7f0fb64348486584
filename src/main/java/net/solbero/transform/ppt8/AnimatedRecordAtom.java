/*
 * Decodes a record header and reports it to the cursor's handler, then either steps through the
 * record's children or skips its body. The header is a 4-bit version and a 12-bit instance packed
 * into two bytes, then a type and a length. read fills these fields and also stores the version
 * and data length in the next cursor frame. attach and detach pass this object and the frame index
 * to the handler's visit and end callbacks. process runs a small state machine: a version-15
 * record hands each child to the stream handler until its data length is used up, and any other
 * record is skipped whole. writeData relies on the stream and start position saved by read.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class AnimatedRecordAtom
    implements Cloneable, DataWriter, RecordHandler
{
    // Parent transform.
    final Ppt8Transform transform;

    // Data from record header.
    public int recordVersion;
    public int instance;
    public int recordType;
    public int dataLength;

    // Attributes.
    public short count;
    /**
     * Set to true, with count forced to 1, for every version except 15; version 15 sets it to
     * false and leaves count unchanged.
     */
    public boolean animated;

    // Current buffer.
    public RecordCursor owner;         // Cursor owning this handler.
    public RandomAccessReader stream;  // Input stream.
    /**
     * Saved by read so that writeData can seek back and overwrite the header bytes in place.
     */
    public long startPosition;         // Start offset of record.

    // Constructor.
    public AnimatedRecordAtom(Ppt8Transform transform)
    {
        this.transform = transform;
    }

    // Public no-argument constructor.
    public AnimatedRecordAtom()
    {
        this.transform = null;
    }

    // Reader callback.
    @Override
    public final void read(RecordCursor cursor)
        throws java.io.IOException
    {
int bits;
int shift;

        // bits collects input bits and shift counts how many of them are still unused; this lets
        // the 4-bit and 12-bit fields be cut across byte boundaries.
        bits = 0;
        shift = 0;
        try {
            stream = cursor.records[cursor.depth].stream;
            startPosition = stream.getPosition();
            while (shift < 4) {
                bits |= (int)stream.getUnsignedByte() << shift;
                shift += 8;
            }
            // The version is the low nibble of the first byte. For example, first byte 33 (0x21)
            // gives version 1.
            recordVersion = bits & 15;
            bits >>= 4;
            shift -= 4;
            // process checks the mode of its own frame against 15, and this is where that mode
            // comes from.
            cursor.records[cursor.depth + 1].mode = recordVersion;
            while (shift < 12) {
                bits |= (int)stream.getUnsignedByte() << shift;
                shift += 8;
            }
            // The instance is the high nibble of byte one plus all of byte two. Bytes 33 and 3
            // give 2 | 3<<4 = 50, so the range is 0 to 4095.
            instance = bits & 4095;
            bits >>= 12;
            shift -= 12;
            recordType = stream.getUnsignedShort();
            dataLength = stream.getInt();
            // process uses this length both to bound the child loop and to find where the record
            // ends.
            cursor.records[cursor.depth + 1].length = dataLength;
        if (! ((recordVersion == 15) ))
        {
            count = 1;
            animated = true;

        }
        else
        {
            animated = false;

        }
        } catch (java.io.IOException e) {
            // Any I/O failure is wrapped together with the cursor's description, so the error
            // shows where in the record tree it happened.
            throw new TransformException(cursor.toString(), e);
        }
    }

    // Writer callback.
    @Override
    public final void writeData()
        throws java.io.IOException
    {
int bits;
int shift;

        bits = 0;
        shift = 0;
        // read must have run first so that stream and startPosition are set. The stream must also
        // be a WritableStream, or each cast below throws ClassCastException.
        stream.setPosition(startPosition);
        bits |= recordVersion << shift;
        // Only 4 bits are pending, which is fewer than 8, so this loop writes nothing yet.
        shift += 4;
        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            shift -= 8;
        }
        bits |= instance << shift;
        // 16 bits are now pending, so exactly two bytes are written. Version 1 and instance 50
        // give 801, written as 33 then 3, which matches what read decoded. A version above 15 or
        // an instance above 4095 would overlap the neighbouring field.
        shift += 12;
        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            shift -= 8;
        }
        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(dataLength);
        if (animated) {
        }
    }

    // Clone.
    @Override
    public final Object clone() {
        try {
            // The copy is shallow, so it shares stream and the header values, but owner is cleared
            // so the copy is not tied to a cursor.
            AnimatedRecordAtom copy = (AnimatedRecordAtom) super.clone();
            copy.owner = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    // RecordHandler.
    @Override
    public void postRead(RecordCursor cursor)
        throws java.io.IOException
    {
    }
    // RecordHandler.
    @Override
    public final void attach(RecordCursor cursor)
        throws java.io.IOException
    {
        owner = cursor;
        cursor.handler.visitAnimatedRecordAtom(cursor.records[cursor.depth].index, this);
    }

    // RecordHandler.
    @Override
    public final void detach(RecordCursor cursor)
        throws java.io.IOException
    {
        owner = cursor;
        cursor.handler.endAnimatedRecordAtom(cursor.records[cursor.depth].index);
    }

    // RecordHandler.
    @Override
    public final int process(RecordCursor cursor)
        throws java.io.IOException
    {
int result;
ParseFrame frame;

        // A negative result keeps the loop running, so states that only change frame.state go on
        // to the next state within the same call.
        result = -1;
        frame = cursor.records[cursor.depth];
        frame.dirty = false;
        while (result < 0) {
            switch (frame.state) {
                case 0:
                {
                    // Skip forward to the end of the record.
                    cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (8 + cursor.records[cursor.depth].length));
                    // The seek target is the parent's start offset plus the 8 header bytes plus
                    // the data length. For example, start 100 and length 20 leave the parent
                    // stream at 128.
                    result = 0;
                }
                    break;
                case 1:
                case 2:
                {
                    // Loop over children only when the record version is 15.
if ((cursor.records[cursor.depth].mode != 15)) {
    frame.state = 0;
} else {
    // markPosition is where the count of consumed child bytes starts. The frame's count is saved
    // here and restored when the children are done.
    frame.markPosition = frame.stream.getPosition();
    frame.savedCount = frame.count;
    frame.count = 0;
    frame.state = 4;
}
                }
                    break;
                case 3:
                {
                    // Advance to the next child.
                    frame.count++;

                }
                // State 3 falls through into this check after counting a child. If another child
                // fits, this state falls through into state 5.
                case 4:
                {
                    // Check for more children within the record.
                if ((Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) && ( frame.stream.getPosition() - frame.markPosition ) < cursor.records[cursor.depth].length)) {

                } else {
                    // The loop stops when no data is left or the bytes consumed reach the data
                    // length. For example, with length 40, a position 40 bytes past the mark stops
                    // it, while 32 bytes past it does not.
                    frame.count = frame.savedCount;
                    frame.state = 0;
                    continue;
                }


                }
                case 5:
                {
                    // parent entryHandler call
                    frame.state = 3;
                    // State 3 is set before the hand-off, so that on return the next child is
                    // counted and the length check runs again. A negative result from the handler
                    // keeps this loop going.
                    result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);

                }
                    break;
                default:
                {
                    // Any unknown state falls back to skipping to the end of the record.
                    cursor.records[cursor.depth].state = 0;
                }
                    break;
            }
        }
        return result;
    }

}
