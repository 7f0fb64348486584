/*
 * Reads and rewrites a record made of a single unsigned kind byte. read saves the frame's stream
 * and the byte's offset, and writeData seeks back there to write the byte, which may have changed,
 * leaving the rest of the stream untouched. enter and exit forward the record and the current
 * frame's count to the cursor's handler; finish does nothing and handle returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel ByteOnlyRecord
 */
public final class ByteOnlyRecord implements DataWriter, Cloneable, RecordHandler {

    final Excel8Transform transform;

    /**
     * Create a new ByteOnlyRecord using the associated transform
     */
    public ByteOnlyRecord(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new ByteOnlyRecord with no associated transform
     */
    public ByteOnlyRecord() {
        this.transform = null;
    }


    // fields
    public short kind;
    // end fields

    public RecordCursor owner;

    /**
     * Both are set by read, and writeData relies on them, so read must come first.
     */
    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // The position is taken before the byte is read, so it points at the kind byte itself.
            position = stream.getPosition();
            // -> 1 byte
            kind = stream.getUnsignedByte();
        } catch (IOException x) {
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        // -> 1 byte
        ((WritableStream)stream).putUnsignedByte(kind);
    }

    @Override
    public Object clone() {
        try {
            ByteOnlyRecord newMe = (ByteOnlyRecord)super.clone();
            // Clearing owner detaches the clone from its cursor; the stream and offset stay
            // shared.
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
     * Event notifier for ByteOnlyRecord
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for ByteOnlyRecord
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endByteOnlyRecord(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        // Returns 0 without moving any stream or changing the frame.
        return 0;
    }
}
