/*
 * Reads and rewrites a record with an 8-byte header: a 4-bit version and a 12-bit instance packed
 * into two little-endian bytes, a 16-bit type and a 32-bit length. read keeps the header start and
 * passes version and length to the frame one level deeper. writeData seeks back and rewrites those
 * eight bytes. attach and detach report the record to the handler's Alt callbacks. In process, a
 * version-15 body is walked child by child through the stream handler and any other version is
 * skipped, and the parent stream then moves past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

final public
class ConditionalRecordAtomAlt implements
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
     * Set true for any version but 15, together with step being set to 1; for version 15 it is
     * false and step is left as it was.
     */
    public boolean hasData;
    
    public RecordCursor context;

    
   /**
    * Filled by read and needed by writeData, which casts it to WritableStream; calling writeData
    * before read leaves it null.
    */
   public RandomAccessReader stream;
    /**
     * Offset of the header's first byte, used by writeData to overwrite the header in place.
     */
    public long startPosition;
    public ConditionalRecordAtomAlt(Ppt8Transform trans)
    {
        transform = trans;
    }
    public ConditionalRecordAtomAlt()
    {
        transform = null;
    }
    @Override
    public final void read(RecordCursor ctx)
        throws IOException
    {
        // val buffers bits and i counts how many are unused; bytes arrive low first until the next
        // field fits.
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
        // Example: bytes 0x0F 0x00 give version 15 and leave i at 4 with the nibble 0 buffered.
        version = val & 0x0f;
            val = val >> 4;
            i -= 4;

            // The child frame's mode is what process compares with 15.
            ctx.records[ ctx.depth + 1].mode = version;
        // instance : 12 bits
        for(; i < 12; i += 8)
        {
            val |= stream.getUnsignedByte() << i;
        }
        // In the same example the second byte adds nothing, so instance is 0 and i is back to 0
        // after two bytes.
        instance = val & 0x0fff;
            val = val >> 12;
            i -= 12;
        // type : 16 bits
        type = stream.getUnsignedShort();
        // length : 32 bits
        length = stream.getInt();
            // The child frame's length bounds the body walk and the final skip in process.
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
            // Any read failure is wrapped in TransformException with the cursor's description.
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
        // Only four bits are buffered here, so the loop writes nothing yet.
        for(i += 4; i >= 8; i -= 8)
        {
            WritableStream ws = (WritableStream)stream;
            ws.putUnsignedByte((short)( val & 0xff));
            val = val >>> 8;
        }
        // instance : 12 bits
        val = val | (instance << i);
        // With instance shifted by 4 the buffer holds 16 bits, emitted as two bytes low first to
        // match read.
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
            // The copy shares the stream reference and header values but drops context so it is
            // not bound to a cursor.
            ConditionalRecordAtomAlt copy = (ConditionalRecordAtomAlt)super.clone();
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
        // Reports to the handler only when the cursor has one.
        context = ctx;
        if(ctx.handler != null)
            ctx.handler.visitConditionalRecordAtomAlt(ctx.records[ctx.depth].index, this);
    }

    @Override
    final public void detach(final RecordCursor ctx)
        throws IOException
    {
        context = ctx;
        if(ctx.handler != null)
            ctx.handler.endConditionalRecordAtomAlt(ctx.records[ctx.depth].index);
    }

    @Override
    final public int process(final RecordCursor cur) throws IOException
    {
        // The loop repeats until a state produces a non-negative result.
        int res = -1;
        ParseFrame fr = cur.records[ cur.depth];
        fr.dirty = false;
        while(res < 0)
        {
            switch(fr.state)
            {
                case 0: // move the parent stream past this record
                {
                    fr = cur.records[ cur.depth - 1];
                    // The parent stream skips the 8 header bytes plus the length, e.g. startOffset
                    // 40 and length 10 give 58.
                    fr.stream.setPosition(fr.startOffset + (cur.records[ cur.depth].length + 8));
                    res = 0;
                    break;
                }
                case 1:
                case 2:
                {
                    // Records whose mode is not 15 are not walked and go straight to the skip in
                    // state 0.
                    if(cur.records[ cur.depth].mode != 15)
                    {
                        fr.state = 0;
                        break; // only version 15 records are walked, others are skipped
                    }
                    fr.markPosition = fr.stream.getPosition();
                    // The count is saved and zeroed so children are numbered from 0 and the outer
                    // count is restored when the walk ends.
                    fr.savedCount = fr.count;
                    fr.count = 0;
                    fr.state = 4;
                    break;
                }
                case 3:
                {
                    // Reaching state 3 means the last delegated record has finished, so it is
                    // counted and control falls into the end check.
                    ++fr.count;
                }
                case 4:
                {
                    // Stops on end of data or when the bytes used since the mark reach the length,
                    // e.g. mark 48, length 10, stop at 58.
                    if(!Ppt8StreamHandler.hasMore(cur.parentTransform, fr.stream)
                        || (fr.stream.getPosition() - fr.markPosition) >= cur.records[ cur.depth].length)
                    {
                        fr.count = fr.savedCount;
                        fr.state = 0;
                        break;
                    }
                    fr.state = 3;
                    // The next state is set before delegating so the coming call counts this
                    // child.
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
                // Unknown states are reset to 0, ending the walk with a skip.
                cur.records[ cur.depth].state = 0;
            }
            }
        }
        return res;
    }
}
