/*
 * Decodes and re-encodes a record split across two positions: a two-byte bit-packed header at the
 * stream's current position, and an unsigned 16-bit value plus two raw bytes at the current
 * frame's position. read remembers both offsets along with the stream. writeData seeks to each
 * offset in turn to write the fields back in the same layout, so read must run first. process
 * always returns 0, and register and unregister report this object to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitPackedHeaderTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int nineBitValue;
    public boolean flag;
    public int threeBitA;
    public int threeBitB;
    public int shortValue;
    public int[] bytes;

    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * Where the packed header starts; writeData seeks here first.
     */
    public long startOffset;
    /**
     * Taken from the frame's position rather than from where the header ends, so the two parts
     * need not be adjacent.
     */
    public long dataOffset;

    public BitPackedHeaderTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public BitPackedHeaderTransform() {
        transform = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startOffset = stream.getPosition();
            // bit fields packed least significant bit first: 9, 1, 3 and 3 bits
            int accumulator = 0;
            int bitOffset = 0;
            // Two bytes are read here, and they hold all 16 header bits: for example 0x35 then
            // 0xA3 make 0xA335, giving nineBitValue 309, flag true, threeBitA 0 and threeBitB 5.
            while (bitOffset < 9) {
                accumulator |= ((int) stream.getUnsignedByte()) << bitOffset;
                bitOffset += 8;
            }
            nineBitValue = accumulator & 511;
            accumulator >>= 9;
            bitOffset -= 9;
            if (bitOffset == 0) {
                accumulator = stream.getUnsignedByte();
                bitOffset += 8;
            }
            flag = (accumulator & 1) != 0;
            accumulator >>= 1;
            bitOffset -= 1;
            // Six bits remain after the flag, covering both 3-bit fields, so neither of these
            // loops reads a byte.
            while (bitOffset < 3) {
                accumulator |= ((int) stream.getUnsignedByte()) << bitOffset;
                bitOffset += 8;
            }
            this.threeBitA = accumulator & 7;
            accumulator >>= 3;
            bitOffset -= 3;
            while (bitOffset < 3) {
                accumulator |= ((int) stream.getUnsignedByte()) << bitOffset;
                bitOffset += 8;
            }
            threeBitB = accumulator & 7;
            accumulator >>= 3;
            bitOffset -= 3;
            dataOffset = context.frames[context.depth].position + 0L;
            // Jumps away from the header bytes; afterwards the stream sits just past the two
            // trailing raw bytes.
            stream.setPosition(dataOffset);
            this.shortValue = stream.getUnsignedShort();
            bytes = new int[2];
            for (int i=0; i<bytes.length; i++) {
                bytes[i] = stream.getUnsignedByte();
            }
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startOffset);
        int syncBuffer = 0;
        int syncOffset = 0;
        // No masking is applied: nineBitValue must stay within 0 to 511 and the 3-bit fields
        // within 0 to 7. The first byte goes out once 9 bits are buffered, and the second when
        // threeBitB brings the offset to 8.
        syncBuffer |= nineBitValue << syncOffset;
        syncOffset += 9;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        syncBuffer |= (flag ? 1 : 0) << syncOffset;
        syncOffset += 1;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        syncBuffer |= threeBitA << syncOffset;
        syncOffset += 3;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        syncBuffer |= threeBitB << syncOffset;
        syncOffset += 3;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        // The value part is written at its own recorded offset, not directly after the header.
        stream.setPosition(dataOffset);
        ((WritableStream) stream).putUnsignedShort(shortValue);
        for (int i=0; i<bytes.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short)bytes[i]);
        }
    }
    
    @Override
    public final Object clone() {
        try {
            // The shallow copy keeps stream and both offsets shared; context is cleared and the
            // bytes array duplicated.
            BitPackedHeaderTransform c = (BitPackedHeaderTransform) super.clone();
            c.context = null;
            c.bytes = (((bytes == null) ? null : bytes.clone()));
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    
    @Override
    public void reset(ParseContext context) throws IOException {
    }
    
    @Override
    public final void register(ParseContext context) throws IOException {
        // currentOwner must be non-null here; this object is passed to its visit method under the
        // current frame's element index.
        this.context = context;
        context.currentOwner.visitBitPackedHeaderTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endBitPackedHeaderTransform(context.frames[context.depth].elementIndex);
    }   
}
