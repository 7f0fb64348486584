/*
 * Reads and rewrites a two-byte record: one byte split into a 3-bit field and a 5-bit field, least
 * significant bits first, then a whole byte. read remembers the stream and start position so
 * writeData can seek back and overwrite the same bytes in place. register and unregister hand the
 * record to the context's current owner under the frame's element index. process starts no child
 * and returns 0. clone gives a copy that shares the stream but has no context until it is
 * registered again.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFieldTransform implements Cloneable, DataWriter, Word8Record {
    /**
     * Set by register and unregister, not by read; clone clears it in the copy.
     */
    public ParseContext context;
    final Word8Transform transform;
    public int lowBits;
    public int highBits;
    public short tailByte;
    public RandomAccessReader stream;
    public long startPos;

    public BitFieldTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public BitFieldTransform() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // writeData seeks back to this position, so read must run before writeData.
            this.startPos = stream.getPosition();

            // a 3-bit and a 5-bit field packed least significant bits first
            int bits = 0;
            int bcount = 0;
            // Pulls whole bytes until at least 3 bits are buffered; starting from an empty buffer
            // this reads exactly one byte, leaving 8 bits.
            while (bcount < 3) {
                bits |= (stream.getUnsignedByte() << bcount);
                bcount += 8;
            }
            // Example: byte 0xAB (171) gives lowBits 171 & 7 = 3, and 171 >> 3 = 21 is left for
            // the next field.
            lowBits = (bits & 0x07);
            bits >>= 3;
            bcount -= 3;

            // After the 3-bit field, 5 bits remain, so this loop reads nothing and highBits comes
            // from the same byte.
            while (bcount < 5) {
                bits |= (stream.getUnsignedByte() << bcount);
                bcount += 8;
            }
            highBits = (bits & 0x1f);
            bits >>= 5;
            bcount -= 5;

            // The last field is a separate whole byte, so the record spans two bytes.
            tailByte = stream.getUnsignedByte();
        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs a prior read, and stream must be a WritableStream or the casts throw
        // ClassCastException.
        stream.setPosition(startPos);
        // Rebuilds the packed byte in the order read split it: with lowBits 3 and highBits 21 the
        // buffer reaches 8 bits as 3 | 21 << 3 = 171, and 0xAB is written.
        int bits = 0;
        int bcount = 0;

        bits |= (lowBits << bcount);
        bcount += 3;
        // A byte is emitted only once 8 bits are buffered; after the 3-bit field this loop writes
        // nothing.
        while (bcount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
            bits >>>= 8;
            bcount -= 8;
        }
        bits |= (highBits << bcount);
        bcount += 5;
        while (bcount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
            bits >>>= 8;
            bcount -= 8;
        }
        ((WritableStream) stream).putUnsignedByte(tailByte);
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitBitFieldTransform(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endBitFieldTransform(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            BitFieldTransform result = (BitFieldTransform) super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
