/*
 * Decodes and re-encodes a fixed ten-byte record: twelve one-bit flags and a four-bit value packed
 * into two bytes, then two signed 16-bit values and one signed 32-bit value. read records the
 * frame's reader and the start offset, then fills the public fields. writeData seeks back to that
 * offset and writes the fields in the same order and bit layout, so read must run before
 * writeData. register and unregister report the record to the context's current owner under the
 * frame's element index. process starts no child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class BitFlagsRecord2 implements Cloneable, net.solbero.core.DataWriter,
        net.solbero.transform.word8.Word8Record {
    /**
     * Owning transform; null when the record is built with the no-argument constructor.
     */
    final Word8Transform transform;
    /**
     * Flags bit0 to bit7 come from the first byte, lowest bit first; bit8 to bit11 come from the
     * low four bits of the second byte.
     */
    public boolean bit0; //@ bit0
    public boolean bit1; //@ bit1
    public boolean bit2; //@ bit2
    public boolean bit3; //@ bit3
    public boolean bit4; //@ bit4
    public boolean bit5; //@ bit5
    public boolean bit6; //@ bit6
    public boolean bit7; //@ bit7
    public boolean bit8; //@ bit8
    public boolean bit9; //@ bit9
    public boolean bit10; //@ bit10
    public boolean bit11; //@ bit11
    /**
     * Holds 0 to 15, taken from the high four bits of the second byte; writeData does not mask it
     * and writes only its low four bits.
     */
    public int nibble; //@ nibble
    /**
     * shortA, shortB and intValue are read and written as signed values straight from the stream,
     * after the two packed bytes.
     */
    public short shortA; //@ short_a
    public short shortB; //@ short_b
    public int intValue; //@ int_value
    /**
     * Context stored by the last register or unregister call; clone sets it to null.
     */
    public ParseContext p;
    /**
     * Reader captured by read and reused by writeData. writeData casts it to a writable stream, so
     * the same object must support writing.
     */
    public net.solbero.core.RandomAccessReader stream;
    /**
     * Offset of the record's first byte, where writeData starts overwriting.
     */
    public long startPosition;

    public BitFlagsRecord2(Word8Transform t) { transform = t; }
    public BitFlagsRecord2() { transform = null; }

    @Override
    public final void read(ParseContext context) throws IOException {
        // Bit buffer: the unconsumed bits of the current byte sit in its low positions, and
        // currentBits counts them. Both start empty, so the first flag triggers a byte read.
        short currentByte = 0;
        int currentBits = 0;
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // bit0 
            if (currentBits == 0) {
                // A byte is fetched only when every bit of the previous one has been used. That
                // happens here and again before bit8, so the twelve flags span two bytes.
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit0 = (currentByte & 1) != 0;
            // Shift the used bit out so the next field always reads bit 0; the mask keeps the
            // buffer within one byte.
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit0
            // bit1 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit1 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit1
            // bit2 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit2 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit2
            // bit3 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit3 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit3
            // bit4 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit4 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit4
            // bit5 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit5 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit5
            // bit6 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit6 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit6
            // bit7 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit7 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit7
            // bit8 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit8 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit8
            // bit9 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit9 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit9
            // bit10 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit10 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit10
            // bit11 
            if (currentBits == 0) {
                currentByte = stream.getUnsignedByte();
                currentBits += 8;
            }
            bit11 = (currentByte & 1) != 0;
            currentByte = (short) ((currentByte >> 1) & 0xff);
            currentBits = currentBits - 1;
            // /bit11
            // nibble 
            while (currentBits < 4) {
                currentByte |= stream.getUnsignedByte() << currentBits;
                currentBits += 8;
            }
            nibble = currentByte & ((1 << 4) - 1);
            currentByte = (short) ((currentByte >> 4) & 0xff);
            // currentBits drops to 0 here, so the remaining fields start on a byte boundary and
            // are read directly from the stream.
            currentBits = currentBits - 4;
            // /nibble
            // shortA 
            shortA = stream.getShort();
            // /short_a
            // shortB 
            shortB = stream.getShort();
            // /short_b
            // intValue 
            intValue = stream.getInt();
            // /int_value
        }
        catch (IOException e) {
            // Any IOException from the reader is rethrown as a TransformException carrying the
            // context's description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // bits are packed low-order first and flushed a byte at a time
        int currentV = 0;
        // currentV holds pending bits at positions 0 to currentBits-1. Whenever eight or more are
        // pending, the loop after each field writes the low byte and shifts it out.
        int currentBits = 0;
        // Rewind to the offset recorded by read so the ten bytes are overwritten in place.
        stream.setPosition(startPosition);
        // bit0 
        currentV |= (bit0 ? 1 : 0) << currentBits;
        currentBits++;
        // This flush fires only after bit7 (8 pending bits) and after the nibble (4 + 4 = 8). It
        // writes the same two bytes read consumed, in the same low-bit-first order.
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit0
        // bit1 
        currentV |= (bit1 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit1
        // bit2 
        currentV |= (bit2 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit2
        // bit3 
        currentV |= (bit3 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit3
        // bit4 
        currentV |= (bit4 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit4
        // bit5 
        currentV |= (bit5 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit5
        // bit6 
        currentV |= (bit6 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit6
        // bit7 
        currentV |= (bit7 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit7
        // bit8 
        currentV |= (bit8 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit8
        // bit9 
        currentV |= (bit9 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit9
        // bit10 
        currentV |= (bit10 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit10
        // bit11 
        currentV |= (bit11 ? 1 : 0) << currentBits;
        currentBits++;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /bit11
        // nibble 
        currentV |= nibble << currentBits;
        // Example: bit8=1, bit10=1, bit9=bit11=0 and nibble=0xA make the pending value 0b10100101,
        // written as 0xA5, which read decodes back to the same fields.
        currentBits += 4;
        for (; currentBits >= 8; currentBits -= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(currentV & 0xff));
            currentV >>>= 8;
        }
        // /nibble
        // shortA 
        ((net.solbero.core.WritableStream)stream).putShort(shortA);
        // /short_a
        // shortB 
        ((net.solbero.core.WritableStream)stream).putShort(shortB);
        // /short_b
        // intValue 
        ((net.solbero.core.WritableStream)stream).putInt(intValue);
        // /int_value
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the clone shares transform and stream and keeps startPosition, so its
            // writeData targets the same bytes; only p is cleared.
            BitFlagsRecord2 t = (BitFlagsRecord2) super.clone();
            t.p = null;
            return t;
        }
        catch (final CloneNotSupportedException E) {
            // The class implements Cloneable, so super.clone does not throw here; the checked
            // exception is only turned into an Error.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing to reset; read overwrites every data field.
     */
    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        // Store the context, then pass this record and the current frame's element index to the
        // owner.
        this.p = context;
        context.currentOwner.visitBitFlagsRecord2(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.p = context;
        // unregister hands the owner only the element index, not the record.
        context.currentOwner.endBitFlagsRecord2(context.frames[context.depth].elementIndex);
    }

    /**
     * Returns 0 at once; there is no child frame to start.
     */
    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

}
