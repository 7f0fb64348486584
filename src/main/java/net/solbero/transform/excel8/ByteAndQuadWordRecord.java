/*
 * Parses and rewrites a nine-byte record: a kind byte followed by four unsigned 16-bit values.
 * read saves the frame's stream and start offset, and writeData seeks back there and writes the
 * fields in the same order. Field edits made between the two calls therefore replace the original
 * bytes in place. enter and exit pass the record and the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel ByteAndQuadWordRecord
 */
public final class ByteAndQuadWordRecord implements DataWriter, Cloneable, RecordHandler {

    /**
     * Null when built with the no-argument constructor; no method here uses it.
     */
    final Excel8Transform transform;

    /**
     * Create a new ByteAndQuadWordRecord using the associated transform
     */
    public ByteAndQuadWordRecord(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new ByteAndQuadWordRecord with no associated transform
     */
    public ByteAndQuadWordRecord() {
        this.transform = null;
    }


    // fields
    public short kind;
    public int first;
    public int second;
    public int third;
    public int fourth;
    // end fields

    public RecordCursor owner;

    /**
     * Offset of the kind byte; writeData returns here before writing.
     */
    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // -> 1 byte, 4 unsigned shorts
            kind = stream.getUnsignedByte();
            // Each value is read as unsigned, giving 0..65535 in an int, so writing it back needs
            // no sign handling.
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            third = stream.getUnsignedShort();
            fourth = stream.getUnsignedShort();
        } catch (IOException x) {
            // Any IOException becomes a TransformException that carries the cursor's text.
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        // Without this seek, the write would land wherever the shared stream was last left.
        stream.setPosition(position);
        // -> 1 byte, 4 unsigned shorts
        ((WritableStream)stream).putUnsignedByte(kind);
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedShort(second);
        ((WritableStream)stream).putUnsignedShort(third);
        ((WritableStream)stream).putUnsignedShort(fourth);
    }

    @Override
    public Object clone() {
        try {
            ByteAndQuadWordRecord newMe = (ByteAndQuadWordRecord)super.clone();
            // All fields are primitives, so the shallow copy is complete once owner is cleared.
            // The clone still points at the same stream and offset.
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
     * Event notifier for ByteAndQuadWordRecord
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        // The cursor is stored as owner before the handler is notified. The handler then receives
        // this record together with the current frame's count.
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for ByteAndQuadWordRecord
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endByteAndQuadWordRecord(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
