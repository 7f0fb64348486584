package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * A short item count and a short text length, followed by that many byte
 * values and a Codepage 1252 string of that length.
 */
public final class ShortArrayString implements Cloneable, DataWriter, Word8Record
{

    /**
     * The parent Transform object.
     */
    final Word8Transform parentTransform;

    /**
     * The number of items in the array.
     */
    public short count;

    /**
     * The length of the text following the array.
     */
    public short textLength;

    /**
     * The array items, one unsigned byte each.
     */
    public int[] values;

    /**
     * The Codepage 1252 text following the array.
     */
    public EncodedString text;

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
    public ShortArrayString(final Word8Transform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    /**
     * Construct the record with no parent Transform.
     */
    public ShortArrayString()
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
            // Reads from the stream of the frame at the current nesting depth; the reference is
            // kept so writeData can write back to the same stream.
            final RandomAccessReader stream = context.frames[context.depth].stream;

            this.stream = stream;

            // The start offset is taken before any field is consumed, so writeData can rewind here
            // and rewrite the record in place.
            streamOffset = stream.getPosition();

            // Both lengths come first in the layout: the item count, then the text length, then
            // the items, then the text.
            count = stream.getShort();

            textLength = stream.getShort();

            if (count > 100000) {
                throw new TransformException(
                    "Attempted to allocate an array of " + count + " items. The limit is 100000 items"
                );
            }

            // One int per item, each holding an unsigned byte in the range 0 to 255.
            values = new int[count];

            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }

            // The text begins right after the last item byte. For example, with count 3 the text
            // starts 2 + 2 + 3 = 7 bytes past streamOffset and spans textLength bytes.
            text = new EncodedString(stream, stream.getPosition(), textLength, 1, CharMaps.CODEPAGE_1252);
        } catch (final IOException e) {
            // Any read failure is rethrown with the parse context's description attached.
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
        // The record is rewritten from its original offset, so the writes overwrite the bytes that
        // were read. The count written and values.length should stay equal, or the stored count
        // will not match the items that follow it.
        stream.setPosition(streamOffset);

        ((WritableStream)stream).putShort(count);

        ((WritableStream)stream).putShort(textLength);

        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedByte((short)values[i]);
        }

        text.write(((WritableStream)stream));
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void register(final ParseContext context)
        throws IOException
    {
        this.context = context;

        context.currentOwner.visitShortArrayString(context.frames[context.depth].elementIndex, this);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final void unregister(final ParseContext context)
        throws IOException
    {
        this.context = context;

        context.currentOwner.endShortArrayString(context.frames[context.depth].elementIndex);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public final Object clone()
    {
        try {
            final ShortArrayString ret = (ShortArrayString)super.clone();

            // The copy drops the parse context and gets its own values array, so editing items in
            // the copy leaves this record unchanged. The text and the stream are still shared.
            ret.context = null;

            // Clone 'values'.
            ret.values = values == null ? null : values.clone();

            return ret;
        } catch (final CloneNotSupportedException e) {}

        // Can't happen
        throw new Error("Can't happen???");
    }
}
