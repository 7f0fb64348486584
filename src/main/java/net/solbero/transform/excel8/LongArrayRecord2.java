/*
 * Parses and rewrites a variable-length record: a kind byte, an unsigned 32-bit value held in a
 * long, a 16-bit count, then that many single bytes stored in an int array. read checks the count
 * against a limit before allocating. writeData seeks back to the saved start offset and writes the
 * same fields, taking the loop length from the array rather than from count. enter and exit
 * forward the record and the frame count to the handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel LongArrayRecord2
 */
public final class LongArrayRecord2 implements DataWriter, Cloneable, RecordHandler {

    final Excel8Transform transform;

    /**
     * Create a new LongArrayRecord2 using the associated transform
     */
    public LongArrayRecord2(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new LongArrayRecord2 with no associated transform
     */
    public LongArrayRecord2() {
        this.transform = null;
    }


    // fields
    public short kind;
    /**
     * Held as a long so the full unsigned 32-bit range, 0..4294967295, fits without going
     * negative.
     */
    public long longValue;
    public int count;
    public int[] values;
    // end fields

    public RecordCursor owner;

    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // -> 1 byte, 1 unsigned int, 1 unsigned short, counted by count
            kind = stream.getUnsignedByte();
            longValue = stream.getUnsignedInt();
            count = stream.getUnsignedShort();
            // Counts above 100000 are rejected with a TransformException before any allocation is
            // made.
            if (count > 100000)
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items");
            // The total size is 1 + 4 + 2 + count bytes. A count of 3 gives a 10-byte record, and
            // a count of 0 gives an empty array and a 7-byte record.
            values = new int[count];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }
        } catch (IOException x) {
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        // -> 1 byte, 1 unsigned int, 1 unsigned short, counted by count
        ((WritableStream)stream).putUnsignedByte(kind);
        ((WritableStream)stream).putUnsignedInt(longValue);
        ((WritableStream)stream).putUnsignedShort(count);
        // The loop runs over values.length, so if values is replaced by an array of a different
        // length, count must be changed to match. Otherwise the written count and the written
        // bytes disagree.
        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedByte((short)values[i]);
        }
    }

    @Override
    public Object clone() {
        try {
            LongArrayRecord2 newMe = (LongArrayRecord2)super.clone();
            newMe.owner = null;
            // The clone gets its own copy of the array, so its element edits stay separate from
            // the original.
            newMe.values = values == null ? null : values.clone();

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
     * Event notifier for LongArrayRecord2
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for LongArrayRecord2
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endLongArrayRecord2(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
