/*
 * Parses a record whose 8-byte header is followed by length single-byte values. In the header, two
 * bytes pack a 4-bit nibble and a 12-bit count, followed by a 16-bit tag and a 32-bit length. read
 * keeps each unsigned byte in an int array, and writeData rewrites the header and then the values
 * at the saved start. clone deep-copies the array, and process skips the parent stream past the
 * record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ValueArrayBlock
    implements java.lang.Cloneable, DataWriter, RecordHandler
{

    final Ppt8Transform          parentTransform;
    public int                   nibble;
    public int                   count;
    public int                   tag;
    public int                   length;
    public int                   values[];
    public RecordCursor          context;

    public RandomAccessReader    stream;
    public long                  startPos;

    public ValueArrayBlock(Ppt8Transform parent)
    {
        super();
        this.parentTransform = parent;
    }

    public ValueArrayBlock()
    {
        this.parentTransform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException
    {
        int j = 0;

        int value = 0;
        try
        {
            stream = context.records[context.depth].stream;
            startPos = stream.getPosition();

            value = 0;
            for (; j < 4; j += 8)
            {
                // The first byte's low 4 bits are the nibble, and its high 4 bits start count.
                value |= stream.getUnsignedByte() << j;
            }
            nibble = (value & 0xf);
            value >>= 4;
            j -= 4;

            for (; j < 12; j += 8)
            {
                value |= stream.getUnsignedByte() << j;
            }
            count = (value & 0xfff);
            value >>= 12;
            j -= 12;

            tag = stream.getUnsignedShort();

            length = stream.getInt();
            // Stored one frame deeper, where process reads it as records[cursor.depth].length.
            context.records[context.depth+1].length = length;
            // Guards the allocation, because length comes straight from the input. A negative
            // length is rejected here too, so new int[] never sees it.
            if (length < 0 || length > 100000)
            {
                throw new TransformException("Attempted to allocate an array of " + length + " items. The limit is 100000 items");
            }
            // One element per body byte: length 3 with bytes 0x05 0xFF 0x00 gives {5, 255, 0}, so
            // every element is 0..255. Length 0 gives an empty array and reads nothing.
            values = new int[length];
            for (int k = 0; k < values.length; k++)
            {
                values[k] = stream.getUnsignedByte();
            }
        }
        catch (IOException ioexception)
        {
            throw new TransformException(context.toString(), ioexception);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        int j = 0;
        int value;
        // Needs the stream, startPos and values set by read, and a WritableStream for the casts.
        stream.setPosition(startPos);

        value = 0;
        // nibble must fit in 4 bits and count in 12, or their bits overlap in the two packed
        // bytes.
        value |= nibble << j;
        j += 4;
        for (; j >= 8; j -= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
            value >>>= 8;
        }
        value |= count << j;
        j += 12;
        for (; j >= 8; j -= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
            value >>>= 8;
        }
        ((WritableStream) stream).putUnsignedShort(tag);
        ((WritableStream) stream).putInt(length);
        // The header's length comes from the field, not from values.length, so both must be kept
        // equal. Each element must be a byte value, 0..255.
        for (int l = 0; l < values.length; l++)
        {
            ((WritableStream) stream).putUnsignedByte((short) values[l]);
        }

    }

    @Override
    public void postRead(RecordCursor context) throws IOException
    {
        // Nothing to do.
    }

    @Override
    public final Object clone()
    {
        try
        {
            ValueArrayBlock clone = (ValueArrayBlock) super.clone();
            clone.context = null;
            // The array is copied, so edits to the clone's values do not reach this object. The
            // stream is still shared.
            clone.values = values == null ? null : values.clone();
            return clone;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new java.lang.Error("Can\'t happen???");
        }
    }

    @Override
    public final void attach(RecordCursor context) throws IOException
    {
        this.context = context;
        // Register this record under its index.
        context.handler.visitValueArrayBlock(context.records[context.depth].index,this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException
    {
        this.context = context;
        context.handler.endValueArrayBlock(context.records[context.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        // Move the parent stream past this record (8-byte header plus body).
        cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + (4+4)));
        // Returns at once with 0. For parent startOffset 100 and length 3, the parent stream is
        // left at 111.
        return 0;
    }

}
