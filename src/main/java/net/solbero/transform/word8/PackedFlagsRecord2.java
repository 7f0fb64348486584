/*
 * Decodes a 6-byte record from the current frame's stream: an unsigned short, three bytes, then
 * one byte holding four flags and a 4-bit value. It can rewrite those bytes at the same position.
 * read stores the stream and start position that writeData later reuses, so read must come before
 * writeData. process resets the frame state after opening a single child frame with word8Entry11,
 * and register and unregister report the record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

final public class PackedFlagsRecord2 implements Cloneable,DataWriter,Word8Record {
    final Word8Transform transform;
    public int firstShort;
    public short byte1;
    public short byte2;
    public short byte3;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public int nibble;
    public ParseContext context;
    public RandomAccessReader source;
    public long startPosition;

    public PackedFlagsRecord2(Word8Transform transform) {
        this.transform = transform;
    }

    public PackedFlagsRecord2() {
        this.transform = null;
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        int bitsLeftAfterNibble;
        int bit;
        short bitBuffer = ((short) 0);
        int bitCount = 0;
        try {
            this.source = parseContext.frames[parseContext.depth].stream;
            this.startPosition = this.source.getPosition();
            this.firstShort = (this.source.getUnsignedShort());
            this.byte1 = this.source.getUnsignedByte();
            this.byte2 = this.source.getUnsignedByte();
            this.byte3 = this.source.getUnsignedByte();
            // Flags and nibble are packed least significant bit first
            int nextBitCount;
            // bitCount is still zero here, so this branch always loads the packed byte and sets
            // the count to 8.
            if (bitCount == 0) {
                bitBuffer = this.source.getUnsignedByte();
                bitCount += 8;
            }
            // Bit 0 is flag1, bit 1 flag2, bit 2 flag3, bit 3 flag4, and bits 4-7 are the nibble.
            // For example, byte 0xA5 decodes to flags 1, 0, 1, 0 and nibble 10.
            if ((bitBuffer & 1) != 0) {
                bit = 1;
            } else {
                bit = 0;
            }
            this.flag1 = (0 != bit);
            bitBuffer = (short) (bitBuffer >> 1);
            int countAfterFlag1 = bitCount - 1;
            // The count falls from 7 to 4 across the four flags, so none of the refill branches
            // reads another byte.
            if (countAfterFlag1 == 0) {
                bitBuffer = this.source.getUnsignedByte();
                nextBitCount = countAfterFlag1 + 8;
            } else {
                nextBitCount = countAfterFlag1;
            }
            if ((bitBuffer & 1) != 0) {
                bit = 1;
            } else {
                bit = 0;
            }
            this.flag2 = (0 != bit);
            bitBuffer = (short) (bitBuffer >> 1);
            int countAfterFlag2 = nextBitCount - 1;
            if (countAfterFlag2 == 0) {
                bitBuffer = this.source.getUnsignedByte();
                bitCount = countAfterFlag2 + 8;
            } else {
                bitCount = countAfterFlag2;
            }
            if ((bitBuffer & 1) != 0) {
                bit = 1;
            } else {
                bit = 0;
            }
            this.flag3 = (0 != bit);
            bitBuffer = (short) (bitBuffer >> 1);
            int countAfterFlag3 = bitCount - 1;
            if (countAfterFlag3 == 0) {
                bitBuffer = this.source.getUnsignedByte();
                nextBitCount = countAfterFlag3 + 8;
            } else {
                nextBitCount = countAfterFlag3;
            }
            if ((bitBuffer & 1) != 0) {
                bit = 1;
            } else {
                bit = 0;
            }
            this.flag4 = (0 != bit);
            bitBuffer = (short) (bitBuffer >> 1);
            int countAfterFlag4 = nextBitCount - 1;
            // After flag4, four bits remain, so this loop does not run and the nibble comes from
            // the same byte.
            while (countAfterFlag4 < 4) {
                bitBuffer = ((short) (bitBuffer | (this.source.getUnsignedByte() << countAfterFlag4)));
                countAfterFlag4 += 8;
            }
            this.nibble = bitBuffer & 15;
            bitBuffer = (short) (bitBuffer >> 4);
            bitsLeftAfterNibble = countAfterFlag4 - 4;
        } catch (IOException e) {
            throw new TransformException(parseContext.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        int initialBits = 0;
        int bitCount = 0;
        // Rewinds so the fields overwrite the 6 bytes that read consumed.
        this.source.setPosition(this.startPosition);
        ((WritableStream) this.source).putUnsignedShort(this.firstShort);
        ((WritableStream) this.source).putUnsignedByte(this.byte1);
        ((WritableStream) this.source).putUnsignedByte(this.byte2);
        ((WritableStream) this.source).putUnsignedByte(this.byte3);
        // flag1 to flag4 go to bits 0-3 and the nibble to bits 4-7. The count reaches 8 only after
        // the nibble, so the last while loop writes the byte. For example, flags 1, 0, 1, 0 with
        // nibble 10 give 1 + 4 + 160 = 0xA5.
        int bitBuffer = initialBits | ((this.flag1 ? 1 : 0) << bitCount);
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
        // nibble is not masked, so it must stay in 0 to 15; any higher bits land above the byte
        // written here and are dropped.
        bitBuffer |= this.nibble << bitCount;
        bitCount += 4;
        while (bitCount >= 8) {
            ((WritableStream) this.source).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }

    @Override
    public Object clone() {
        try {
            // The copy shares source and startPosition, and only context is cleared; besides
            // transform and source, the fields are primitives copied by value.
            PackedFlagsRecord2 copy = (PackedFlagsRecord2) super.clone();
            copy.context = null;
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
        // Hands this record to the owner's visit method under the current frame's element index;
        // unregister makes the matching end call.
        parseContext.currentOwner.visitPackedFlagsRecord2(parseContext.frames[parseContext.depth].elementIndex, this);
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.endPackedFlagsRecord2(parseContext.frames[parseContext.depth].elementIndex);
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        // State 0 returns 0 at once. States 1 to 3 set the state back to 0 before opening frame
        // 186 with word8Entry11, so the next call ends processing. A negative result from
        // beginFrame loops once more and returns 0, and unknown states are reset to 0 the same
        // way.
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
                    frame.state = 0;
                    result = parseContext.beginFrame(186, parseContext.transform.word8Entry11);
                    break;
                }
                default: {
                    parseContext.frames[parseContext.depth].state = 0;
                }
            }
        }
        return result;
    }
}
