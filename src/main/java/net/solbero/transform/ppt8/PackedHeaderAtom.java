/*
 * Reads and rewrites a record made of an 8-byte header and one unsigned 32-bit value. The header
 * has a 4-bit version and a 12-bit instance from two little-endian bytes, then a 16-bit type and a
 * 32-bit length, and its length goes to the next deeper frame. writeData seeks back and writes the
 * same twelve bytes. process seeks the parent stream past the record, using the header length
 * rather than the four bytes read.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public
class PackedHeaderAtom  implements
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
     * Held in a long so the full unsigned 32-bit range fits.
     */
    public long value;
    
    public RecordCursor context;

    
   public RandomAccessReader stream;
    public long startPosition;
    public PackedHeaderAtom(Ppt8Transform trans)
    {
        transform = trans;
    }
    public PackedHeaderAtom()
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
            // One byte is read low first; its low nibble is the version.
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
        // The second byte shifted by 4 joins the leftover nibble, e.g. 0x0F 0x03 gives instance
        // 48.
        instance = val & 0x0fff;
            val = val >> 12;
            i -= 12;
        // type : 16 bits
        type = stream.getUnsignedShort();
        // length : 32 bits
        length = stream.getInt();
            // Stored one level deeper for the child frame.
            ctx.records[ ctx.depth + 1].length = length;

        // value : 32 bits
        value = stream.getUnsignedInt();

        }
        catch(final IOException ex)
        {
            // Read failures become TransformException with the cursor's description.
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
        // Four bits make no full byte, so the version stays buffered.
        for(i += 4; i >= 8; i -= 8)
        {
            WritableStream ws = (WritableStream)stream;
            ws.putUnsignedByte((short)( val & 0xff));
            val = val >>> 8;
        }
        // instance : 12 bits
        val = val | (instance << i);
        // The 16 buffered bits go out as two bytes, low first.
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
        // value : 32 bits
        {
            WritableStream ws = (WritableStream)stream;
            // Written after the header at the position reached, so the layout matches read.
            ws.putUnsignedInt(  value);

        }
    }

    @Override
    public final Object clone() {
        try {
            PackedHeaderAtom copy = (PackedHeaderAtom)super.clone();
            // Only context is reset; the stream reference is shared with the original.
            copy.context = null;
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
        // No null check here, so the cursor must carry a handler.
        ctx.handler.visitPackedHeaderAtom(ctx.records[ctx.depth].index, this);
    }

    @Override
    final public void detach(final RecordCursor ctx)
        throws IOException
    {
        context = ctx;
        ctx.handler.endPackedHeaderAtom(ctx.records[ctx.depth].index);
    }

    @Override
    final public int process(final RecordCursor cur) throws IOException
    {
        ParseFrame fr = cur.records[ cur.depth - 1];
        // The skip is header plus length, e.g. startOffset 0 and length 4 give 12.
        fr.stream.setPosition(fr.startOffset + (cur.records[ cur.depth].length + 8));
        return 0;
    }
}
