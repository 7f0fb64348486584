package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Field transform for an unsigned short, one byte holding 3, 2 and 3-bit fields low bits first,
 * then an unsigned byte.
 */
public final class BitPackedBytesTransform
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public int first;
	public int bits3;
	public int bits2;
	public int bits3b;
	public short last;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public BitPackedBytesTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public BitPackedBytesTransform() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        int accumulator = 0;
        int bitOffset = 0;
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            first = stream.getUnsignedShort();
            // accumulator collects the raw bytes as they are read.
            // bitOffset counts the bits already stored in it.
            for (; bitOffset < 3; bitOffset += 8) {
                // One byte is read here and holds all three small fields, 8 bits in total.
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            // Extract each field from the low bits of the accumulator
            bits3 = accumulator & 7;
            accumulator >>= 3;
            bitOffset -= 3;
            // 5 bits remain from the first byte, so this loop and the next read nothing more.
            for (; bitOffset < 2; bitOffset += 8) {
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            bits2 = accumulator & 3;
            accumulator >>= 2;
            bitOffset -= 2;
            // Three bits are still held, exactly bits3b, so no byte is read.
            for (; bitOffset < 3; bitOffset += 8) {
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            bits3b = accumulator & 7;
            accumulator >>= 3;
            bitOffset -= 3;
            // The packed fields use up the accumulator exactly, so this byte starts aligned.
            last = stream.getUnsignedByte();
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        int accumulator = 0;
        int bitOffset = 0;
        stream.setPosition(offset);
        // accumulator collects the bits that are written out as raw bytes.
        // bitOffset counts the bits already stored in it.
        ((WritableStream)stream).putUnsignedShort(first);
        // Values wider than their field are not masked, so their high bits would land in later
        // fields.
        accumulator |= bits3 << bitOffset;
        bitOffset += 3;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
        accumulator |= bits2 << bitOffset;
        bitOffset += 2;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
        // After this bitOffset reaches 8, so the loop below emits the single packed byte; e.g. bits3
        // 5, bits2 1, bits3b 6 gives 0xCD.
        accumulator |= bits3b << bitOffset;
        bitOffset += 3;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
        ((WritableStream)stream).putUnsignedByte(last);
    }

    @Override public final Object clone() {
        try {
            // The clone shares stream and offset; context is cleared.
            BitPackedBytesTransform ret = (BitPackedBytesTransform)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitBitPackedBytesTransform(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endBitPackedBytesTransform(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
