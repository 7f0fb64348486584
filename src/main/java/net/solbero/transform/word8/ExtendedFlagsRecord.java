/*
 * Decodes a fixed 28-byte record from the stream of the context's current frame, keeps each field
 * in a public member, and can write the fields back over the same bytes. read records where the
 * record starts, unpacks one byte of packed bits, and copies byteA and byteB into the next frame's
 * indexA and indexB. process then steps a per-frame state machine through two coded frames and one
 * plain frame. writeData depends on read having run, because it reuses the stream and start
 * position that read stored.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

final public class ExtendedFlagsRecord implements Cloneable,DataWriter,Word8Record {
    final Word8Transform transform;
    public int intValue;
    public short byteValue;
    public int bits2;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public boolean flag5;
    /**
     * Nine unsigned byte values; read replaces the array each time, and writeData emits one byte
     * per entry, so the array must keep nine entries for the written layout to match.
     */
    public int[] counts;
    public short byteValue2;
    public int intValue2;
    public int intValue3;
    public short byteA;
    public short byteB;
    public int shortValue;
    public ParseContext context;
    /**
     * Stream the record was read from; writeData casts it to WritableStream, so writing back
     * throws ClassCastException if the frame's stream does not implement that interface.
     */
    public RandomAccessReader source;
    public long startPosition;

    public ExtendedFlagsRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public ExtendedFlagsRecord() {
        this.transform = null;
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        int bitCount = 0;
        int scratch = 0;
        try {
            this.source = parseContext.frames[parseContext.depth].stream;
            this.startPosition = this.source.getPosition();
            // Field order and widths here are the record layout: int, byte, one packed byte, nine
            // bytes, byte, two ints, two bytes and an unsigned short, 28 bytes in all.
            this.intValue = this.source.getInt();
            this.byteValue = this.source.getUnsignedByte();
            // Two-bit field and five flags are packed least significant bit first
            while (bitCount < 2) {
                // bitCount starts at zero, so this loop runs once, loading a single byte and
                // setting bitCount to 8.
                scratch |= this.source.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            // Bits 0-1 give bits2 and bits 2-6 the five flags. For example, byte 0x6D gives bits2
            // = 1 and flags 1, 1, 0, 1, 1, while bit 7 is not kept.
            this.bits2 = scratch & 3;
            int bitBuffer = scratch >> 2;
            scratch = bitCount - 2;
            // Each refill branch fires only when the count reaches zero. Only seven of the eight
            // bits are used, so the count ends at 1 and none of these branches reads another byte.
            if (scratch == 0) {
                bitBuffer = this.source.getUnsignedByte();
                bitCount = scratch + 8;
            } else {
                bitCount = scratch;
            }
            this.flag1 = ((bitBuffer & 1) != 0);
            bitBuffer >>= 1;
            scratch = bitCount - 1;
            if (scratch == 0) {
                bitBuffer = this.source.getUnsignedByte();
                bitCount = scratch + 8;
            } else {
                bitCount = scratch;
            }
            this.flag2 = ((bitBuffer & 1) != 0);
            bitBuffer >>= 1;
            scratch = bitCount - 1;
            if (scratch == 0) {
                bitBuffer = this.source.getUnsignedByte();
                bitCount = scratch + 8;
            } else {
                bitCount = scratch;
            }
            this.flag3 = ((bitBuffer & 1) != 0);
            bitBuffer >>= 1;
            scratch = bitCount - 1;
            if (scratch == 0) {
                bitBuffer = this.source.getUnsignedByte();
                bitCount = scratch + 8;
            } else {
                bitCount = scratch;
            }
            this.flag4 = ((bitBuffer & 1) != 0);
            bitBuffer >>= 1;
            scratch = bitCount - 1;
            if (scratch == 0) {
                bitBuffer = this.source.getUnsignedByte();
                bitCount = scratch + 8;
            } else {
                bitCount = scratch;
            }
            this.flag5 = ((bitBuffer & 1) != 0);
            bitBuffer >>= 1;
            bitCount -= 1;
            this.counts = new int[9];
            for (scratch = 0; scratch < this.counts.length; ++scratch) {
                this.counts[scratch] = this.source.getUnsignedByte();
            }
            this.byteValue2 = this.source.getUnsignedByte();
            this.intValue2 = this.source.getInt();
            this.intValue3 = this.source.getInt();
            this.byteA = this.source.getUnsignedByte();
            // byteA and byteB are also copied to the frame one level deeper as indexA and indexB,
            // so frames needs an entry at depth + 1.
            parseContext.frames[parseContext.depth + 1].indexA = (this.byteA);
            this.byteB = this.source.getUnsignedByte();
            parseContext.frames[parseContext.depth + 1].indexB = (this.byteB);
            this.shortValue = (this.source.getUnsignedShort());
        } catch (IOException e) {
            // Read failures surface as TransformException, carrying the context's string form and
            // wrapping the original IOException.
            throw new TransformException(parseContext.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        int initialBits = 0;
        int bitCount = 0;
        // Rewinding lets the write overwrite exactly the bytes read consumed, in the same order
        // and widths.
        this.source.setPosition(this.startPosition);
        ((WritableStream) this.source).putInt(this.intValue);
        ((WritableStream) this.source).putUnsignedByte(this.byteValue);
        // Packing mirrors read: bits2 goes in bits 0-1 and flag1 to flag5 in bits 2-6. Only seven
        // bits accumulate, so none of the while loops writes and the final flush emits the single
        // byte. For example, bits2 = 1 with flags 1, 1, 0, 1, 1 gives 1 + 4 + 8 + 32 + 64 = 0x6D.
        // bits2 is not masked and must stay in 0 to 3, or it overlaps the flag bits.
        int bitBuffer = initialBits | (this.bits2 << bitCount);
        bitCount += 2;
        while (bitCount >= 8) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        bitBuffer |= (this.flag1 ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        bitBuffer |= (this.flag2 ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        bitBuffer |= (this.flag3 ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        bitBuffer |= (this.flag4 ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        bitBuffer |= (this.flag5 ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
        // Flush the partly filled flag byte that read consumed
        if (bitCount > 0) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
        }
        for (int index = 0; index < this.counts.length; ++index) {
            ((WritableStream) this.source).putUnsignedByte((short) this.counts[index]);
        }
        ((WritableStream) this.source).putUnsignedByte(this.byteValue2);
        ((WritableStream) this.source).putInt(this.intValue2);
        ((WritableStream) this.source).putInt(this.intValue3);
        ((WritableStream) this.source).putUnsignedByte(this.byteA);
        ((WritableStream) this.source).putUnsignedByte(this.byteB);
        ((WritableStream) this.source).putUnsignedShort(this.shortValue);
    }

    @Override
    public Object clone() {
        try {
            // The shallow copy shares source, transform and startPosition with the original. Its
            // context is dropped and counts gets its own array, so edits to one record's counts do
            // not reach the other.
            ExtendedFlagsRecord copy = (ExtendedFlagsRecord) super.clone();
            copy.context = null;
            if (this.counts == null) {
                copy.counts = null;
            } else {
                copy.counts = this.counts.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext parseContext) throws IOException {
    }

    @Override
    public void register(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        // Reports this record to the current owner under the current frame's element index;
        // unregister makes the matching end call.
        parseContext.currentOwner.visitExtendedFlagsRecord(parseContext.frames[parseContext.depth].elementIndex, this);
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.endExtendedFlagsRecord(parseContext.frames[parseContext.depth].elementIndex);
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        // Loops until a state yields a non-negative result. State 0 returns 0 at once. States 1 to
        // 3 open coded frame 86 with indexB and move to 4; the next call opens 87 with indexA and
        // moves to 5; then frame 88 opens with utf16StringRecord2 and the state returns to 0. The
        // state is advanced before each begin call, so a negative result continues straight into
        // the next step.
        int result = -1;
        ParseFrame frame = parseContext.frames[parseContext.depth];
        frame.done = false;
        while (result < 0) {
            switch (frame.state) {
                case 0: {
                    result = 0;
                    break;
                }
                case 1: 
                case 2: 
                case 3: {
                    frame.state = 4;
                    result = parseContext.beginCodedFrame(86, parseContext.transform.word8Checkpoint, parseContext.frames[parseContext.depth].indexB);
                    break;
                }
                case 4: {
                    frame.state = 5;
                    result = parseContext.beginCodedFrame(87, parseContext.transform.word8Checkpoint, parseContext.frames[parseContext.depth].indexA);
                    break;
                }
                case 5: {
                    frame.state = 0;
                    result = parseContext.beginFrame(88, parseContext.transform.utf16StringRecord2);
                    break;
                }
                default: {
                    // Unknown states fall back to 0, so the next loop pass returns 0.
                    parseContext.frames[parseContext.depth].state = 0;
                }
            }
        }
        return result;
    }
}
