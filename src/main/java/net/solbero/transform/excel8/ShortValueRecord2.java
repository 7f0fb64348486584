/*
 * Parses a five-byte record of one code byte and two 16-bit values, and rewrites them in place.
 * read saves the stream and the start offset. writeData seeks back to that offset and writes the
 * three fields in the same order and widths, so it relies on a prior read. enter and exit forward
 * the record and the frame count to the cursor's handler; handle only returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortValueRecord2 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public short code; // 1
    public int firstValue; // 2
    public int secondValue; // 2

    public RecordCursor context; // parser state
    public net.solbero.core.RandomAccessReader stream; // source of raw data
    public long startPosition; // start of this item for writing

    public ShortValueRecord2(final Excel8Transform sourceTransform) {
        transform = sourceTransform;
    }

    public ShortValueRecord2() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor c) throws IOException {
        try {

            stream = c.frames[c.depth].stream;
            // This is the anchor for writeData; the record spans startPosition up to startPosition
            // + 5.
            startPosition = stream.getPosition();

            // grab code : 1
            code = stream.getUnsignedByte();

            // grab firstValue : 2
            firstValue = stream.getUnsignedShort();

            // grab secondValue : 2
            secondValue = stream.getUnsignedShort();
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

        // write firstValue
        ((WritableStream) stream).putUnsignedShort(firstValue);

        // write secondValue
        ((WritableStream) stream).putUnsignedShort(secondValue);

    }

    @Override
    public final Object clone() {
        try {
            final ShortValueRecord2 copy;

            // All data fields are primitives, so the copy is independent except for stream, which
            // it shares; context is cleared.
            copy = (ShortValueRecord2) super.clone();
            copy.context = null;
            return copy;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing is done when this record finishes.
     */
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
        context.handler.endShortValueRecord2(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor c) throws IOException {
        // No stream is repositioned here, unlike the records that skip by a stored length.
        return 0;
    }
}
