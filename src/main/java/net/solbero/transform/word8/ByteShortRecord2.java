/*
 * Reads a three-byte record, an unsigned byte then an unsigned 16-bit value, and writes it back in
 * place from the recorded start offset. read also gives the byte to the next frame as its length.
 * When process is entered in states 1 to 3, it starts one coded child frame sized from the current
 * frame's length. hasNonZeroByte peeks at the next byte and leaves the stream where it was.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;

public final class ByteShortRecord2 implements Cloneable, net.solbero.core.DataWriter,
        net.solbero.transform.word8.Word8Record {
    final Word8Transform transform;
    public short byteValue; //@ byte_value
    public int shortValue; //@ short_value
    public ParseContext p;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public ByteShortRecord2(Word8Transform t) { transform = t; }
    public ByteShortRecord2() { transform = null; }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // The byte read next is stored both in byteValue and as the length of the frame one
            // level deeper, so the frame array must have a slot at depth + 1.
            startPosition = stream.getPosition();
            // byteValue 
            byteValue = stream.getUnsignedByte();
            // /byte_value
            context.frames[context.depth + 1].length = byteValue;
            // shortValue 
            shortValue = stream.getUnsignedShort();
            // /short_value
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs a prior read to set stream and startPosition; the stream must also be writable for
        // the casts below.
        stream.setPosition(startPosition);
        // byteValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(byteValue);
        // /byte_value
        // shortValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(shortValue);
        // /short_value
    }

    @Override
    public final Object clone() {
        try {
            ByteShortRecord2 t = (ByteShortRecord2) super.clone();
            // Shallow copy; only the context reference is cleared.
            t.p = null;
            return t;
        }
        catch (final CloneNotSupportedException E) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.visitByteShortRecord2(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.endByteShortRecord2(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // r stays negative until a case produces a result; state 0 and the default case both end
        // with r = 0.
        int r = -1;
        final ParseFrame f = context.frames[context.depth];

        f.finished = false;

        while (r < 0) {
            switch (f.state) {
            case 0:
                r = 0;
                break;

            case 1:
            case 2:
            case 3:
                // The state goes to 0 before the child starts, so the next call returns 0. If
                // beginCodedFrame returns a negative value, the loop runs case 0 at once.
                f.state = 0;
                // The size argument is twice the current frame's length minus 3: a length of 10
                // gives 17, and a length of 1 gives -1.
                r = context.beginCodedFrame(95, context.transform.word8Checkpoint, (context.frames[context.depth].length * 2) - 3);
                break;

            default:
                context.frames[context.depth].state = 0;
                break;
            }
        }
        return r;
    }

    /**
     * Returns true if the byte at the current position is non-zero, and false if it is zero or
     * cannot be read. The finally block restores the original position in every case.
     */
    public static boolean hasNonZeroByte(ParentedTransform parent, net.solbero.core.RandomAccessReader stream) throws java.io.IOException {
        boolean result = true;
        final long startPosition = stream.getPosition();
        int offset = 0;

        try {
            stream.setPosition(startPosition + offset);
            result = result & (stream.getUnsignedByte() != 0);
            return result;
        }
        catch (IOException e) {
            return false;
        }
        finally {
            stream.setPosition(startPosition);
        }
    }

}
