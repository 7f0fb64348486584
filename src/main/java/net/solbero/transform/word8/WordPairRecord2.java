package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A pair of shorts.
 */
public final class WordPairRecord2 implements Cloneable, DataWriter, Word8Record
{

    /**
     * The parent Transform object.
     */
    final Word8Transform parentTransform;

    /**
     * The first short.
     */
    public int firstValue;

    /**
     * The second short.
     */
    public int secondValue;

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
    public WordPairRecord2(final Word8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    /**
     * Construct the record with no parent Transform.
     */
    public WordPairRecord2()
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

            // The offset is recorded before reading so writeData can rewrite these 4 bytes in
            // place.
            streamOffset = stream.getPosition();

            // Two unsigned shorts, each 0 to 65535, are held in ints so values above 32767 stay
            // positive.
            firstValue = stream.getUnsignedShort();

            secondValue = stream.getUnsignedShort();
        } catch (final IOException e) {
            // Read failures are rethrown with the parse context's description.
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
        // Writes both shorts back, in the order read, at the original offset.
        stream.setPosition(streamOffset);

        ((WritableStream)stream).putUnsignedShort(firstValue);

        ((WritableStream)stream).putUnsignedShort(secondValue);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void register(final ParseContext context)
        throws IOException
    {
        this.context = context;

        // The record is registered with the owner under the transform of the current frame.
        context.currentOwner.visitWordPairRecord2(context.frames[context.depth].elementIndex, this);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void unregister(final ParseContext context)
        throws IOException
    {
        this.context = context;

        context.currentOwner.endWordPairRecord2(context.frames[context.depth].elementIndex);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final Object clone()
    {
        try {
            final WordPairRecord2 ret = (WordPairRecord2)super.clone();

            // The copy drops the parse context but still shares the stream and offset.
            ret.context = null;

            return ret;
        } catch (final CloneNotSupportedException e) {}

        // Can't happen
        throw new Error("Can't happen???");
    }
}
