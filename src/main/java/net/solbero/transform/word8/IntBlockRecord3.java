/*
 * Holds a fixed block of 38 four-byte integers, read in field order from the current parse frame's
 * stream and written back in that same order at the same offset. read saves the stream and
 * starting position, and writeData seeks there and re-emits each value, so changing a field and
 * calling writeData overwrites only this block. process does no work and returns 0. register and
 * unregister pass the record and its element index to the context's owner, and clone gives a copy
 * without the parse context.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A series of 38 integers.
 */
public final class IntBlockRecord3 implements Cloneable, DataWriter, Word8Record
{

    /**
     * The parent Transform object.
     */
    final Word8Transform parentTransform;

    /**
     * value0 through value37 sit at consecutive four-byte offsets: valueN starts at streamOffset +
     * 4 * N, so value10 begins 40 bytes in and the whole block spans 152 bytes.
     */
    public int value0;

    public int value1;

    public int value2;

    public int value3;

    public int value4;

    public int value5;

    public int value6;

    public int value7;

    public int value8;

    public int value9;

    public int value10;

    public int value11;

    public int value12;

    public int value13;

    public int value14;

    public int value15;

    public int value16;

    public int value17;

    public int value18;

    public int value19;

    public int value20;

    public int value21;

    public int value22;

    public int value23;

    public int value24;

    public int value25;

    public int value26;

    public int value27;

    public int value28;

    public int value29;

    public int value30;

    public int value31;

    public int value32;

    public int value33;

    public int value34;

    public int value35;

    public int value36;

    /**
     * value37 is the last field, occupying bytes 148 to 151 of the block.
     */
    public int value37;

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
    public IntBlockRecord3(final Word8Transform parentTransform)
    {
        // The owning transform is kept in a final field; the no-argument constructor leaves it
        // null.
        this.parentTransform = parentTransform;
    }

    /**
     * Construct the record with no parent Transform.
     */
    public IntBlockRecord3()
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
        // No sub-frames or states are involved, so processing always reports 0.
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
            // The stream is taken from the frame at the current depth and kept on the record, so
            // writeData later uses the same stream.
            final RandomAccessReader stream = context.frames[context.depth].stream;

            this.stream = stream;

            // Saving the position before any value is read fixes where writeData will start
            // overwriting.
            streamOffset = stream.getPosition();

            // Each getInt consumes four bytes, so the order of these calls defines the layout and
            // must match the order in writeData exactly.
            value0 = stream.getInt();

            value1 = stream.getInt();

            value2 = stream.getInt();

            value3 = stream.getInt();

            value4 = stream.getInt();

            value5 = stream.getInt();

            value6 = stream.getInt();

            value7 = stream.getInt();

            value8 = stream.getInt();

            value9 = stream.getInt();

            value10 = stream.getInt();

            value11 = stream.getInt();

            value12 = stream.getInt();

            value13 = stream.getInt();

            value14 = stream.getInt();

            value15 = stream.getInt();

            value16 = stream.getInt();

            value17 = stream.getInt();

            value18 = stream.getInt();

            value19 = stream.getInt();

            value20 = stream.getInt();

            value21 = stream.getInt();

            value22 = stream.getInt();

            value23 = stream.getInt();

            value24 = stream.getInt();

            value25 = stream.getInt();

            value26 = stream.getInt();

            value27 = stream.getInt();

            value28 = stream.getInt();

            value29 = stream.getInt();

            value30 = stream.getInt();

            value31 = stream.getInt();

            value32 = stream.getInt();

            value33 = stream.getInt();

            value34 = stream.getInt();

            value35 = stream.getInt();

            value36 = stream.getInt();

            // After the last value the stream sits 152 bytes past streamOffset.
            value37 = stream.getInt();
        } catch (final IOException e) {
            // A failure partway through leaves the earlier fields updated and the later ones
            // unchanged, and is rethrown as a TransformException with the context's description.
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
        // Requires read to have set stream and streamOffset, and the stream must be a
        // WritableStream for the casts to succeed; writing the values in read's order restores the
        // same 152 bytes.
        stream.setPosition(streamOffset);

        ((WritableStream)stream).putInt(value0);

        ((WritableStream)stream).putInt(value1);

        ((WritableStream)stream).putInt(value2);

        ((WritableStream)stream).putInt(value3);

        ((WritableStream)stream).putInt(value4);

        ((WritableStream)stream).putInt(value5);

        ((WritableStream)stream).putInt(value6);

        ((WritableStream)stream).putInt(value7);

        ((WritableStream)stream).putInt(value8);

        ((WritableStream)stream).putInt(value9);

        ((WritableStream)stream).putInt(value10);

        ((WritableStream)stream).putInt(value11);

        ((WritableStream)stream).putInt(value12);

        ((WritableStream)stream).putInt(value13);

        ((WritableStream)stream).putInt(value14);

        ((WritableStream)stream).putInt(value15);

        ((WritableStream)stream).putInt(value16);

        ((WritableStream)stream).putInt(value17);

        ((WritableStream)stream).putInt(value18);

        ((WritableStream)stream).putInt(value19);

        ((WritableStream)stream).putInt(value20);

        ((WritableStream)stream).putInt(value21);

        ((WritableStream)stream).putInt(value22);

        ((WritableStream)stream).putInt(value23);

        ((WritableStream)stream).putInt(value24);

        ((WritableStream)stream).putInt(value25);

        ((WritableStream)stream).putInt(value26);

        ((WritableStream)stream).putInt(value27);

        ((WritableStream)stream).putInt(value28);

        ((WritableStream)stream).putInt(value29);

        ((WritableStream)stream).putInt(value30);

        ((WritableStream)stream).putInt(value31);

        ((WritableStream)stream).putInt(value32);

        ((WritableStream)stream).putInt(value33);

        ((WritableStream)stream).putInt(value34);

        ((WritableStream)stream).putInt(value35);

        ((WritableStream)stream).putInt(value36);

        ((WritableStream)stream).putInt(value37);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void register(final ParseContext context)
        throws IOException
    {
        // The context is stored before the owner is told about this record.
        this.context = context;

        // The owner gets the frame's element index together with this record.
        context.currentOwner.visitIntBlockRecord3(context.frames[context.depth].elementIndex, this);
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
        context.currentOwner.endIntBlockRecord3(context.frames[context.depth].elementIndex);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final Object clone()
    {
        try {
            // The shallow copy from Object.clone shares stream and streamOffset, so writeData on
            // the copy overwrites the same bytes as the original.
            final IntBlockRecord3 ret = (IntBlockRecord3)super.clone();

            // Only the parse context is dropped from the copy.
            ret.context = null;

            return ret;
        } catch (final CloneNotSupportedException e) {}

        // Can't happen
        throw new Error("Can't happen???");
    }
}
