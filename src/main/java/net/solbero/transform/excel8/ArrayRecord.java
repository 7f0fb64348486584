/*
 * Parses and rewrites a fixed-layout record. The record is a one-byte type, a four-byte count, a
 * two-byte item count and then that many one-byte items. read() notes where the record starts in
 * the current frame's stream and fills the public fields. writeData() seeks back to that start and
 * writes the fields in the same order, so read() must run first. enter() and exit() pass the
 * cursor's frame count to the cursor's handler, and handle() reads nothing and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class ArrayRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    final Excel8Transform transform;

    public short type;
    public long count;
    public int itemCount;

    public int[] items;

    public RecordCursor currentRecord;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public ArrayRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public ArrayRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
            throws IOException {
        try {
            // The stream and start offset are kept so writeData() can later overwrite the same
            // bytes in place.
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            type = stream.getUnsignedByte();
            count = stream.getUnsignedInt();
            itemCount = stream.getUnsignedShort();

            // The count is checked before the array is allocated, so an item count above 100000
            // fails with a TransformException rather than sizing the array.
            if (itemCount>100000) {
                throw new net.solbero.core.TransformException(
                        "Attempted to allocate an array of "+
                        itemCount+" items. The limit is 100000 items");
            }

            items = new int[itemCount];
            for (int i = 0; i<items.length; i++) {
                items[i] = stream.getUnsignedByte();
            }

        } catch (IOException x) {
            // Any read failure is rethrown with the cursor's description attached, so the error
            // shows where in the record tree it happened.
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        // Writing starts at the offset captured by read(). The stream must also be a
        // WritableStream, or the casts below throw ClassCastException.
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedByte(type);
        ((net.solbero.core.WritableStream) stream).putUnsignedInt(count);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(itemCount);

        // Each item was read with getUnsignedByte, so it lies in 0 to 255 and comes through the
        // narrowing to short unchanged.
        for (int i = 0; i<items.length; i++) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)items[i]);
        }

    }

    @Override
    public final Object clone() {
        try {
            ArrayRecord o = (ArrayRecord)super.clone();
            // Object.clone copies fields shallowly, so the copy shares stream and transform with
            // the original. The copy loses the cursor link and gets its own items array, so
            // editing its items leaves the original's untouched.
            o.currentRecord = null;
            o.items = items == null ? null : (this.items).clone();
            return o;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void finish(final RecordCursor cursor)
            throws IOException {
    }


    @Override
    public final void enter(final RecordCursor cursor)
            throws IOException {
        currentRecord = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(final RecordCursor cursor)
            throws IOException {
        currentRecord = cursor;
        cursor.handler.endArrayRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor)
            throws IOException {
        int rc = 0;
        return rc;
    }

}
