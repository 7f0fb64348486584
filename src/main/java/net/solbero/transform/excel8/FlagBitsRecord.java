/*
 * Parses and rewrites a record made of three unsigned shorts, one byte of packed bit fields, one
 * plain byte, and a length-prefixed text read through EncodedString with code page 1252. read
 * keeps the stream and start offset, unpacks the bit fields least significant bit first, and hands
 * the second short to the next frame as its length. writeData repacks every field in the same
 * order at that offset. handle only seeks the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Transforms one record type that contains both fields of single-bit
 * flags, numbers whose bits cross byte boundaries, and text encoded
 * in code page 1252.
 */

public final class FlagBitsRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

    /**
     * Creates a new instance bound to the given transform.
     */

    public FlagBitsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public FlagBitsRecord() {
        transform = null;
    }

    // Persistent fields

    public int firstValue;
    public int secondValue;
    public int thirdValue;
    /**
     * Bits 0 to 5 of the packed byte, in declaration order.
     */
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean flagFour;
    public boolean flagFive;
    public boolean flagSix;
    /**
     * bitsTwo holds bits 6 and 7 of that byte (0 to 3); byteValue is the whole following byte.
     */
    public int bitsTwo;
    public int byteValue;
    /**
     * Length prefix read as one unsigned byte, so 0 to 255, and passed unchanged to EncodedString.
     */
    public short textLength;
    public EncodedString text;

    // Transient fields

    public RecordCursor context;
    /**
     * Set by read and needed by writeData, which writes back at exactly this offset; by then the
     * stream must also be a WritableStream.
     */
    public RandomAccessReader stream;
    public long startOffset;

    /**
     * Reads and parses the record data from the current frame's stream.
     *
     * @param   context the record cursor
     */

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            stream = context.frames[context.depth].stream;
            startOffset = stream.getPosition();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
            // The second short becomes the next frame's length, which handle uses to seek past the
            // record.
            context.frames[context.depth+1].length = secondValue;
            thirdValue = stream.getUnsignedShort();
            // buffer holds unread bits at its low end and bitCount says how many remain; because
            // bitCount starts at 0, the first test always loads a byte.
            int buffer = 0, bitCount = 0;
            if (bitCount == 0) {
                buffer = stream.getUnsignedByte();
                bitCount += 8;
            }
            // The example byte 0xC5 (binary 11000101) gives flagOne true, flagTwo false, flagThree
            // true, and flagFour, flagFive and flagSix false.
            this.flagOne = (buffer & 0x01) != 0;
            buffer = buffer >> 1;
            --bitCount;
            // bitCount falls from 7 to 3 across these checks, so none of these refills fire and
            // all six flags come from the same byte.
            if (bitCount == 0) {
                buffer = stream.getUnsignedByte();
                bitCount += 8;
            }
            this.flagTwo = (buffer & 0x01) != 0;
            buffer = buffer >> 1;
            --bitCount;
            if (bitCount == 0) {
                buffer = stream.getUnsignedByte();
                bitCount += 8;
            }
            this.flagThree = (buffer & 0x01) != 0;
            buffer = buffer >> 1;
            --bitCount;
            if (bitCount == 0) {
                buffer = stream.getUnsignedByte();
                bitCount += 8;
            }
            this.flagFour = (buffer & 0x01) != 0;
            buffer = buffer >> 1;
            --bitCount;
            if (bitCount == 0) {
                buffer = stream.getUnsignedByte();
                bitCount += 8;
            }
            this.flagFive = (buffer & 0x01) != 0;
            buffer = buffer >> 1;
            --bitCount;
            if (bitCount == 0) {
                buffer = stream.getUnsignedByte();
                bitCount += 8;
            }
            this.flagSix = (buffer & 0x01) != 0;
            buffer = buffer >> 1;
            --bitCount;
            // Using six bits leaves bitCount at 2, so no byte is added and bitsTwo is the top two
            // bits; 0xC5 gives 3.
            while (bitCount < 2) {
                buffer |= stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            this.bitsTwo = buffer & 0x03;
            buffer = buffer >> 2;
            bitCount -= 2;
            // bitCount is now 0, so exactly one new byte is loaded with no shift and becomes
            // byteValue. The bit section spans two bytes in total.
            while (bitCount < 8) {
                buffer |= stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            this.byteValue = buffer & 0xFF;
            buffer = buffer >> 8;
            bitCount -= 8;
            textLength = stream.getUnsignedByte();
            // The text begins right after its one-byte length prefix.
            text = new EncodedString(stream, stream.getPosition(), textLength, 1, CharMaps.CODEPAGE_1252);
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }


    /**
     * Writes the fields back at the offset they were read from.
     */

    @Override
    public final void writeData() throws IOException {
        // Mirrors read's packing. Each value is OR-ed in above the bits already held, and whole
        // bytes are flushed low end first, so the six flags and bitsTwo fill one byte and
        // byteValue fills the next.
        int buffer = 0, bitCount = 0;
        stream.setPosition(startOffset);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
        // Flag values are 0 or 1, one bit each; the flush loop does not fire until bitCount
        // reaches 8 after bitsTwo.
        buffer |= (flagOne ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        buffer |= (flagTwo ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        buffer |= (flagThree ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        buffer |= (flagFour ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        buffer |= (flagFive ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        buffer |= (flagSix ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        // bitsTwo is not masked, so a value above 3 carries its extra bits into the next byte,
        // where they are OR-ed with byteValue.
        buffer |= bitsTwo << bitCount;
        bitCount += 2;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        // byteValue starts a fresh byte at bitCount 0; any bits above the low eight stay in buffer
        // and are never written.
        buffer |= byteValue << bitCount;
        bitCount += 8;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (buffer & 0xFF));
            buffer = buffer >>> 8;
            bitCount -= 8;
        }
        ((WritableStream) stream).putUnsignedByte(textLength);
        text.write((WritableStream) stream);
    }

    /**
     * Returns a copy of this instance.
     */

    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream, startOffset and the text object are shared with the original;
            // only context is cleared.
            FlagBitsRecord copy = (FlagBitsRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * No finishing work is needed for this record.
     */

    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        // Keeps the cursor and reports this record to the handler under the frame's count; exit
        // does the same with endFlagBitsRecord.
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endFlagBitsRecord(context.frames[context.depth].count);
    }

    /**
     * Moves the parent stream past this record (length plus 4 header bytes).
     * @return  0
     */

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // Seeks the parent to its saved position plus this record's length plus 4; with position
        // 40 and length 12 it resumes at 56.
        context.frames[context.depth-1].stream.setPosition(
            context.frames[context.depth-1].position
            + (context.frames[context.depth].length
                + 4));
        return 0;
    }

}
