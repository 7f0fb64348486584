package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * An encrypted central directory (element encryptedCentralDirectory): its bytes cannot be parsed, so read seeks past them to the next zip64 end record or end of central directory record (or to the end of the stream).
 */
public final class SeekItem implements Cloneable, ZipItemHandler {
    final ZipTransform transform;

    public ZipCursor context;
    public RandomAccessReader stream;
    public long savedPosition;

    public SeekItem(ZipTransform transform) {
        this.transform = transform;
    }

    public SeekItem() {
        this.transform = null;
    }

    @Override
    public void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // savedPosition marks where the encrypted directory starts.
            savedPosition = stream.getPosition();
            long position = savedPosition;
            long size = stream.getSize();
            // Scan forward for the signature of a zip64 end record or an end of central directory record.
            while (position + 4 <= size) {
                stream.setPosition(position);
                long signature = stream.getUnsignedInt();
                if (signature == 0x6064B50L || signature == 0x6054B50L) {
                    break;
                }
                // Moving one byte at a time makes the scan linear in the directory size.
                position++;
            }
            // Reading the signature advanced the stream by four bytes. Setting it back leaves the
            // stream at the start of the record found, so that record is parsed next.
            stream.setPosition(Math.min(position, size));
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public Object clone() {
        try {
            SeekItem that = (SeekItem) super.clone();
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
        cursor.handler.visitSeekItem(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endSeekItem(cursor.frames[cursor.depth].state);
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        int event = -1;
        ParseState frame = cursor.frames[cursor.depth];
        frame.finished = false;
        // This node has no children; the first call ends it.
        while (event < 0) {
            switch (frame.step) {
            case 0:
                event = 0;
                break;

            default:
                frame.step = 0;
                break;
            }
        }
        return event;
    }
}
