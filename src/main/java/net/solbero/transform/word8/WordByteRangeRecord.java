package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A word-byte field pair.
 */
public final class WordByteRangeRecord implements Cloneable, DataWriter, Word8Record
{

    /**
     * The parent Transform object.
     */
    final Word8Transform parentTransform;

    /**
     * The word field.
     */
    public int shortValue;

    /**
     * The byte field.
     */
    public short byteValue;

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
    public WordByteRangeRecord(final Word8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    /**
     * Construct the record with no parent Transform.
     */
    public WordByteRangeRecord()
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

            // The offset is recorded before reading so writeData can rewrite these 3 bytes in
            // place.
            streamOffset = stream.getPosition();

            // The layout is an unsigned short (0 to 65535, held in an int) followed by an unsigned
            // byte (0 to 255, held in a short).
            shortValue = stream.getUnsignedShort();

            byteValue = stream.getUnsignedByte();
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
        // Writes the same two fields, in the same order, back at the original offset.
        stream.setPosition(streamOffset);

        ((WritableStream)stream).putUnsignedShort(shortValue);

        ((WritableStream)stream).putUnsignedByte(byteValue);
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
        context.currentOwner.visitWordByteRangeRecord(context.frames[context.depth].elementIndex, this);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void unregister(final ParseContext context)
        throws IOException
    {
        this.context = context;

        context.currentOwner.endWordByteRangeRecord(context.frames[context.depth].elementIndex);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final Object clone()
    {
        try {
            final WordByteRangeRecord ret = (WordByteRangeRecord)super.clone();

            // The copy drops the parse context but still shares the stream and offset, so
            // writeData on it targets the same bytes.
            ret.context = null;

            return ret;
        } catch (final CloneNotSupportedException e) {}

        // Can't happen
        throw new Error("Can't happen???");
    }
}
