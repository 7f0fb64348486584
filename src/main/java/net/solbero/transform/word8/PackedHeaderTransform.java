package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Field transform for a fixed header: a short, an unsigned short, a short, a 4-bit and a 12-bit
 * field packed low bits first into two bytes, then an int.
 */
public final class PackedHeaderTransform
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
	public short kind;
	public int size;
	public short flags;
	public int nibble;
	public int field12;
	public int value;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public PackedHeaderTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public PackedHeaderTransform() {
        transform = null;
    }

    @Override public final void read(ParseContext context) throws IOException {
        int accumulator = 0;
        int bitOffset = 0;
        try {
            stream = context.frames[context.depth].stream;
            // The start position is kept so writeData can rewrite the same bytes in place.
            offset = stream.getPosition();
            kind = stream.getShort();
            size = stream.getUnsignedShort();
            flags = stream.getShort();
            // accumulator collects the raw bytes as they are read.
            // bitOffset counts the bits already stored in it.
            for (; bitOffset < 4; bitOffset += 8) {
                // One byte is enough here: after it bitOffset is 8, so 4 bits of the next field are
                // already held.
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            // Extract each field from the low bits of the accumulator
            nibble = accumulator & 15;
            accumulator >>= 4;
            bitOffset -= 4;
            // With 4 bits left over, one more byte gives 12, exactly filling field12 and leaving
            // nothing pending.
            for (; bitOffset < 12; bitOffset += 8) {
                accumulator |= stream.getUnsignedByte() << bitOffset;
            }
            field12 = accumulator & 4095;
            accumulator >>= 12;
            bitOffset -= 12;
            value = stream.getInt();
        } catch (IOException ex) {
            // Any read failure is rethrown with the context text, so callers see which frame
            // failed.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override public final void writeData() throws IOException {
        int accumulator = 0;
        int bitOffset = 0;
        // Writes assume read ran first, since stream and offset are set only there.
        stream.setPosition(offset);
        ((WritableStream)stream).putShort(kind);
        ((WritableStream)stream).putUnsignedShort(size);
        ((WritableStream)stream).putShort(flags);
        // accumulator collects the bits that are written out as raw bytes.
        // bitOffset counts the bits already stored in it.
        accumulator |= nibble << bitOffset;
        bitOffset += 4;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
        // nibble sits in the low 4 bits of the first byte and field12 fills the rest, e.g. nibble
        // 0x3, field12 0xABC gives bytes 0xC3, 0xAB.
        accumulator |= field12 << bitOffset;
        bitOffset += 12;
        // Write out completed bytes as their final value is known
        while (bitOffset >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(accumulator & 255));
            accumulator >>>= 8;
            bitOffset -= 8;
        }
        ((WritableStream)stream).putInt(value);
    }

    /**
     * The clone shares stream and offset with the source but drops the context, which register
     * sets again.
     */
    @Override public final Object clone() {
        try {
            PackedHeaderTransform ret = (PackedHeaderTransform)super.clone();
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???");
        }
    }
    @Override public void reset(ParseContext context) throws IOException {}
    /**
     * Binds this transform under the current frame index so the owner can find it later.
     */
    @Override public final void register(ParseContext context) throws IOException {
        this.context = context;
		context.currentOwner.visitPackedHeaderTransform(
            context.frames[context.depth].elementIndex, this);
	}
    @Override public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endPackedHeaderTransform(
            context.frames[context.depth].elementIndex);
    }
    @Override public final int process(ParseContext context) throws IOException {
        // no processing needed
        return 0;
    }
}
