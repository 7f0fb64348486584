package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record consisting of a number of bit fields packed together.
 */
public final class BitFieldRecord3 implements Cloneable, DataWriter, Word8Record
{

    /**
     * The parent Transform object.
     */
    final Word8Transform parentTransform;

    /**
     * The leading unsigned short.
     */
    public int shortValue;

    /**
     * The unsigned byte following the short.
     */
    public short byteValue;

    /**
     * The 7-bit field.
     */
    public int bits;

    /**
     * The flag packed after the 7-bit field.
     */
    public boolean flag;

    /**
     * The unsigned byte following the bit fields.
     */
    public short trailerByte;

    /**
     * The ParseContext currently in use.
     */
    public ParseContext context;

    /**
     * The RandomAccessReader to read data from and write data to.
     */
    public RandomAccessReader stream;

    /**
     * The offset into the stream when this record was read.
     */
    public long streamOffset;

    /**
     * Construct the record with the parent Transform.
     *
     * @param parentTransform The parent Transform object.
     */
    public BitFieldRecord3(final Word8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    /**
     * Construct the record with no parent Transform.
     */
    public BitFieldRecord3()
    {
        parentTransform = null;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final int process(final ParseContext context)
        throws IOException
    {
        return 0;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void reset(final ParseContext context)
        throws IOException
    {
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void read(final ParseContext context)
        throws IOException
    {
        try {
            final RandomAccessReader stream = context.frames[context.depth].stream;

            this.stream = stream;

            streamOffset = stream.getPosition();

            shortValue = stream.getUnsignedShort();

            byteValue = stream.getUnsignedByte();

            {
                int byteBuffer = 0;

                int bitCount = 0;

                // Since 7 is less than 8, this loop runs once and loads a single byte into bits 0
                // to 7.
                for (; bitCount < 7; bitCount += 8) {
                    byteBuffer |= stream.getUnsignedByte() << bitCount;
                }

                // The low 7 bits become bits.
                bits = byteBuffer & ((1 << 7) - 1);

                byteBuffer >>= 7;

                // One bit is left in the buffer, so the refill below is skipped and the flag comes
                // from bit 7 of the same byte. For example, 0xC5 gives bits = 0x45 and flag =
                // true.
                bitCount -= 7;

                if (bitCount == 0) {
                    byteBuffer = stream.getUnsignedByte();

                    bitCount += 8;
                }

                flag = (byteBuffer & ((1 << 1) - 1)) != 0;

                byteBuffer >>= 1;

                // The bit count is back at 0 here and nothing is carried over, so the trailer is
                // read as a whole byte.
                bitCount -= 1;

                trailerByte = stream.getUnsignedByte();
            }
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void writeData()
        throws IOException
    {
        // Rewinds to the offset recorded by read, so the 5 bytes are overwritten in place.
        stream.setPosition(streamOffset);

        ((WritableStream)stream).putUnsignedShort(shortValue);

        ((WritableStream)stream).putUnsignedByte(byteValue);

        {
            int byteBuffer = 0;

            int bitCount = 0;

            // The value of bits must stay within 0 to 127. Any higher bit would land on the flag's
            // position at bit 7 and corrupt it.
            byteBuffer |= bits << bitCount;

            bitCount += 7;

            for (; bitCount >= 8; bitCount -= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(byteBuffer & 0xff));
                byteBuffer >>>= 8;
            }

            // The flag goes into bit 7. The bit count then reaches 8, which flushes exactly one
            // byte before the trailer is written.
            byteBuffer |= (flag ? 1 : 0) << bitCount;

            bitCount += 1;

            for (; bitCount >= 8; bitCount -= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(byteBuffer & 0xff));
                byteBuffer >>>= 8;
            }

            ((WritableStream)stream).putUnsignedByte(trailerByte);
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void register(final ParseContext context)
        throws IOException
    {
        this.context = context;

        context.currentOwner.visitBitFieldRecord3(context.frames[context.depth].elementIndex, this);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void unregister(final ParseContext context)
        throws IOException
    {
        this.context = context;

        context.currentOwner.endBitFieldRecord3(context.frames[context.depth].elementIndex);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final Object clone()
    {
        try {
            final BitFieldRecord3 ret = (BitFieldRecord3)super.clone();

            ret.context = null;

            return ret;
        } catch (final CloneNotSupportedException e) {}

        // Can't happen
        throw new Error("Can't happen???");
    }
}
