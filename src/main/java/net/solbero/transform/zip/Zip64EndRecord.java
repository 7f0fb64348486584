/*
 * Maps a zip64 end record between binary form and fields. read takes the fixed part from the
 * cursor's top frame, validates recordSize, keeps whatever follows as extraData (a range over the
 * same stream) and then skips past it. writeData seeks back to startPosition and rewrites only the
 * fixed fields. write and writeDefault record the cursor and pass this object or the end event to
 * the cursor's handler, which must be non-null.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.StreamRange;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Definition for zip64 end record.
 * @see ZipTransform
 */
public final class Zip64EndRecord implements Cloneable, DataWriter, ZipItemHandler {

    final ZipTransform transform;

    public long signature;
    /**
     * read treats recordSize as the 44 bytes of fixed fields after it plus the length of
     * extraData.
     */
    public long recordSize;
    public int versionMadeBy;
    public int versionNeeded;
    public long diskNumber;
    public long directoryDisk;
    public long diskEntries;
    public long totalEntries;
    public long centralDirSize;
    public long centralDirOffset;
    /**
     * The single-type import of net.solbero.core.StreamRange shadows this package's StreamRange,
     * so this field is the core type, built from a stream, a start and a length.
     */
    public StreamRange extraData;
    /**
     * Cursor passed to the last {@link #write} or {@link #writeDefault} call.
     */
    public ZipCursor context;

    public RandomAccessReader stream;
    public long startPosition;

    public Zip64EndRecord(ZipTransform transform) {
        this.transform = transform;
    }

    public Zip64EndRecord() {
        transform = null;
    }

    /**
     * Read binary data into Java object. The trailing data is kept as a range
     * over the stream.
     */
    @Override
    public final void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            signature = stream.getUnsignedInt();
            // The fields after recordSize take 2 + 2 + 4 + 4 + 4 × 8 = 44 bytes, which is why 44
            // is subtracted below.
            recordSize = stream.getLong();
            versionMadeBy = stream.getUnsignedShort();
            versionNeeded = stream.getUnsignedShort();
            diskNumber = stream.getUnsignedInt();
            directoryDisk = stream.getUnsignedInt();
            diskEntries = stream.getLong();
            totalEntries = stream.getLong();
            centralDirSize = stream.getLong();
            centralDirOffset = stream.getLong();
            // Rejects three cases: a recordSize under 44 (including a negative value from a huge
            // stored size), a remainder too large for the int length used below, and a remainder
            // longer than the bytes left. Example: recordSize 60 with 100 bytes remaining gives a
            // 16-byte extraData, while recordSize 40 throws.
            if (recordSize < 44 || recordSize - 44 > Integer.MAX_VALUE
                    || recordSize - 44 > stream.getSize() - stream.getPosition()) {
                throw new TransformException("Invalid zip64 end record size " + recordSize);
            }
            // The range starts just after centralDirOffset, and the checks above keep the int cast
            // from overflowing.
            extraData = new StreamRange(stream, stream.getPosition(), (int)(recordSize - 44));
            stream.skip((int)(recordSize - 44)); // Seek to end of field to continue reading
        } catch (IOException ex) {
            // Read failures, including a stream ending inside the fixed part, become a
            // TransformException whose message is the cursor's text form.
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /**
     * Write the fields back to their stream position.
     */
    @Override
    public final void writeData() throws IOException {
        // Requires a prior read and a WritableStream at run time. Bytes from extraData onward are
        // not written, so a changed recordSize no longer matches the data that follows.
        stream.setPosition(startPosition);
        ((WritableStream)stream).putUnsignedInt(signature);
        ((WritableStream)stream).putLong(recordSize);
        ((WritableStream)stream).putUnsignedShort(versionMadeBy);
        ((WritableStream)stream).putUnsignedShort(versionNeeded);
        ((WritableStream)stream).putUnsignedInt(diskNumber);
        ((WritableStream)stream).putUnsignedInt(directoryDisk);
        ((WritableStream)stream).putLong(diskEntries);
        ((WritableStream)stream).putLong(totalEntries);
        ((WritableStream)stream).putLong(centralDirSize);
        ((WritableStream)stream).putLong(centralDirOffset);
    }

    /** Create a (clean) copy of this handler. */
    @Override
    public final Object clone() {
        try {
            // The clone shares extraData, stream and transform with this record; only context is
            // cleared.
            Zip64EndRecord clone = (Zip64EndRecord)super.clone();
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
        cursor.handler.visitZip64EndRecord(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public final void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endZip64EndRecord(cursor.frames[cursor.depth].state);
    }

    @Override
    public final int step(ZipCursor cursor) throws IOException {
        return 0;
    }

    /**
     * Tests whether the stream at its current position starts with the zip64 end
     * record signature. The stream position is left unchanged.
     */
    public static boolean isZip64EndRecord(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // Saves the position, reads one unsigned int and compares it with the zip64 end record
        // signature. finally restores the position whether the probe matches, misses or fails, and
        // a failed read returns false.
        long savePosition = stream.getPosition();
        boolean allowed = true;
        try {
            stream.setPosition(savePosition + 0);
            allowed &= stream.getUnsignedInt() == 0x6064B50;
            return allowed;
       } catch (IOException ex) {
            return false;
        } finally {
            stream.setPosition(savePosition);
        }

    }
}
