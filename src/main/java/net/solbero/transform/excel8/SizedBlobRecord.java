/*
 * Reads a record made of an unsigned short and an unsigned-short length, followed by that many
 * blob bytes. The blob is kept as a StreamRange over the same stream rather than copied into an
 * array. writeData rewrites only the two header shorts at the captured offset, so the blob bytes
 * in the stream are left as they are. peekIsSixty tests whether the next unsigned short equals 60
 * without moving the stream. enter and exit report the record to the cursor's handler, and handle
 * returns 0.
 */
package net.solbero.transform.excel8;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.WritableStream;

public final class SizedBlobRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    public int firstShort;
    public int blobLength;
    public StreamRange blob;

    final Excel8Transform transform;
    //
    // calling context data
    //
    RecordCursor context;
    //
    // reading context
    //
    public RandomAccessReader stream;
    public long position;


    public SizedBlobRecord(Excel8Transform transform) {
        super();
        this.transform = transform;
    }

    public SizedBlobRecord() {
        this.transform = null;
    }

    public final void read(RecordCursor context)
            throws java.io.IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            firstShort = stream.getUnsignedShort();
            blobLength = stream.getUnsignedShort();
            // The range starts right after the length field, and skip moves past it. Example: a
            // record at 40 with blobLength 10 has its blob at 44..53, and reading ends at 54.
            blob = new StreamRange(stream, stream.getPosition(), blobLength);
            stream.skip(blobLength);
        } catch (java.io.IOException e) {
            throw new net.solbero.core.TransformException(context.toString(), e);
        }
    }

    /**
     * Only the header is written. If blobLength is changed, it no longer matches the blob bytes,
     * which this method never touches.
     */
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(blobLength);
    }

    public final Object clone() {
        try {
            // Shallow copy: the clone shares stream and the blob range; only context is cleared.
            SizedBlobRecord that = (SizedBlobRecord) super.clone();
            that.context = null;
            return that;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void finish(RecordCursor context)
            throws java.io.IOException {
    }

    public final void enter(RecordCursor context)
            throws java.io.IOException {
        this.context = context;
        context.handler.handle(
                context.frames[context.depth].count,
                this);
    }

    public final void exit(RecordCursor context)
            throws java.io.IOException {
        this.context = context;
        context.handler.endSizedBlobRecord(
                context.frames[context.depth].count);
    }


    public final int handle(final RecordCursor cursor)
            throws java.io.IOException {
        return 0;
    }

    /**
     * The saved position is restored in finally on every path, so callers can test before reading.
     * A failed read, for example at the end of the stream, yields false rather than an exception.
     */
    public static boolean peekIsSixty(ParentedTransform context, RandomAccessReader stream)
            throws java.io.IOException {
        long pos = stream.getPosition();
        boolean value = true;
        int state = 0;
        int pending = 0;
        try {
            stream.setPosition(pos + (0));
            value = value & ((stream.getUnsignedShort()) == (60));
        } catch (java.io.IOException e) {
            value = false;
        } finally {
            stream.setPosition(pos);
        }
        return value;
    }
}
