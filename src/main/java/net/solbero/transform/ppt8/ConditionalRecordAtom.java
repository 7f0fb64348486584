/*
 * Decodes and rewrites one record whose 8-byte header packs a 4-bit version and a 12-bit instance
 * into two little-endian bytes, then a 16-bit type and a 32-bit length. read fills the fields and
 * passes version and length to the next deeper frame. writeData seeks back and rewrites the header
 * in place. process walks the body child by child through the stream handler when the version is
 * 15, skips it otherwise, and in both cases finishes by moving the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public
class ConditionalRecordAtom  implements
    Cloneable,
    DataWriter,
    RecordHandler
{
    final Ppt8Transform transform;

    
    public int version;
    
    public int instance;
    
    public int type;
    
    public int length;
    
    public short step;
    
    /**
     * True when read saw a version other than 15; step is set to 1 only in that case and keeps its
     * old value otherwise.
     */
    public boolean hasData;
    
    public RecordCursor context;

    
   /**
    * Taken from the current frame by read and reused by writeData, which casts it to
    * WritableStream, so rewriting needs a prior read on a writable stream.
    */
   public RandomAccessReader stream;
    public long startPosition;
    public ConditionalRecordAtom(Ppt8Transform trans)
    {
        transform = trans;
    }
    public ConditionalRecordAtom()
    {
        transform = null;
    }
    @Override
    public final void read(RecordCursor ctx)
        throws IOException
    {
        // i counts bits buffered in val but not yet used; each loop pulls whole bytes, low first,
        // until the next field fits.
        int i = 0;
        int val = 0;
        try
        {
        stream = ctx.records[ ctx.depth].stream;
        startPosition  = stream.getPosition();
        // version : 4 bits
        for(; i < 4; i += 8)
        {
            val |= stream.getUnsignedByte() << i;
        }
        // Example: bytes 0x2F 0x01 give val 0x2F, so version is 15; the leftover nibble 0x2 stays
        // in val and i drops from 8 to 4.
        version = val & 0x0f;
            val = val >> 4;
            i -= 4;

            // process tests this mode against 15 to decide whether to walk the body.
            ctx.records[ ctx.depth + 1].mode = version;
        // instance : 12 bits
        for(; i < 12; i += 8)
        {
            val |= stream.getUnsignedByte() << i;
        }
        // Continuing the example, 0x01 shifted left by 4 makes val 0x12, so instance is 18 and i
        // returns to 0 after exactly two bytes.
        instance = val & 0x0fff;
            val = val >> 12;
            i -= 12;
        // type : 16 bits
        type = stream.getUnsignedShort();
        // length : 32 bits
        length = stream.getInt();
            ctx.records[ ctx.depth + 1].length = length;

            if(version != 15)
            {
                step =1;
                hasData = true;
            }
            else
                hasData = false;


        }
        catch(final IOException ex)
        {
            // Read failures are rethrown as TransformException carrying the cursor's description.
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
        // Four bits make no full byte, so nothing is written yet and the version stays buffered in
        // val.
        for(i += 4; i >= 8; i -= 8)
        {
            WritableStream ws = (WritableStream)stream;
            ws.putUnsignedByte((short)( val & 0xff));
            val = val >>> 8;
        }
        // instance : 12 bits
        val = val | (instance << i);
        // version plus instance shifted by 4 makes 16 bits, written as two bytes low first, the
        // same order read used.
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
        // hasData
        if(hasData)
        {
        }
    }

    @Override
    public final Object clone() {
        try {
            // Fields and the stream reference are copied shallowly; context is cleared so the copy
            // is not bound to the original's cursor.
            ConditionalRecordAtom copy = (ConditionalRecordAtom)super.clone();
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
        // The handler callback is optional and is skipped when the cursor has none.
        context = ctx;
        if(ctx.handler != null)
            ctx.handler.visitConditionalRecordAtom(ctx.records[ctx.depth].index, this);
    }

    @Override
    final public void detach(final RecordCursor ctx)
        throws IOException
    {
        context = ctx;
        if(ctx.handler != null)
            ctx.handler.endConditionalRecordAtom(ctx.records[ctx.depth].index);
    }

    @Override
    final public int process(final RecordCursor cur) throws IOException
    {
        // A negative result keeps the loop running, so states that only break out of the switch
        // are handled again in the same call.
        int res = -1;
        ParseFrame fr = cur.records[ cur.depth];
        fr.dirty = false;
        while(res < 0)
        {
            switch(fr.state)
            {
                case 0: // move the parent stream past this record
                {
                    // Seeks the parent stream to header (8 bytes) plus body length, e.g.
                    // startOffset 100 and length 24 give 132.
                    fr = cur.records[ cur.depth - 1];
                    fr.stream.setPosition(fr.startOffset + (cur.records[ cur.depth].length + 8));
                    res = 0;
                    break;
                }
                case 1:
                case 2:
                {
                    if(cur.records[ cur.depth].mode != 15)
                    {
                        fr.state = 0;
                        break; // only version 15 records are walked, others are skipped
                    }
                    // The body start is marked and the frame's count saved, so children are
                    // counted from zero and the old count comes back afterwards.
                    fr.markPosition = fr.stream.getPosition();
                    fr.savedCount = fr.count;
                    fr.count = 0;
                    fr.state = 4;
                    break;
                }
                case 3:
                {
                    // Re-entry in state 3 means the record delegated last time has returned, so it
                    // is counted before falling into the end check.
                    ++fr.count;
                }
                case 4:
                {
                    // The walk ends when no data remains or the bytes read since the mark reach
                    // the length, e.g. mark 108 and length 24 stop at 132.
                    if(!Ppt8StreamHandler.hasMore(cur.parentTransform, fr.stream)
                        || (fr.stream.getPosition() - fr.markPosition) >= cur.records[ cur.depth].length)
                    {
                        fr.count = fr.savedCount;
                        fr.state = 0;
                        break;
                    }
                    fr.state = 3;
                    // State 3 is set before delegating so the next call counts this child; the
                    // loop ends unless the result is negative.
                    res = cur.setCurrentHandler(5, cur.parentTransform.ppt8StreamHandler);
                    break;
                }
                case 5:
                {
                    fr.state = 3;
                    res = cur.setCurrentHandler(5, cur.parentTransform.ppt8StreamHandler);
                    break;
                }
            default:
            {
                // Any unknown state becomes 0, so the next pass skips the record.
                cur.records[ cur.depth].state = 0;
            }
            }
        }
        return res;
    }
}
