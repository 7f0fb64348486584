/*
 * Parses and rewrites a fixed ten-byte record: one kind byte followed by nine unsigned bytes held
 * in an int array. read saves the current frame's stream and start offset, and writeData seeks
 * back to that offset and writes the same layout in place, so read must run before writeData.
 * enter and exit report the record to the cursor's handler with the current frame's count, while
 * finish does nothing and handle only returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel ByteAndArrayRecord
 */
public final class ByteAndArrayRecord implements DataWriter, Cloneable, RecordHandler {

    /**
     * Set once by the constructor and null when the no-argument constructor is used; no method
     * here reads it.
     */
    final Excel8Transform transform;

    /**
     * Create a new ByteAndArrayRecord using the associated transform
     */
    public ByteAndArrayRecord(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new ByteAndArrayRecord with no associated transform
     */
    public ByteAndArrayRecord() {
        this.transform = null;
    }


    // fields
    public short kind;
    public int[] values;
    // end fields

    public RecordCursor owner;

    /**
     * Saved by read so writeData can overwrite exactly the bytes that were parsed.
     */
    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // -> 1 byte, array size 9
            kind = stream.getUnsignedByte();
            // The length is fixed at nine, so a read always consumes ten bytes. For example, a
            // record starting at offset 100 leaves the stream at 110.
            values = new int[9];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }
        } catch (IOException x) {
            // Read failures are rethrown with the cursor's text as the message.
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        // -> 1 byte, array size 9
        ((WritableStream)stream).putUnsignedByte(kind);
        // Each int is narrowed to short before it is written; values filled in by read are always
        // in 0..255.
        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedByte((short)values[i]);
        }
    }

    @Override
    public Object clone() {
        try {
            ByteAndArrayRecord newMe = (ByteAndArrayRecord)super.clone();
            // The clone is detached from its cursor and gets its own copy of the array, so edits
            // to one copy's values do not reach the other. The stream and position are still
            // shared.
            newMe.owner = null;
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
     * Event notifier for ByteAndArrayRecord
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for ByteAndArrayRecord
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endByteAndArrayRecord(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
