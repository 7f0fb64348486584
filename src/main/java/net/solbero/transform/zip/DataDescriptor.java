/*
 * Maps a data descriptor between binary form and fields: an unsigned crc followed by two
 * eight-byte sizes, with no signature read. read captures the stream and start position from the
 * cursor's top frame. writeData seeks back there and rewrites the three values in the same order.
 * write and writeDefault pass this object or the end event to the cursor's handler, which must be
 * non-null.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Definition for data descriptor.
 * @see ZipTransform
 */
public final class DataDescriptor implements Cloneable, DataWriter, ZipItemHandler {

    final ZipTransform transform;

    public long crc;
    public long compressedSize;
    public long uncompressedSize;
    /**
     * Cursor passed to the last {@link #write} or {@link #writeDefault} call.
     */
    public ZipCursor context;

    public RandomAccessReader stream;
    public long startPosition;

    public DataDescriptor(ZipTransform transform) {
        this.transform = transform;
    }

    public DataDescriptor() {
        transform = null;
    }

    /**
     * Read binary data into Java object.
     */
    @Override
    public final void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            crc = stream.getUnsignedInt();
            // The sizes are read as signed longs, so a stored value above Long.MAX_VALUE shows up
            // negative; writeData puts back the same bits.
            compressedSize = stream.getLong();
            uncompressedSize = stream.getLong();
        } catch (IOException ex) {
            // A failed read, such as the stream ending before the second size, becomes a
            // TransformException whose message is the cursor's text form.
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /**
     * Write the fields back to their stream position.
     */
    @Override
    public final void writeData() throws IOException {
        // Requires an earlier read, and the stream must be a WritableStream at run time.
        stream.setPosition(startPosition);
        ((WritableStream)stream).putUnsignedInt(crc);
        ((WritableStream)stream).putLong(compressedSize);
        ((WritableStream)stream).putLong(uncompressedSize);
    }

    /** Create a (clean) copy of this handler. */
    @Override
    public final Object clone() {
        try {
            // All three values are primitives, so the shallow copy shares only stream and
            // transform with this object.
            DataDescriptor clone = (DataDescriptor)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ZipCursor cursor) throws IOException {
    }

    @Override
    public final void write(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.visitDataDescriptor(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public final void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endDataDescriptor(cursor.frames[cursor.depth].state);
    }

    @Override
    public final int step(ZipCursor cursor) throws IOException {
        return 0;
    }

    /** Tests whether any data remains in the stream after its current position. */
    public static boolean hasRemaining(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // When the position has reached the size, this returns false.
        return (stream.getPosition() < stream.getSize());
    }
}
