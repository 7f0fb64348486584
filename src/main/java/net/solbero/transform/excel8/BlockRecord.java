/*
 * Parses and rewrites a fixed-layout record with these fields in order: two 16-bit values, a
 * 32-bit value, a flags byte, one byte split into a low 2-bit field and a high 6-bit field, then a
 * one-byte count followed by that many one-byte items. read saves the stream and the start offset.
 * writeData seeks back to that offset and overwrites the same fields in the same order and widths,
 * so it depends on a prior read. enter and exit pass the record and the frame's count to the
 * cursor's handler. handle moves the parent frame's stream forward using the length that read
 * stored in the next frame.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BlockRecord implements Cloneable, DataWriter, RecordHandler {
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final Excel8Transform transform;

    public int rowNumber; // 2
    public int columnCount; // 2: also used as the length for skipping this item
    public long blockSize; // 4
    public int flagsLow; // 8 bits: Flag bits
    public int twoBitField; // 2 bits
    public int sixBitField; // 6 bits
    public short itemCount; // 1: number of items
    public int[] items; // n: Array of items

    /**
     * Set by enter and exit to the cursor they receive, and reset to null in clones so a copy
     * carries no parser state.
     */
    public RecordCursor context; // parser state
    /**
     * Taken from the current frame in read; writeData casts it to WritableStream, so rewriting
     * needs a stream that also supports writing.
     */
    public net.solbero.core.RandomAccessReader stream; // source of raw data
    /**
     * Offset where read began; writeData seeks here before rewriting the whole record.
     */
    public long startPosition; // start of this item for writing

    public BlockRecord(final Excel8Transform sourceTransform) {
        transform = sourceTransform;
    }

    public BlockRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor c) throws IOException {
        try {

            int inputBuffer;
            int bitCount;
            // The frame at c.depth is this record's own level, and its stream supplies every field
            // read below.
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();

            // grab rowNumber : 2
            rowNumber = stream.getUnsignedShort();

            // grab columnCount : 2
            columnCount = stream.getUnsignedShort();
            // Passes the column count to the child frame as a length, which handle later adds to
            // the parent's position to skip the record.
            c.frames[c.depth + 1].length = columnCount; // store length for skipping

            // grab blockSize : 4
            blockSize = stream.getUnsignedInt();

            // grab 8 bits : flags
            bitCount = 0;
            // Bits are gathered least-significant first. Each loop pulls whole bytes into
            // inputBuffer until enough bits are buffered, then the field is masked off and the
            // buffer is shifted down.
            inputBuffer = 0;
            while (bitCount < 8) {
                inputBuffer |= ((int) stream.getUnsignedByte()) << bitCount;
                bitCount += 8;
            }
            flagsLow = inputBuffer & 0xff;
            inputBuffer >>= 8;
            bitCount -= 8;

            // grab 2 bits
            while (bitCount < 2) {
                inputBuffer |= ((int) stream.getUnsignedByte()) << bitCount;
                bitCount += 8;
            }
            twoBitField = inputBuffer & 0x03;
            inputBuffer >>= 2;
            bitCount -= 2;

            // grab 6 bits
            while (bitCount < 6) {
                inputBuffer |= ((int) stream.getUnsignedByte()) << bitCount;
                bitCount += 8;
            }
            sixBitField = inputBuffer & 0x3f;
            inputBuffer >>= 6;
            bitCount -= 6;

            // grab itemCount : 1
            itemCount = stream.getUnsignedByte();

            // grab itemCount one-byte values
            if (itemCount > 100000) {
                // The count is checked before allocating, so a value above 100000 raises a
                // TransformException instead of creating the array.
                throw new TransformException("Attempted to allocate an array of " + itemCount + " items. The limit is 100000 items");
            }
            items = new int[itemCount];
            for (int i = 0; i < items.length; ++i) {
                // Each item is one unsigned byte widened to int, so every value lies in 0 to 255.
                items[i] = (int) stream.getUnsignedByte();
            }
        } catch (final IOException iOException) {
            // Read failures are rethrown as TransformException carrying the cursor's description.
            throw new TransformException(c.toString(), iOException);
        }
    }

    // writeData: writes the raw data for this item
    @Override
    public final void writeData() throws IOException {

        // The output mirrors read: bits collect in outputBuffer from the low end, and a byte is
        // emitted each time eight or more are pending.
        int bitCount = 0;
        int outputBuffer = 0;

        // write rowNumber
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(rowNumber);

        // write columnCount
        ((WritableStream) stream).putUnsignedShort(columnCount);

        // write blockSize
        ((WritableStream) stream).putUnsignedInt(blockSize);

        // write 8 bits
        outputBuffer |= flagsLow << bitCount;
        // flagsLow fills a whole byte, so it is written at once and the buffer empties.
        bitCount += 8;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write 2 bits
        outputBuffer |= twoBitField << bitCount;
        // Only 2 bits are pending, so nothing is written yet; that byte goes out after the 6-bit
        // field joins it.
        bitCount += 2;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write 6 bits
        outputBuffer |= sixBitField << bitCount;
        // With 8 bits pending, one byte twoBitField | sixBitField << 2 is written. For example, 1
        // | 45 << 2 = 181, the same byte that read split apart.
        bitCount += 6;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outputBuffer & 255));
            outputBuffer >>>= 8;
            bitCount -= 8;
        }

        // write itemCount
        ((WritableStream) stream).putUnsignedByte(itemCount);

        // write itemCount one-byte values
        for (int i = 0; i < items.length; ++i) {
            ((WritableStream) stream).putUnsignedByte((short) items[i]);
        }

    }

    @Override
    public final Object clone() {
        try {
            final BlockRecord copy;

            // super.clone copies fields shallowly. items is then copied so edits to one record's
            // array do not reach the other, while stream stays shared.
            copy = (BlockRecord) super.clone();
            copy.context = null;
            if (items != null) {
                copy.items = items.clone();
            } else {
                copy.items = null;
            }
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
        context.handler.endBlockRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor c) throws IOException {
        // Seeks the parent frame's stream to its saved position plus the current frame's length
        // plus 4. With a length of 10, it lands 14 bytes past that position. Returns 0.
        c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].position + (c.frames[c.depth].length + 4));
        return 0;
    }
}
