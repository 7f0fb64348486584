/*
 * Parses and rewrites a record of four 16-bit fields followed by valueCount one-byte values. read
 * saves the stream and the start offset, and writeData seeks back there and writes the same fields
 * with the same widths, so it must follow a read. The second 16-bit field is also given to the
 * child frame as a length, which handle uses to move the parent frame's stream past the record.
 * enter and exit forward the record and the frame count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord3 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public int formatIndex;          // offset 0, size 2
    public int flags;                // offset 2, size 2
    public int valueCount;           // offset 4, size 2
    public int extraFlags;           // offset 6, size 2
    /**
     * Holds valueCount entries, each an unsigned byte in 0 to 255, even though the count itself is
     * read as a 16-bit value.
     */
    public int[] values;             // array, offset 8

    public RecordCursor context;     // parser state
    public net.solbero.core.RandomAccessReader stream; // source of raw data
    public long startPosition;       // start of this item for writing

    public IntArrayRecord3(final Excel8Transform sourceTransform) {
        transform = sourceTransform;
    }
    public IntArrayRecord3() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor c) throws IOException {
        try {
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();

            // grab formatIndex values
            formatIndex = stream.getUnsignedShort();   // offset: 0, size 2

            // grab flags values
            flags = stream.getUnsignedShort();         // offset: 2, size 2
            // flags also serves as the skip length: it is stored in the child frame's length,
            // which handle adds to the parent's position.
            c.frames[c.depth + 1].length = flags; // store length for skipping

            // grab valueCount values
            valueCount = stream.getUnsignedShort();    // offset: 4, size 2

            // grab extraFlags values
            extraFlags = stream.getUnsignedShort();    // offset: 6, size 2

            // grab valueCount * one-byte values
            if (valueCount > 100000) {
                // Counts above 100000 are rejected with a TransformException before any
                // allocation.
                throw new TransformException("Attempted to allocate an array of " + valueCount + " items. The limit is 100000 items");
            }
            // When valueCount is 0 the array is empty and the loop reads nothing.
            values = new int[valueCount];
            for (int i = 0; i < values.length; ++i) {
                values[i] = (int) stream.getUnsignedByte();
            }

        } catch (final IOException iOException) {
            throw new TransformException(c.toString(), iOException);
        }
    }

    @Override
    public final void writeData() throws IOException { // writes the raw data for this item
        // Every field is rewritten from startPosition in read order, and each values entry is
        // narrowed back to one byte.
        stream.setPosition(startPosition);

        // write formatIndex values
        ((WritableStream)stream).putUnsignedShort(formatIndex);

        ((WritableStream)stream).putUnsignedShort(flags);

        ((WritableStream)stream).putUnsignedShort(valueCount);

        ((WritableStream)stream).putUnsignedShort(extraFlags);

        // write valueCount one-byte values
        for (int i = 0; i < values.length; ++i) {
            ((WritableStream)stream).putUnsignedByte((short)values[i]);
        }

    }

    @Override
    public final Object clone() {
        try {
            final IntArrayRecord3 copy;

            // The copy gets its own values array and drops context, but shares stream with the
            // original.
            copy = (IntArrayRecord3) super.clone();
            copy.context = null;
            if (values != null) {
                copy.values = values.clone();
            } else copy.values = null;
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
        context.handler.endIntArrayRecord3(
                    context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor c) throws IOException
    {
        // Seeks the parent stream to its saved position plus the current frame's length plus 4.
        // For example, 30 + (6 + 4) = 40. Returns 0.
        c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
        return 0;
    }
}
