/*
 * Reads and writes back a record with these parts in order: the common header, a third unsigned
 * 32-bit field, a 16-bit group packing two flags and a 14-bit count, a signed 32-bit byte length,
 * and UTF-16 text when that length is positive. readRecord also copies the first flag into the
 * dirty field of the frame at stack.depth + 1. processNext later reads dirty on the current frame
 * to choose between beginning record 60 and record 61. writeData seeks to the saved start and
 * packs the same bits again in the same order.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * A counted string record, with flags preceding the text field.
 */
public final class FlaggedStringRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;
    /** 1st field **/
    public int type;
    /** 2nd field **/
    public long size;
    public long reserved1;
    public long reserved2;
    /** 3rd field **/
    public long third;
    /** 1st flag **/
    public boolean hasFlagA;
    /** 2nd flag **/
    public boolean hasFlagB;
    /** 14-bit count. **/
    public int count;
    /** 4th field - byte length **/
    public int length;
    /** 5th field - string data **/
    public EncodedString text;
    /** 5th field - string data **/
    public boolean hasText;

    //  Data pointers.
    /** Current parent in the stack. **/
    public ParseStack parent;
    /** Stream the record was read from and is written back to. **/
    public RandomAccessReader stream;
    /** The start of this record, including field1. **/
    public long start;

    public FlaggedStringRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    public FlaggedStringRecord() {
        transform = null;
    }

    public final void readRecord(ParseStack stack) throws IOException {
        try {
            stream = stack.frames[stack.depth].stream;
            start = stream.getPosition();
            // 1st field :
            type = Helper.readCompressedIntU2(stream);
            // 2nd field :
            size = Helper.readCompressedIntU4(stream);
            reserved1 = stream.getUnsignedInt();
            reserved2 = stream.getUnsignedInt();
            third = stream.getUnsignedInt();
            {
                // Reading next 1 bit field
                int bits = 0;
                int bitCount = 0;
                // Bits are taken least significant first. Bit 0 of the first byte is the first
                // flag and bit 1 is the second, which leaves six bits toward the count.
                if (bitCount == 0) {bits = stream.getUnsignedByte(); bitCount+=8;}
                hasFlagA = (bits & 1) != 0; bits >>= 1; bitCount--;
                // processNext reads this copy, not hasFlagA, when choosing the next record, and
                // writeData does not update it.
                stack.frames[stack.depth + 1].dirty = hasFlagA;
                if (bitCount == 0) {bits = stream.getUnsignedByte(); bitCount+=8;}
                hasFlagB = (bits & 1) != 0; bits >>= 1; bitCount--;
                int packed = bits;
                // Whole bytes are added until 14 bits are held. Starting from six bits, one more
                // byte shifted left by 6 is enough. For bytes 0x05 and 0x01: flag A is 1, flag B
                // is 0, packed is 1, then 1 | 0x01 << 6 gives 65, so count is 65.
                while (bitCount < 14) {
                    packed |= (stream.getUnsignedByte() << bitCount);
                    bitCount += 8;
                }
                count = packed & 0x3fff; packed >>= 14; bitCount-=14;
            }
            {
                // read 32bit (4 byte)
                int value = stream.getInt();
                // length is read signed, so zero or any negative value means no text. In that case
                // text keeps whatever it held before, and hasText is what tells the writer to skip
                // it.
                length = value;
            }
            // If string data exists, put as an EncodedString and record.
            if (length > 0) {
                text = new EncodedString(stream, stream.getPosition(), length, 2, CharMaps.UNICODE_UTF16);
                hasText = true;
            } else {
                hasText = false;
            }
        } catch (IOException ioe) {
            throw new TransformException(stack.toString(), ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(start);
        // 1st field :
        Helper.writeCompressedIntU2((WritableStream)stream, type);
        // 2nd field :
        Helper.writeCompressedIntU4((WritableStream)stream, size);
        ((WritableStream)stream).putUnsignedInt(reserved1);
        ((WritableStream)stream).putUnsignedInt(reserved2);
        ((WritableStream)stream).putUnsignedInt(third);
        {
            // Bit writer routine :
            int bits = 0;
            int bitCount = 0;
            // Writing mirrors reading: flag A goes to bit 0, flag B to bit 1 and the count to bits
            // 2 to 15. Each full byte is flushed, low byte first. With A set, B clear and count
            // 65, packed is 1 + (65 << 2) = 261, written as 0x05 then 0x01.
            int packed = bits | (hasFlagA ? 1 : 0) << bitCount;
            bitCount += 1;
            while (bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short) (packed & 0xff)); packed >>>= 8; bitCount -= 8; }
            packed |= (hasFlagB ? 1 : 0) << bitCount;
            bitCount += 1;
            while (bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short) (packed & 0xff)); packed >>>= 8; bitCount -= 8; }
            // A count over 16383 would spill past the 14-bit field into the next bytes' worth of
            // packed.
            packed |= count << bitCount;
            bitCount += 14;
            while (bitCount >= 8) { ((WritableStream)stream).putUnsignedByte((short) (packed & 0xff)); packed >>>= 8; bitCount -= 8; }
        }
        ((WritableStream)stream).putInt(length);
        if (hasText) {
            text.write((WritableStream)stream);
        }
    }

    public final Object clone() {
        try {
            FlaggedStringRecord c = (FlaggedStringRecord) super.clone();
            c.parent = null;
            return c;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    public void exitChild(ParseStack stack) throws IOException {}

    public final void enterChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.visitNode43(stack.frames[stack.depth].type, this);
    }

    public final void skipChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.endNode43(stack.frames[stack.depth].type);
    }

    public final int processNext(ParseStack stack) throws IOException {

        int next = -1;
        RecordState state = stack.frames[stack.depth];
        state.done = false;

        // From depth 1 to 3, at most one of records 60 and 61 is begun. With the flag set, record
        // 60 is begun and depth moves to 4; the next call then drops from 4 to 0 and returns 0.
        // With the flag clear, depth moves to 4 without returning, and record 61 is begun in the
        // same call. Depth is updated before beginRecord so the following call resumes at the next
        // step.
        while (next < 0) {
            switch (state.depth) {
            case 0:
                next = 0;
                continue;
            case 1:
            case 2:
            case 3:
                // Record 60 follows only when the 1st flag was set.
                if (!stack.frames[stack.depth].dirty) {
                    state.depth = 4;
                    continue;
                }
                state.depth = 4;
                next = stack.beginRecord(60, stack.transform.byteArrayPairRecord);
                continue;
            case 4:
                // Record 61 follows only when the 1st flag was clear.
                if (stack.frames[stack.depth].dirty) {
                    state.depth = 0;
                    continue;
                }
                state.depth = 0;
                next = stack.beginRecord(61, stack.transform.textRecord);
                continue;
            default:
                stack.frames[stack.depth].depth = 0;
                continue;
            }
        }

        return next;

    }

}
