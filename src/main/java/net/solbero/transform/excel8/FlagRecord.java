package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record whose body starts with an unsigned 16-bit kind; only the kind is read.
 */
public final class FlagRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int flag;
    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long startPosition;

    public FlagRecord(Excel8Transform tf) {
        transform = tf;
    }

    public FlagRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            // The kind is 0 to 65535. No lower frame length is set here, so no payload is tracked
            // for this record.
            flag = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewrites only these 2 bytes in place.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(flag);
    }

    @Override
    public final Object clone() {
        try {
            FlagRecord copy = (FlagRecord) super.clone();
            // The copy starts without a cursor until enter or exit sets one.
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
        cursor.handler.endFlagRecord(cursor.frames[cursor.depth].count);
    }

    /**
     * The parent stream position is not moved here, unlike ExtRecordMatcher.handle.
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        return 0;
    }

    /**
     * Matches when the next unsigned 16-bit value is 6. The stream position is restored in every case.
     */
    public static boolean peekIsType6(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        long position = stream.getPosition();
        try {
            // There is no size check first, unlike ExtRecordMatcher.matches. A short read that
            // throws is caught below and gives false.
            return stream.getUnsignedShort() == 6;
        } catch (IOException e) {
            return false;
        } finally {
            stream.setPosition(position);
        }
    }
}
