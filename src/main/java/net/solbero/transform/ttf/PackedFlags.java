/*
 * Reads a two-byte record: a header byte, then a byte whose bits, least significant first, hold
 * three flags and a 5-bit code. The bit-accumulator steps in read and writeData unpack and repack
 * those fields in the same order, so an unchanged record rewrites the same two bytes at the
 * recorded offset. matchesFormat is a probe that accepts a header of 2 with a zero code and
 * restores the stream position in every case.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PackedFlags implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public PackedFlags(TtfTransform tr) { transform = tr; }
    public PackedFlags() { transform = null; }
    /**
     * Holds the unsigned header byte, 0 to 255.
     */
    public short header;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    /**
     * A 5-bit value, 0 to 31 after read.
     */
    public int code;
    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            header = stream.getUnsignedByte();
            // three single-bit flags followed by a 5-bit code, least significant bit first
            int bitsAccumulator = 0;
            int bitsAccumulator2Bits = 0;
            // The accumulator starts empty, so this refill always runs and loads the second byte.
            if (bitsAccumulator2Bits == 0) {
                bitsAccumulator = stream.getUnsignedByte();
                bitsAccumulator2Bits += 8;
            }
            this.firstFlag = ((bitsAccumulator & 1) != 0);
            bitsAccumulator >>= 1;
            bitsAccumulator2Bits--;
            // After one flag 7 bits remain, so this refill and the next one are skipped.
            if (bitsAccumulator2Bits == 0) {
                bitsAccumulator = stream.getUnsignedByte();
                bitsAccumulator2Bits += 8;
            }
            this.secondFlag = ((bitsAccumulator & 1) != 0);
            bitsAccumulator >>= 1;
            bitsAccumulator2Bits--;
            if (bitsAccumulator2Bits == 0) {
                bitsAccumulator = stream.getUnsignedByte();
                bitsAccumulator2Bits += 8;
            }
            this.thirdFlag = ((bitsAccumulator & 1) != 0);
            bitsAccumulator >>= 1;
            bitsAccumulator2Bits--;
            // Three flags leave exactly 5 bits, so this loop reads nothing more and the code takes
            // the byte's top five bits.
            while (bitsAccumulator2Bits < 5) {
                bitsAccumulator |= (stream.getUnsignedByte() << bitsAccumulator2Bits);
                bitsAccumulator2Bits += 8;
            }
            // Byte 0xB5 (10110101) gives first true, second false, third true and code 10110 = 22.
            code = bitsAccumulator & ((1 << 5)-1);
            bitsAccumulator >>= 5;
            bitsAccumulator2Bits -= 5;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException {
        int bitsAccumulator = 0;
        int bitsAccumulator2Bits = 0;
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedByte(header);
        // Packing mirrors read: the flags go into bits 0, 1 and 2 with no byte flushed yet.
        bitsAccumulator |= ((firstFlag? 1: 0) << bitsAccumulator2Bits);
        bitsAccumulator2Bits++;
        while (bitsAccumulator2Bits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte((short)(bitsAccumulator & 0xff));
            bitsAccumulator >>>= 8;
            bitsAccumulator2Bits -= 8;
        }
        bitsAccumulator |= ((secondFlag? 1: 0) << bitsAccumulator2Bits);
        bitsAccumulator2Bits++;
        while (bitsAccumulator2Bits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte((short)(bitsAccumulator & 0xff));
            bitsAccumulator >>>= 8;
            bitsAccumulator2Bits -= 8;
        }
        bitsAccumulator |= ((thirdFlag? 1: 0) << bitsAccumulator2Bits);
        bitsAccumulator2Bits++;
        while (bitsAccumulator2Bits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte((short)(bitsAccumulator & 0xff));
            bitsAccumulator >>>= 8;
            bitsAccumulator2Bits -= 8;
        }
        // The code shifted left by 3 fills bits 3 to 7; 8 bits are then pending and one byte is
        // flushed. Flags true, false, true with code 22 give 0xB5 again.
        bitsAccumulator |= (code << bitsAccumulator2Bits);
        bitsAccumulator2Bits += 5;
        while (bitsAccumulator2Bits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte((short)(bitsAccumulator & 0xff));
            bitsAccumulator >>>= 8;
            bitsAccumulator2Bits -= 8;
        }
    }
    @Override
    public final Object clone() {
        try {
            PackedFlags copy = (PackedFlags)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void assignVariable(ParseContext context) throws IOException {
    }
    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }
    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leavePackedFlags(context.frames[context.depth].stepIndex);
    }
    @Override
    public final int step(ParseContext context) throws IOException {
        return 0;
    }
    public static boolean matchesFormat(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        boolean result = true;
        int count = 0;
        int leaveCount = 0;
        long streamOffset = stream.getPosition();
        try {
            stream.setPosition(streamOffset+0);
            // First condition: the header byte must equal 2.
            result &= (((stream.getUnsignedByte()) == 0x0002));
            stream.setPosition(streamOffset+1);
            int endianAccumulator = 0;
            int endianAccumulator2Bits = 0;
            // Shifting by 3 drops the flag bits and leaves the five code bits; with 5 bits already
            // held, the loop below never runs.
            endianAccumulator = (stream.getUnsignedByte() >> 3);
            endianAccumulator2Bits = 5;
            while (endianAccumulator2Bits < 5) {
                endianAccumulator |= (stream.getUnsignedByte () << endianAccumulator2Bits);
                endianAccumulator2Bits += 8;
            }
            // Second byte 0x05 leaves 0 and matches; 0x08 leaves 1 and fails.
            result &= (((endianAccumulator & ((1 << 5)-1)) == 0x00));
            return result;
        } catch (IOException e) {
            // A read failure reports no match instead of throwing.
            return false;
        } finally {
            // Restores the start position whether the probe matched, failed or threw.
            stream.setPosition(streamOffset);
        }
    }
}
