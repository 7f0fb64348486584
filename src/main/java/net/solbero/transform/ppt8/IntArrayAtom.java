/*
 * Reads and rewrites a record of an 8-byte header followed by length bytes, each kept as one int.
 * read decodes the header from two little-endian bytes (4-bit version, 12-bit instance), a 16-bit
 * type and a 32-bit length, then the bytes. writeData seeks back and writes the header and bytes
 * in the same layout. process moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public
class IntArrayAtom implements
    Cloneable,
    DataWriter,
    RecordHandler
{
    final Ppt8Transform transform;

    
    public int version;
    
    public int instance;
    
    public int type;
    
    public int length;
    
    /**
     * One entry per body byte, each 0 to 255 after read.
     */
    public int[] values;
    
    public RecordCursor context;

    
   public RandomAccessReader stream;
    public long startPosition;
    public IntArrayAtom(Ppt8Transform trans)
    {
        transform = trans;
    }
    public IntArrayAtom()
    {
        transform = null;
    }
    @Override
    public final void read(RecordCursor ctx)
        throws IOException
    {
        int i = 0;
        int val = 0;
        try
        {
        stream = ctx.records[ ctx.depth].stream;
        startPosition  = stream.getPosition();
        // version : 4 bits
        for(; i < 4; i += 8)
        {
            // Bytes are taken low first until four bits are buffered; the version is the low
            // nibble of the first byte.
            val |= stream.getUnsignedByte() << i;
        }
        version = val & 0x0f;
            val = val >> 4;
            i -= 4;
        // instance : 12 bits
        for(; i < 12; i += 8)
        {
            val |= stream.getUnsignedByte() << i;
        }
        // The instance is the first byte's high nibble plus the second byte shifted left by 4,
        // e.g. 0x2F 0x01 gives 18.
        instance = val & 0x0fff;
            val = val >> 12;
            i -= 12;
        // type : 16 bits
        type = stream.getUnsignedShort();
        // length : 32 bits
        length = stream.getInt();
            ctx.records[ ctx.depth + 1].length = length;
            // Lengths over 100000 are rejected before allocating; a negative length passes this
            // check and makes the array creation throw NegativeArraySizeException, which the
            // IOException handler does not wrap.
            if( length > 100000)
                throw new TransformException("Attempted to allocate an array of " + length + " items. The limit is 100000 items");
        values = new int[ length];

        for(int cnt = 0;cnt < values.length; ++cnt)
        {
            // Reads length bytes, one per entry.
            values[ cnt] = stream.getUnsignedByte();
        }


        }
        catch(final IOException ex)
        {
            throw new TransformException(ctx.toString(), ex);
        }
    }
    @Override
    public final void writeData()
        throws IOException
    {
        int i = 0;
        int val = 0;
        stream.setPosition(startPosition);
        // version : 4 bits
        val = val | (version << i);
        // No byte is complete yet, so version stays buffered.
        for(i += 4; i >= 8; i -= 8)
        {
            WritableStream ws = (WritableStream)stream;
            ws.putUnsignedByte((short)( val & 0xff));
            val = val >>> 8;
        }
        // instance : 12 bits
        val = val | (instance << i);
        // The 16 buffered bits are written low byte first.
        for(i += 12; i >= 8; i -= 8)
        {
            WritableStream ws = (WritableStream)stream;
            ws.putUnsignedByte((short)( val & 0xff));
            val = val >>> 8;
        }
        // type : 16 bits
        {
            WritableStream ws = (WritableStream)stream;
            ws.putUnsignedShort(  type);
        }
        // length : 32 bits
        {
            WritableStream ws = (WritableStream)stream;
            ws.putInt(  length);

        }


        for(int cnt = 0;cnt < values.length; ++cnt)
        {
            WritableStream ws = (WritableStream)stream;
            // Each entry is cast to short, so a value outside 0 to 255 written back as one byte
            // keeps only part of its bits.
            ws.putUnsignedByte( (short) values[ cnt]);
        }


    }

    @Override
    public final Object clone() {
        try {
            IntArrayAtom copy = (IntArrayAtom)super.clone();
            copy.context = null;
            // The array is cloned so the copy can be edited without changing the original's
            // values.
            copy.values = values == null ? null : values.clone();
            return copy;
        }
        catch(final CloneNotSupportedException ex)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(RecordCursor ctx)
        throws IOException
    {
    }

    @Override
    final public void attach(final RecordCursor ctx)
        throws IOException
    {
        context = ctx;
        // Unlike the conditional records, this calls the handler without a null check, so a
        // handler must be set.
        ctx.handler.visitIntArrayAtom(ctx.records[ctx.depth].index, this);
    }

    @Override
    final public void detach(final RecordCursor ctx)
        throws IOException
    {
        context = ctx;
        ctx.handler.endIntArrayAtom(ctx.records[ctx.depth].index);
    }

    @Override
    final public int process(final RecordCursor cur) throws IOException
    {
        ParseFrame fr = cur.records[ cur.depth - 1];
        // Skips the 8 header bytes plus the body, e.g. startOffset 40 and length 5 give 53.
        fr.stream.setPosition(fr.startOffset + (cur.records[ cur.depth].length + 8));
        return 0;
    }
}
