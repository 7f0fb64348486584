/*
 * Parses and rewrites one fixed-layout record. It has an 8-byte header: a 4-bit kind and a 12-bit
 * index packed into two bytes, a 16-bit count and a 32-bit length. After the header come three
 * pairs of unsigned 32-bit values, two more unsigned 32-bit values, two 16-bit values and four
 * single bytes. read fills the public fields from the current cursor frame and remembers where the
 * header began, so writeData can seek back there and write the same layout in place after fields
 * are edited. attach and detach report the record to the cursor's handler, and process moves the
 * parent stream past the whole record by its stored length.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ArrayRecord implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;

    /**
     * Low nibble of the first header byte; writeData writes it unmasked, so it must stay within
     * 0..15 or it bleeds into the index bits.
     */
    public int kind;
    /**
     * Only 12 bits survive writeData, so values must stay within 0..0xfff to round-trip.
     */
    public int index;
    public int recordCount;
    public int length;
    public long[] firstArray;
    public long[] secondArray;
    public long[] thirdArray;
    public long valueA;
    public long valueB;
    public int flagWord;
    public short shortValue;
    public short byteA;
    public short byteB;
    public short byteC;
    public short byteD;

    /**
     * Cursor from the latest attach or detach; clone sets it to null in the copy.
     */
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Stream position of the header's first byte; writeData seeks here, so the record is rewritten
     * over the bytes it was read from.
     */
    public long startOffset;

    public ArrayRecord(final Ppt8Transform transform) {
        this.transform = transform;
    }

    public ArrayRecord() {
        transform = null;
    }

    @Override
    public void postRead(final RecordCursor context) throws IOException {
    }

    @Override
    public final void read(final RecordCursor context) throws IOException {
        try {
            // The stream comes from the frame at the current depth, while the length read below
            // goes to the frame one level deeper.
            stream = context.records[context.depth].stream;
            startOffset = stream.getPosition();
            // unpack the 4-bit and 12-bit header fields, least significant bits first
            int shift = 0;
            int bits = 0;
            // Runs once: one byte gives 8 bits, more than the 4 that kind needs, leaving 4 bits
            // for index.
            while (shift < 4) {
                bits |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            kind = bits & 0xf;
            bits >>= 4;
            shift -= 4;
            // Runs once: the 4 leftover bits plus one byte shifted by 4 give index's 12 bits.
            // Example: bytes 0x2F, 0x01 give kind 15 and index 0x2 | 0x01 << 4 = 18.
            while (shift < 12) {
                bits |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            index = bits & 0xfff;
            bits >>= 12;
            shift -= 12;
            // No bits are left over after the index, so the count starts at byte 2 and the length
            // at byte 4.
            recordCount = stream.getUnsignedShort();
            length = stream.getInt();
            context.records[context.depth + 1].length = length;
            // Each array gets exactly two elements here, but writeData writes as many as the array
            // holds, so replacing an array with a longer one lengthens the written record.
            firstArray = new long[2];
            for (int i = 0; i < firstArray.length; i++) firstArray[i] = stream.getUnsignedInt();
            secondArray = new long[2];
            for (int i = 0; i < secondArray.length; i++) secondArray[i] = stream.getUnsignedInt();
            thirdArray = new long[2];
            for (int i = 0; i < thirdArray.length; i++) thirdArray[i] = stream.getUnsignedInt();
            valueA = stream.getUnsignedInt();
            valueB = stream.getUnsignedInt();
            flagWord = stream.getUnsignedShort();
            // The only signed 16-bit field, unlike flagWord above.
            shortValue = stream.getShort();
            byteA = stream.getUnsignedByte();
            byteB = stream.getUnsignedByte();
            byteC = stream.getUnsignedByte();
            byteD = stream.getUnsignedByte();
        } catch (final IOException ex) {
            // Any reader failure is rethrown as TransformException carrying the cursor's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * Needs a prior read to set stream, startOffset and the arrays; the cast means the stream must
     * also be a WritableStream or a ClassCastException follows.
     */
    @Override
    public final void writeData() throws IOException {
        int shift = 0;
        int bits = 0;
        stream.setPosition(startOffset);
        bits |= kind << shift;
        shift += 4;
        // Never runs: after kind only 4 bits are pending, so nothing is written until index joins
        // them.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
            bits >>>= 8;
            shift -= 8;
        }
        bits |= index << shift;
        shift += 12;
        // With 16 bits pending this runs twice, writing kind | (index & 0xf) << 4 and then index
        // >> 4; kind 15 with index 18 gives 0x2F, 0x01.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
            bits >>>= 8;
            shift -= 8;
        }
        ((WritableStream) stream).putUnsignedShort(recordCount);
        ((WritableStream) stream).putInt(length);
        for (int i = 0; i < firstArray.length; i++) ((WritableStream) stream).putUnsignedInt(firstArray[i]);
        for (int i = 0; i < secondArray.length; i++) ((WritableStream) stream).putUnsignedInt(secondArray[i]);
        for (int i = 0; i < thirdArray.length; i++) ((WritableStream) stream).putUnsignedInt(thirdArray[i]);
        ((WritableStream) stream).putUnsignedInt(valueA);
        ((WritableStream) stream).putUnsignedInt(valueB);
        ((WritableStream) stream).putUnsignedShort(flagWord);
        ((WritableStream) stream).putShort(shortValue);
        ((WritableStream) stream).putUnsignedByte(byteA);
        ((WritableStream) stream).putUnsignedByte(byteB);
        ((WritableStream) stream).putUnsignedByte(byteC);
        ((WritableStream) stream).putUnsignedByte(byteD);
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares stream and startOffset and its
     * writeData writes over the same bytes; only the three arrays get fresh copies.
     */
    @Override
    public final Object clone() {
        try {
            final ArrayRecord o = (ArrayRecord) super.clone();
            o.context = null;
            o.firstArray = firstArray == null ? null : firstArray.clone();
            o.secondArray = secondArray == null ? null : secondArray.clone();
            o.thirdArray = thirdArray == null ? null : thirdArray.clone();
            return o;
        } catch (final CloneNotSupportedException x) {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(final RecordCursor context) throws IOException {
        this.context = context;
        // The index passed is the current frame's, not this record's own index field.
        context.handler.visitArrayRecord(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endArrayRecord(context.records[context.depth].index);
    }

    /**
     * Completes in one call. It seeks the enclosing frame's stream to that frame's start offset
     * plus the 8 header bytes plus the current frame's length, so a start of 100 with a length of
     * 40 lands at 148. Needs a depth of at least 1.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {
        final int result = 0;
        context.records[context.depth - 1].stream.setPosition((context.records[context.depth - 1].startOffset + (8 + context.records[context.depth].length)));
        return (result);
    }
}
