package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Zip64 end of central directory locator: signature, the disk holding the zip64 end record, the
 * offset of that record and the total number of disks.
 */
public final class ZipHeaderItem implements Cloneable, DataWriter, ZipItemHandler {
    final ZipTransform transform;

    public long signature;
    public long startDisk;
    public long relativeOffset;
    public long totalDisks;
    public ZipCursor context;
    public RandomAccessReader stream;
    public long offset;

    public ZipHeaderItem(ZipTransform transform) {
        this.transform = transform;
    }

    public ZipHeaderItem() {
        this.transform = null;
    }

    @Override
    public void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // writeData rewrites from this offset, so it is taken before the reads advance the
            // stream.
            offset = stream.getPosition();
            signature = stream.getUnsignedInt();
            startDisk = stream.getUnsignedInt();
            // Only the record offset is eight bytes; the other fields are four bytes each, so the
            // locator is 4 + 4 + 8 + 4 = 20 bytes.
            relativeOffset = stream.getLong();
            totalDisks = stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        // The same 20 bytes are written back in read order, including the signature field.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedInt(signature);
        ((WritableStream) stream).putUnsignedInt(startDisk);
        ((WritableStream) stream).putLong(relativeOffset);
        ((WritableStream) stream).putUnsignedInt(totalDisks);
    }

    @Override
    public Object clone() {
        try {
            ZipHeaderItem that = (ZipHeaderItem) super.clone();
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
        cursor.handler.visitZipHeaderItem(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endZipHeaderItem(cursor.frames[cursor.depth].state);
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        // A leaf: read takes the whole locator.
        return 0;
    }

    /**
     * Tests for the locator signature at the current position, which is left unchanged.
     */
    public static boolean isLocator(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // The position is restored even when fewer than four bytes remain; that case returns
        // false.
        long savePosition = stream.getPosition();
        try {
            return stream.getUnsignedInt() == 0x7064B50;
        } catch (IOException ex) {
            return false;
        } finally {
            stream.setPosition(savePosition);
        }
    }
}
