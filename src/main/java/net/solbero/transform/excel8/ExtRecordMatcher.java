package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Any record of the substream that no other handler takes: the header is decoded and the payload skipped. A record of type EOF (0x000A) or FILEPASS (0x002F) is not taken, because those end the substream.
 */
public final class ExtRecordMatcher implements Cloneable, DataWriter, RecordHandler {
    /**
     * Null when built with the no-argument constructor; nothing in this class reads it.
     */
    final Excel8Transform transform;
    public int recordId;
    public int size;
    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long startPosition;

    public ExtRecordMatcher(Excel8Transform tf) {
        transform = tf;
    }

    public ExtRecordMatcher() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            recordId = stream.getUnsignedShort();
            size = stream.getUnsignedShort();
            // Both header fields are unsigned 16-bit, so size is 0 to 65535. It becomes the length
            // of the frame one level down, which handle adds to the parent position.
            cursor.frames[cursor.depth + 1].length = size;
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Only the 4 header bytes are rewritten, starting where read began; the payload bytes are
        // left as they are.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(recordId);
        ((WritableStream) stream).putUnsignedShort(size);
    }

    @Override
    public final Object clone() {
        try {
            ExtRecordMatcher copy = (ExtRecordMatcher) super.clone();
            // The copy shares the stream and positions but has no cursor until enter or exit sets
            // one.
            copy.cursor = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endExtRecordMatcher(cursor.frames[cursor.depth].count);
    }

    /**
     * The 4 is the two 16-bit header fields. For example, a parent at 100 with a length of 10
     * moves to 114.
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Moves the parent past header and payload.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + cursor.frames[cursor.depth].length + 4);
        return 0;
    }

    /**
     * Matches a record header that is neither EOF nor FILEPASS. The stream position is restored in every case.
     */
    public static boolean matches(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        long position = stream.getPosition();
        try {
            // Fewer than 4 bytes cannot hold a header, so there is no match and nothing is read.
            if (stream.getSize() - position < 4) {
                return false;
            }
            int type = stream.getUnsignedShort();
            return type != 0x000A && type != 0x002F;
        } catch (IOException e) {
            // A failed read counts as no match rather than an error.
            return false;
        } finally {
            stream.setPosition(position);
        }
    }
}
