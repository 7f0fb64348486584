/*
 * Parses a five-byte record: a kind byte followed by four bytes that are not decoded but are
 * captured as a StreamRange over the same stream. read saves the start offset, reads the kind,
 * builds the range at the current position and skips past it, leaving the stream after the record.
 * writeData rewrites only the kind byte at the saved offset. enter and exit notify the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel ByteAndSliceRecord
 */
public final class ByteAndSliceRecord implements DataWriter, Cloneable, RecordHandler {

    /**
     * Null when built with the no-argument constructor; no method here uses it.
     */
    final Excel8Transform transform;

    /**
     * Create a new ByteAndSliceRecord using the associated transform
     */
    public ByteAndSliceRecord(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new ByteAndSliceRecord with no associated transform
     */
    public ByteAndSliceRecord() {
        this.transform = null;
    }


    // fields
    public short kind;
    // end fields

    public RecordCursor owner;

    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            kind = stream.getUnsignedByte();
            // -> 1 byte, slice 4 bytes
            slice = new StreamRange(stream,stream.getPosition(),4);
            stream.skip(4);
        } catch (IOException x) {
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        // only the leading byte is written; the slice stays in place
        ((WritableStream)stream).putUnsignedByte(kind);
    }

    @Override
    public Object clone() {
        try {
            ByteAndSliceRecord newMe = (ByteAndSliceRecord)super.clone();
            // Only owner is reset after the shallow copy, so the clone shares the same slice
            // object and stream.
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

    // slices on this component
    public StreamRange slice;
    // end slices

    /**
     * Event notifier for ByteAndSliceRecord
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for ByteAndSliceRecord
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endByteAndSliceRecord(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
