/*
 * Parses and rewrites one record header. Two bytes pack a 4-bit nibble and a 12-bit count, then
 * come a 16-bit tag and a 32-bit length, then one byte that holds a flag bit and a 7-bit level.
 * read fills the public fields and records the stream and the start position. writeData later
 * seeks back to that position and emits the same layout from the fields, so read must run first.
 * attach and detach report the record to the cursor's handler by index, and process only skips the
 * parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ExtendedHeaderBlock
    implements java.lang.Cloneable, DataWriter, RecordHandler
{

    final Ppt8Transform          parentTransform;
    public int                   nibble;
    public int                   count;
    public int                   tag;
    public int                   length;

    public boolean               flagged;
    public int                   level;

    public RecordCursor          context;
    public RandomAccessReader    stream;
    /**
     * Offset of the header's first byte, taken in read; writeData seeks here before writing.
     */
    public long                  startPos;

    public ExtendedHeaderBlock(Ppt8Transform parent)
    {
        super();
        this.parentTransform = parent;
    }

    public ExtendedHeaderBlock()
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
                // The first byte's low 4 bits become the nibble, and its high 4 bits stay in value
                // as the bottom of count.
                value |= stream.getUnsignedByte() << j;
            }
            nibble = (value & 0xf);
            value >>= 4;
            j -= 4;

            for (; j < 12; j += 8)
            {
                // The second byte is shifted left by 4 to sit above those leftover bits, so bytes
                // 0x21 0x43 give nibble 1 and count 0x432.
                value |= stream.getUnsignedByte() << j;
            }
            count = (value & 0xfff);
            value >>= 12;
            j -= 12;

            tag = stream.getUnsignedShort();

            length = stream.getInt();
            // Length goes to records[depth+1], while process reads records[cursor.depth].length,
            // so the cursor must be one level deeper by the time process runs.
            context.records[context.depth+1].length = length;

            // After the count, j is back at 0 with no bits pending, so a fresh byte is read. Bit 0
            // becomes flagged and the upper 7 bits become the level, and the loop below reads
            // nothing more. Byte 0x85 gives flagged true and level 0x42.
            if (j == 0)
            {
                value = stream.getUnsignedByte();
                j += 8;
            }
            flagged = (value & 1) != 0;
            value >>= 1;
            j--;

            for (; j < 7; j += 8)
            {
                value |= stream.getUnsignedByte() << j;
            }
            level = (value & 0x7f);
            value >>= 7;
            j -= 7;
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
        // Requires an earlier read on this object to set stream and startPos. The stream must also
        // be a WritableStream, or the casts below throw.
        stream.setPosition(startPos);

        value = 0;
        // nibble must fit in 4 bits and count in 12, because larger values are OR-ed into
        // neighbouring bits. After count, j is 16, so the loop writes exactly two bytes, low byte
        // first, mirroring read.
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
        // Flag and level share one byte: the flag goes in bit 0 and the level is shifted left by
        // 1. j reaches 8, so exactly one byte is written.
        value |= (flagged ? 1 : 0) << j;
        j += 1;
        for (; j >= 8; j -= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
            value >>>= 8;
        }
        value |= level << j;
        j += 7;
        for (; j >= 8; j -= 8)
        {
            ((WritableStream) stream).putUnsignedByte((short) (value & 0xFF));
            value >>>= 8;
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
            // Object.clone copies fields shallowly, so the copy shares stream. Clearing context
            // leaves the copy unattached until attach sets it.
            ExtendedHeaderBlock clone = (ExtendedHeaderBlock) super.clone();
            clone.context = null;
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
        context.handler.visitExtendedHeaderBlock(context.records[context.depth].index,this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException
    {
        this.context = context;
        // detach closes the visit that attach opened under the same frame index.
        context.handler.endExtendedHeaderBlock(context.records[context.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        // Move the parent stream past this record (8-byte header plus body).
        cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + (4+4)));
        // No state is kept, so every call finishes at once with 0.
        return 0;
    }

}
