package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data descriptor without its signature: the CRC-32, the compressed and the uncompressed size as
 * three unsigned 32-bit values. It remembers the stream and offset it read from so that writeData
 * can overwrite the same bytes in place.
 */
public final class ThreeUIntItem implements Cloneable, DataWriter, ZipItemHandler {
    final ZipTransform transform;

    public long crc;
    public long compressedSize;
    public long uncompressedSize;
    public ZipCursor reader;
    public RandomAccessReader stream;
    public long offset;

    public ThreeUIntItem(ZipTransform transform) {
        this.transform = transform;
    }

    public ThreeUIntItem() {
        this.transform = null;
    }

    @Override
    public void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // writeData rewrites from this offset, so it is taken before the three reads advance
            // the stream.
            offset = stream.getPosition();
            crc = stream.getUnsignedInt();
            compressedSize = stream.getUnsignedInt();
            uncompressedSize = stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        // The values are written back in read order over the same twelve bytes. The stream read
        // from must also be a WritableStream, or the cast fails.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedInt(crc);
        ((WritableStream) stream).putUnsignedInt(compressedSize);
        ((WritableStream) stream).putUnsignedInt(uncompressedSize);
    }

    @Override
    public Object clone() {
        try {
            ThreeUIntItem that = (ThreeUIntItem) super.clone();
            // A clone keeps no cursor; write and writeDefault set it again.
            that.reader = null;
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
        this.reader = cursor;
        cursor.handler.visitThreeUIntItem(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        this.reader = cursor;
        cursor.handler.endThreeUIntItem(cursor.frames[cursor.depth].state);
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        return 0;
    }

    /**
     * A descriptor without signature can be read wherever its twelve bytes remain.
     */
    public static boolean matches(ZipTransform transform, RandomAccessReader stream) throws IOException {
        // Twelve bytes are three four-byte values. No signature is checked, so any position with
        // that many bytes left matches.
        return stream.getSize() - stream.getPosition() >= 12;
    }
}
