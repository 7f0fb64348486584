/*
 * Reads and rewrites a 16-byte record: an 8-byte header (4-bit kind, 12-bit index, 16-bit count,
 * 32-bit length) followed by two signed 32-bit values. read remembers where the header began,
 * rejects a negative length and passes the length to the frame one level deeper. writeData seeks
 * back and writes the same 16 bytes in place, attach and detach report the record to the cursor's
 * handler, and process moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ExtendedRecord implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;

    /**
     * Must stay within 0..15; writeData ORs it in unmasked next to the index bits.
     */
    public int kind;
    /**
     * Only the low 12 bits survive writeData.
     */
    public int index;
    public int recordCount;
    public int length;
    public int extra1;
    public int extra2;

    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Header position; writeData seeks here so the record is rewritten over its own bytes.
     */
    public long startOffset;

    public ExtendedRecord(final Ppt8Transform transform) {
        this.transform = transform;
    }

    public ExtendedRecord() {
        transform = null;
    }

    @Override
    public void postRead(final RecordCursor context) throws IOException {
    }

    @Override
    public final void read(final RecordCursor context) throws IOException {
        try {
            stream = context.records[context.depth].stream;
            startOffset = stream.getPosition();
            // unpack the 4-bit and 12-bit header fields, least significant bits first
            int shift = 0;
            int bits = 0;
            // Runs once, reading one byte; its low nibble is kind and the high nibble starts the
            // index.
            while (shift < 4) {
                bits |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            kind = bits & 0xf;
            bits >>= 4;
            shift -= 4;
            // Runs once more, adding a byte at shift 4; bytes 0x2F, 0x01 give kind 15 and index
            // 18.
            while (shift < 12) {
                bits |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            index = bits & 0xfff;
            bits >>= 12;
            shift -= 12;
            recordCount = stream.getUnsignedShort();
            length = stream.getInt();
            // A negative length, such as -1, stops the read before extra1 and extra2 and before
            // any frame gets the length; the IOException is caught just below.
            if (length < 0) {
                throw new IOException("Negative record length: " + length);
            }
            context.records[context.depth + 1].length = length;
            extra1 = stream.getInt();
            extra2 = stream.getInt();
        } catch (final IOException ex) {
            // Reader failures and the length check alike surface as TransformException carrying
            // the cursor's description.
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * Needs a prior read for stream and startOffset, and a stream that is also a WritableStream.
     */
    @Override
    public final void writeData() throws IOException {
        int shift = 0;
        int bits = 0;
        stream.setPosition(startOffset);
        bits |= kind << shift;
        shift += 4;
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
            bits >>>= 8;
            shift -= 8;
        }
        bits |= index << shift;
        shift += 12;
        // Writes two bytes: kind | (index & 0xf) << 4, then index >> 4.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
            bits >>>= 8;
            shift -= 8;
        }
        ((WritableStream) stream).putUnsignedShort(recordCount);
        ((WritableStream) stream).putInt(length);
        ((WritableStream) stream).putInt(extra1);
        ((WritableStream) stream).putInt(extra2);
    }

    /**
     * Shallow copy: stream and startOffset are shared, so the copy's writeData writes over the
     * same bytes; only context is cleared.
     */
    @Override
    public final Object clone() {
        try {
            final ExtendedRecord o = (ExtendedRecord) super.clone();
            o.context = null;
            return o;
        } catch (final CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(final RecordCursor context) throws IOException {
        this.context = context;
        // Reports the current frame's index, not this record's index field.
        context.handler.visitExtendedRecord(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endExtendedRecord(context.records[context.depth].index);
    }

    /**
     * Seeks the enclosing stream to its start offset plus 8 header bytes plus the current frame's
     * length, so start 100 with length 8 gives 116, and returns 0.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {
        final int result = 0;
        context.records[context.depth - 1].stream.setPosition((context.records[context.depth - 1].startOffset + (8 + context.records[context.depth].length)));
        return (result);
    }
}
