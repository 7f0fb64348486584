/*
 * Parses a record of one code byte followed by 13 bytes that are kept only as a range over the
 * source stream. read saves the start offset and skips the stream past the range. writeData seeks
 * back and rewrites only the code byte, leaving the 13 bytes as they were. enter and exit report
 * to the cursor's handler, and handle only returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongPaddedRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public short code; // 1
    /**
     * Built from the stream, the offset just after code and a length of 13; clones share this same
     * object.
     */
    public net.solbero.core.StreamRange reservedBytes; // 13

    public RecordCursor context; // parser state
    public net.solbero.core.RandomAccessReader stream; // source of raw data
    public long startPosition; // start of this item for writing

    public LongPaddedRecord(final Excel8Transform sourceTransform) {
        transform = sourceTransform;
    }

    public LongPaddedRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor c) throws IOException {
        try {

            stream = c.frames[c.depth].stream;
            // writeData returns to this offset, so it must be preceded by read.
            startPosition = stream.getPosition();

            // grab code : 1
            code = stream.getUnsignedByte();

            // grab reservedBytes : 13
            reservedBytes = new net.solbero.core.StreamRange(
                    stream,
                    stream.getPosition(),
                    13
            );
            // The range was built from the position before this skip, so it covers exactly the
            // skipped 13 bytes. The stream then sits 14 bytes past startPosition.
            stream.skip(
                    13);

        } catch (final IOException iOException) {
            // I/O failures are rethrown as TransformException carrying the cursor's description.
            throw new TransformException(c.toString(), iOException);
        }
    }

    // writeData: writes the raw data for this item
    @Override
    public final void writeData() throws IOException {

        // write code
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedByte(code);

    }

    @Override
    public final Object clone() {
        try {
            final LongPaddedRecord copy;

            // A shallow copy in which only context is cleared; stream and reservedBytes are
            // shared.
            copy = (LongPaddedRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor c) throws IOException {

    }

    @Override
    public final void enter(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count,
                this);
    }

    @Override
    public final void exit(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endLongPaddedRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor c) throws IOException {
        // Returns 0 without moving any stream.
        return 0;
    }
}
