/*
 * Parses a record made of an unsigned 16-bit value followed by one byte that holds three bit
 * fields (4 bits, then 2, then 2, starting from the least significant bit). It records the start
 * position so that writeData can write the same layout back over the parsed bytes. read must run
 * before writeData, because read sets stream and offset. register and unregister report the record
 * to the context's current owner under the frame's element index. process does nothing and returns
 * 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitPackedUShortTransform
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int value;
	public int bits4;
	public int bits2a;
	public int bits2b;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public BitPackedUShortTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public BitPackedUShortTransform() {
        transform = null;
    }

    /**
     * Fields come from the low bits up. For example, byte 0xB7 (183) gives bits4 = 183 & 15 = 7,
     * then 183 >> 4 = 11 gives bits2a = 11 & 3 = 3, then 11 >> 2 gives bits2b = 2.
     */
    @Override public final void read(ParseContext context) throws IOException {
        int accumulator = 0;
        int bitOffset = 0;
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            value = stream.getUnsignedShort();
            // accumulator collects the raw bytes as they are read.
            // bitOffset counts the bits already stored in it.
            for (; bitOffset < 4; bitOffset += 8) {
                // This loop reads one byte and leaves bitOffset at 8. The two later loops then
                // find 4 and 2 bits already held and read nothing, so the record takes three bytes
                // in all.
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            // Extract each field from the low bits of the accumulator
            bits4 = accumulator & 15;
            accumulator >>= 4;
            bitOffset -= 4;
            for (; bitOffset < 2; bitOffset += 8) {
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            bits2a = accumulator & 3;
            accumulator >>= 2;
            bitOffset -= 2;
            for (; bitOffset < 2; bitOffset += 8) {
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            bits2b = accumulator & 3;
            accumulator >>= 2;
            bitOffset -= 2;
        } catch (IOException ex) {
            // An IOException from any stream call is rethrown as a TransformException that carries
            // the context's description.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        int accumulator = 0;
        int bitOffset = 0;
        // Rewinds to the offset recorded by read, so the write covers exactly the bytes that were
        // parsed. The stream must also be a WritableStream, or the casts below throw
        // ClassCastException.
        stream.setPosition(offset);
        // accumulator collects the bits that are written out as raw bytes.
        // bitOffset counts the bits already stored in it.
        ((WritableStream)stream).putUnsignedShort(value);
        // Values are ORed in without masking, so each field must fit its width: bits4 in 0..15,
        // bits2a and bits2b in 0..3.
        accumulator |= bits4 << bitOffset;
        bitOffset += 4;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
        accumulator |= bits2a << bitOffset;
        bitOffset += 2;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
        // Only this step brings bitOffset to 8, so the single packed byte is written here. For
        // example, bits4 7, bits2a 3 and bits2b 2 give 7 | 48 | 128 = 0xB7.
        accumulator |= bits2b << bitOffset;
        bitOffset += 2;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
    }

    /**
     * super.clone makes a shallow copy, so the clone shares stream, offset and transform with the
     * original. Only context is cleared.
     */
    @Override public final Object clone() {
        try {
            BitPackedUShortTransform ret = (BitPackedUShortTransform)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    /**
     * Stores the context and hands this record to the owner's visit call with the current frame's
     * element index. unregister makes the matching end call.
     */
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitBitPackedUShortTransform(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endBitPackedUShortTransform(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
