/*
 * Reads and rewrites in place a record of type, size, two unsigned shorts, an array of unsigned
 * shorts and a final unsigned short. The array length comes from size alone: size covers the two
 * leading shorts, the items and the terminator, so the array holds (size - 6) / 2 items. read
 * saves the stream and start position, and writeData seeks back there and writes the fields in the
 * same order. handle only moves the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An Excel 8 record with two unsigned shorts, an array of unsigned shorts and a trailing unsigned short.
 */
public final class ShortArrayTailTransform
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public ShortArrayTailTransform(Excel8Transform transform)
    {
        this.transform=transform;
    }

    public ShortArrayTailTransform()
    {
        transform=null;
    }

    public int type; //00
    public int size;  //02: unsigned_short
    public int index; //04: unsigned_short
    public int extra;
    public int[] items; //08
    public int terminator;

    @Override
    public final void read(RecordCursor cursor) throws java.io.IOException
    {
        try
        {
            stream=cursor.frames[cursor.depth].stream;
            position=stream.getPosition();

            //00: unsigned_short
            type=stream.getUnsignedShort();
            //02: unsigned_short
            size=stream.getUnsignedShort();
            // handle adds 4 to this length, for the type and size bytes, when it skips the record.
            cursor.frames[cursor.depth+1].length=size;
            index=stream.getUnsignedShort();
            extra=stream.getUnsignedShort();
            // Example: size 12 gives (12 - 6) / 2 = 3 items, and 2 + 2 + 3*2 + 2 = 12 bytes. An
            // odd size loses its last byte to the integer division, and more than 100000 items is
            // refused.
            if(((size-6)/2)>100000)
                throw new TransformException("Attempted to allocate an array of "+
                ((size-6)/2)+" items. The limit is 100000 items");
            items=new int[(size-6)/2];
            for(int i=0;i<items.length;i++)
            {
                items[i]=stream.getUnsignedShort();
            }
            // The terminator follows the items, so its offset shifts with the array length.
            terminator=stream.getUnsignedShort();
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
        // size is written as stored, so changing the number of items needs size set to 6 + 2 *
        // items.length for the record to read back the same; the stream must be a WritableStream.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putUnsignedShort(size);
        ((WritableStream)stream).putUnsignedShort(index);
        ((WritableStream)stream).putUnsignedShort(extra);
        for(int i=0;i<items.length;i++)
        {
            ((WritableStream)stream).putUnsignedShort(items[i]);
        }
        ((WritableStream)stream).putUnsignedShort(terminator);
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            ShortArrayTailTransform clone=(ShortArrayTailTransform)super.clone();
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
        cursor.handler.endShortArrayTailTransform(cursor.frames[cursor.depth].count);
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
