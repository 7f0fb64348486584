package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * Archive extra data record: signature, length and the extra field data, kept as a range over the
 * stream.
 */
public final class BlobItem implements Cloneable, ZipItemHandler {
    final ZipTransform transform;

    public long valueA;
    public long length;
    public StreamRange blob;
    public ZipCursor context;
    public RandomAccessReader stream;
    public long offset;

    public BlobItem(ZipTransform transform) {
        this.transform = transform;
    }

    public BlobItem() {
        this.transform = null;
    }

    @Override
    public void read(ZipCursor cursor) throws IOException {
        try {
            // The stream and the record's start stay with the item, so handlers can reach the raw
            // bytes after read returns.
            stream = cursor.frames[cursor.depth].stream;
            offset = stream.getPosition();
            valueA = stream.getUnsignedInt();
            length = stream.getUnsignedInt();
            // The length is an unsigned 32-bit value. It is checked against the bytes left before
            // any range is built or skipped.
            if (length > stream.getSize() - stream.getPosition()) {
                throw new TransformException("Invalid archive extra data length " + length);
            }
            // The extra field data is not read here; the range refers to the stream, and skip puts
            // the next record right after it.
            blob = new StreamRange(stream, stream.getPosition(), (int) length);
            stream.skip((int) length);
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public Object clone() {
        try {
            BlobItem that = (BlobItem) super.clone();
            // A clone keeps no cursor; write and writeDefault set it again.
            that.context = null;
            return that;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ZipCursor cursor) throws IOException {
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.visitBlobItem(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endBlobItem(cursor.frames[cursor.depth].state);
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        // No children: read takes the whole record.
        return 0;
    }

    /**
     * Tests for the archive extra data signature at the current position, which is left unchanged.
     */
    public static boolean matches(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // The position is restored in finally, so a failed read still leaves it unchanged.
        long savePosition = stream.getPosition();
        try {
            return stream.getUnsignedInt() == 0x8064B50;
        } catch (IOException ex) {
            return false;
        } finally {
            stream.setPosition(savePosition);
        }
    }
}
