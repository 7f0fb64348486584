/*
 * Reads and rewrites a fixed six-byte layout: an unsigned short, three unsigned bytes, then one
 * byte holding four one-bit flags in its low bits and a four-bit value in its high bits. read
 * takes the stream and starting offset from the current parse frame and decodes every field.
 * writeData later seeks back to that offset and re-encodes the fields in the same order, so edits
 * to the public fields are written in place. process advances the frame's state, register and
 * unregister report the record to the context's current owner, and clone yields a copy detached
 * from the parse context.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An unsigned short and three unsigned bytes, followed by four flags and a
 * 4-bit value packed together.
 */
public final class FlagNibbleRecord implements Cloneable, DataWriter, Word8Record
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
     * The first unsigned byte.
     */
    public short byteValue;

    /**
     * The second unsigned byte.
     */
    public short byteB;

    /**
     * The third unsigned byte.
     */
    public short byteC;

    /**
     * The first packed flag.
     */
    public boolean flag1;

    /**
     * The second packed flag.
     */
    public boolean flag2;

    /**
     * The third packed flag.
     */
    public boolean flag3;

    /**
     * The fourth packed flag.
     */
    public boolean flag4;

    /**
     * The 4-bit value packed after the flags.
     */
    public int nibble;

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
    public FlagNibbleRecord(final Word8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    /**
     * Construct the record with no parent Transform.
     */
    public FlagNibbleRecord()
    {
        // Records built this way have a null parentTransform.
        parentTransform = null;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final int process(final ParseContext context)
        throws IOException
    {
        // retval starts negative so the loop keeps running until a branch stores a non-negative
        // result.
        int retval = -1;

        final ParseFrame frame = context.frames[context.depth];

        // The frame is marked not pending before any state is handled.
        frame.pending = false;

        while (retval < 0) {
            switch (frame.state) {
                // States 1 to 3 are all reset to 0 before a new frame is begun, so a later call
                // sees state 0; beginFrame's result is returned when it is non-negative, otherwise
                // the next pass through the loop returns 0.
                case 1: case 2: case 3:
                    frame.state = 0;

                    retval = context.beginFrame(170, context.transform.bitPackedHeader);
                    break;

                case 0:
                    retval = 0;
                    break;

                // Any other state is forced to 0 and the loop repeats, ending with a result of 0.
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        }
        return retval;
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
            // The stream comes from the frame at the current depth, so read must run while that
            // frame is on top.
            final RandomAccessReader stream = context.frames[context.depth].stream;

            this.stream = stream;

            // The starting position is saved so writeData can seek back and overwrite exactly this
            // range.
            streamOffset = stream.getPosition();

            shortValue = stream.getUnsignedShort();

            byteValue = stream.getUnsignedByte();

            byteB = stream.getUnsignedByte();

            byteC = stream.getUnsignedByte();

            {
                // The bit reader keeps unread bits in byteBuffer, with bitCount counting them; it
                // loads a new byte only when bitCount reaches 0 and hands out bits from the least
                // significant upward.
                int byteBuffer = 0;

                int bitCount = 0;

                // bitCount is 0 here, so the packed byte is always read at this point.
                if (bitCount == 0) {
                    byteBuffer = stream.getUnsignedByte();

                    bitCount += 8;
                }

                // Each flag is the lowest remaining bit; for a packed byte 0xA5 (binary 10100101)
                // the four steps give flag1 true, flag2 false, flag3 true and flag4 false.
                flag1 = (byteBuffer & ((1 << 1) - 1)) != 0;

                byteBuffer >>= 1;

                bitCount -= 1;

                // After one flag seven bits remain, so this refill check and the next two never
                // fire within the single packed byte.
                if (bitCount == 0) {
                    byteBuffer = stream.getUnsignedByte();

                    bitCount += 8;
                }

                flag2 = (byteBuffer & ((1 << 1) - 1)) != 0;

                byteBuffer >>= 1;

                bitCount -= 1;

                if (bitCount == 0) {
                    byteBuffer = stream.getUnsignedByte();

                    bitCount += 8;
                }

                flag3 = (byteBuffer & ((1 << 1) - 1)) != 0;

                byteBuffer >>= 1;

                bitCount -= 1;

                if (bitCount == 0) {
                    byteBuffer = stream.getUnsignedByte();

                    bitCount += 8;
                }

                flag4 = (byteBuffer & ((1 << 1) - 1)) != 0;

                byteBuffer >>= 1;

                bitCount -= 1;

                // Four bits are left after the flags, so this loop reads nothing and the nibble
                // comes from the top half of the same byte; for 0xA5 it is 10.
                for (; bitCount < 4; bitCount += 8) {
                    byteBuffer |= stream.getUnsignedByte() << bitCount;
                }

                nibble = byteBuffer & ((1 << 4) - 1);

                byteBuffer >>= 4;

                // bitCount ends at 0, so the record consumes exactly six bytes.
                bitCount -= 4;
            }
        } catch (final IOException e) {
            // Read failures are rethrown as TransformException carrying the context's description,
            // with the original exception as cause.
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
        // stream and streamOffset are set by read, so writeData relies on read having run first;
        // the stream must also implement WritableStream or the casts below fail.
        stream.setPosition(streamOffset);

        ((WritableStream)stream).putUnsignedShort(shortValue);

        ((WritableStream)stream).putUnsignedByte(byteValue);

        ((WritableStream)stream).putUnsignedByte(byteB);

        ((WritableStream)stream).putUnsignedByte(byteC);

        {
            // The writer mirrors the reader: each field is ORed in at bit position bitCount, and a
            // byte is emitted only once eight bits have accumulated.
            int byteBuffer = 0;

            int bitCount = 0;

            byteBuffer |= (flag1 ? 1 : 0) << bitCount;

            bitCount += 1;

            // With one to seven bits pending, this flush loop and the three after the other flags
            // emit nothing.
            for (; bitCount >= 8; bitCount -= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(byteBuffer & 0xff));
                byteBuffer >>>= 8;
            }

            byteBuffer |= (flag2 ? 1 : 0) << bitCount;

            bitCount += 1;

            for (; bitCount >= 8; bitCount -= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(byteBuffer & 0xff));
                byteBuffer >>>= 8;
            }

            byteBuffer |= (flag3 ? 1 : 0) << bitCount;

            bitCount += 1;

            for (; bitCount >= 8; bitCount -= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(byteBuffer & 0xff));
                byteBuffer >>>= 8;
            }

            byteBuffer |= (flag4 ? 1 : 0) << bitCount;

            bitCount += 1;

            for (; bitCount >= 8; bitCount -= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(byteBuffer & 0xff));
                byteBuffer >>>= 8;
            }

            // nibble lands in bits 4 to 7; only the low byte of the buffer is written, so nibble
            // should stay within 0 to 15.
            byteBuffer |= nibble << bitCount;

            bitCount += 4;

            // bitCount reaches exactly 8 here, so the one packed byte is emitted and the written
            // length matches what read consumed.
            for (; bitCount >= 8; bitCount -= 8) {
                ((WritableStream)stream).putUnsignedByte((short)(byteBuffer & 0xff));
                byteBuffer >>>= 8;
            }
        }
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void register(final ParseContext context)
        throws IOException
    {
        // The context is stored on the record before the owner is notified.
        this.context = context;

        // The owner receives the frame's element index together with this record.
        context.currentOwner.visitFlagNibbleRecord(context.frames[context.depth].elementIndex, this);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void unregister(final ParseContext context)
        throws IOException
    {
        this.context = context;

        // Tells the owner that the element at the frame's index has ended.
        context.currentOwner.endFlagNibbleRecord(context.frames[context.depth].elementIndex);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final Object clone()
    {
        try {
            // Object.clone copies fields shallowly, so the copy shares stream and streamOffset,
            // and writeData on it writes to the same place as the original.
            final FlagNibbleRecord ret = (FlagNibbleRecord)super.clone();

            // Only the parse context is cleared, detaching the copy from the parse in progress.
            ret.context = null;

            return ret;
        } catch (final CloneNotSupportedException e) {}

        // Can't happen
        throw new Error("Can't happen???");
    }
}
