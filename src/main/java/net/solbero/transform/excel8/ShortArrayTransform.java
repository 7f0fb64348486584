/*
 * Reads and rewrites in place a record of a header short, a length short, an unsigned int count
 * and a run of unsigned shorts filling the rest. The number of items is derived from length and
 * the bytes already consumed, not from count, so the two values are kept independently. read saves
 * the stream and start position and passes length to the next frame. writeData seeks back there
 * and writes all fields in read order, and handle only moves the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An Excel 8 record with a header, a length, a count and an array of unsigned shorts.
 */
public final class ShortArrayTransform
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public ShortArrayTransform(Excel8Transform transform)
    {
        this.transform=transform;
    }

    public ShortArrayTransform()
    {
        transform=null;
    }

    public int header; //00
    public int length; //02
    /**
     * Held in a long so that unsigned values above Integer.MAX_VALUE stay positive.
     */
    public long count; //04
    public int[] items;

    @Override
    public final void read(RecordCursor cursor) throws java.io.IOException
    {
        try
        {
            stream=cursor.frames[cursor.depth].stream;
            position=stream.getPosition();

            //00: unsigned_short
            header=stream.getUnsignedShort();
            //02: unsigned_short
            length=stream.getUnsignedShort();
            // handle adds 4 to this length, for the header and length bytes, when it skips the
            // record.
            cursor.frames[cursor.depth+1].length=length;
            //04: unsigned_int
            count=stream.getUnsignedInt();

            // Items fill 4 + length minus the bytes consumed since the frame's position, at two
            // bytes each, with a cap of 100000. When that position is the record start, 8 bytes
            // have been consumed, so a length of 10 gives (14 - 8) / 2 = 3 items.
            if(((((4+(length)))-(cursor.frames[cursor.depth].stream.getPosition()-cursor.frames[cursor.depth].position))/2)>100000)
                throw new TransformException("Attempted to allocate an array of "+
                ((((4+(length)))-(cursor.frames[cursor.depth].stream.getPosition()-cursor.frames[cursor.depth].position))/2)+" items. The limit is 100000 items");
            items=new int[(int)((((4+(length)))-(cursor.frames[cursor.depth].stream.getPosition()-cursor.frames[cursor.depth].position))/2)];
            for(int i=0;i<items.length;i++)
            {
                items[i]=stream.getUnsignedShort();
            }
        }
        catch(IOException exc)
        {
            // Any read failure is rethrown with the cursor's description attached.
            throw new TransformException(cursor.toString(),exc);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // length and count are written as stored, so a change in the item count needs length
        // changed by 2 per item for the record to read back the same; the stream must be a
        // WritableStream.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(header);
        ((WritableStream)stream).putUnsignedShort(length);
        ((WritableStream)stream).putUnsignedInt(count);
        for(int i=0;i<items.length;i++)
        {
            ((WritableStream)stream).putUnsignedShort(items[i]);
        }
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            ShortArrayTransform clone=(ShortArrayTransform)super.clone();
            clone.context=null;
            // The items array is copied, so the clone can be edited without touching the original.
            clone.items=items==null?null:(items).clone();
            return clone;
        }
        catch(CloneNotSupportedException exc)
        {
            throw new Error("Can't happen???");
        }
    }


    public RecordCursor context;
    public RandomAccessReader stream;
    public long position;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException
    {}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        context=cursor;
        // Passes the current frame's count and this record to the cursor's handler.
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        context=cursor;
        // Tells the cursor's handler that this record, identified by the frame count, is finished.
        cursor.handler.endShortArrayTransform(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        // skip the parent stream past this record
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
        // Returning 0 ends handling without opening any nested record.
        return 0;
    }
}
