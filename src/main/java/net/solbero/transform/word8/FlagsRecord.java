/*
 * Reads a fixed nine-byte record: a 16-bit id, a byte kind, a 16-bit size, one byte that packs
 * four flag bits and a four-bit level, a byte tag and a 16-bit length. The packed byte is taken
 * apart bit by bit from the low end. writeData rebuilds it the same way before writing every field
 * back at the offset that read saved, so read must come before writeData. register and unregister
 * report the record to the context's current owner; process has no children.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

@SuppressWarnings({"cast", "unused"})
public final class FlagsRecord implements Cloneable, DataWriter, Word8Record {

    public FlagsRecord(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public FlagsRecord() {
        this.parentTransform = null;
    }

    final Word8Transform parentTransform;
    public int id;
    public short kind;
    public int size;
    public boolean flag0;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public int level;
    public short tag;
    public int length;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;

    @Override
    public final void read(ParseContext context) throws IOException {
        // flags0 holds bits that have been read but not yet used, and flagCount0 counts them; both
        // start empty, so the first flag forces a byte to be read.
        short flags0 = 0;
        int flagCount0 = 0;
        try {
        this.stream = context.frames[context.depth].stream;
        this.startPos = stream.getPosition();
        id = (int) stream.getUnsignedShort();
        kind = (short) stream.getUnsignedByte();
        size = (int) stream.getUnsignedShort();
        // four single-bit flags followed by a four-bit level, packed from the low bit up
        if (flagCount0 == 0) {
            // Only this first refill runs: after it eight bits are pending, and the next three
            // checks see 7, 6 and 5, never zero.
            flags0 = (short) stream.getUnsignedByte();
            flagCount0 += 8;
        }
        // Each flag takes the lowest pending bit, which is then shifted out.
        flag0 = (flags0 & 0x1) != 0;
        flags0 >>= 1;
        flagCount0--;
        if (flagCount0 == 0) {
            flags0 = (short) stream.getUnsignedByte();
            flagCount0 += 8;
        }
        flag1 = (flags0 & 0x1) != 0;
        flags0 >>= 1;
        flagCount0--;
        if (flagCount0 == 0) {
            flags0 = (short) stream.getUnsignedByte();
            flagCount0 += 8;
        }
        flag2 = (flags0 & 0x1) != 0;
        flags0 >>= 1;
        flagCount0--;
        if (flagCount0 == 0) {
            flags0 = (short) stream.getUnsignedByte();
            flagCount0 += 8;
        }
        flag3 = (flags0 & 0x1) != 0;
        flags0 >>= 1;
        flagCount0--;
        // Four bits are left at this point, so no extra byte is read and the level is the high
        // nibble of the same byte. Example: 0xA5 gives flag0 true, flag1 false, flag2 true, flag3
        // false and level 10.
        if (flagCount0 < 4) {
            flags0 |= (short) stream.getUnsignedByte() << flagCount0;
            flagCount0 += 8;
        }
        level = (int) (flags0 & 0xf);
        flags0 >>= 4;
        flagCount0 -= 4;
        // The tag follows at once, since the packed fields used exactly one byte.
        tag = (short) stream.getUnsignedByte();
        length = (int) stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        short flags0 = 0;
        int flagCount0 = 0;
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort((int) id);
        ((WritableStream) stream).putUnsignedByte((short) kind);
        ((WritableStream) stream).putUnsignedShort((int) size);
        // Bits are added from the low end, and a byte is emitted only once eight are pending. That
        // first happens after the level, so all four flags and the level leave as one byte.
        flags0 |= (flag0 ? 1 : 0) << flagCount0;
        flagCount0++;
        while (flagCount0 >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(flags0 & 0xFF));
            flags0 >>>= 8;
            flagCount0 -= 8;
        }
        flags0 |= (flag1 ? 1 : 0) << flagCount0;
        flagCount0++;
        while (flagCount0 >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(flags0 & 0xFF));
            flags0 >>>= 8;
            flagCount0 -= 8;
        }
        flags0 |= (flag2 ? 1 : 0) << flagCount0;
        flagCount0++;
        while (flagCount0 >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(flags0 & 0xFF));
            flags0 >>>= 8;
            flagCount0 -= 8;
        }
        flags0 |= (flag3 ? 1 : 0) << flagCount0;
        flagCount0++;
        while (flagCount0 >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(flags0 & 0xFF));
            flags0 >>>= 8;
            flagCount0 -= 8;
        }
        // Only the low four bits of level end up in the byte; higher bits are shifted past the
        // written byte and dropped.
        flags0 |= (level) << flagCount0;
        flagCount0 += 4;
        while (flagCount0 >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(flags0 & 0xFF));
            flags0 >>>= 8;
            flagCount0 -= 8;
        }
        ((WritableStream) stream).putUnsignedByte((short) tag);
        ((WritableStream) stream).putUnsignedShort((int) length);
    }

    @Override
    public final Object clone() {
        try {
            FlagsRecord copy = (FlagsRecord) super.clone();
            // The copy shares stream and startPos, so writing either one overwrites the same
            // bytes.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitFlagsRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endFlagsRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
