/*
 * Reads and rewrites in place a 12-byte record: type and size, row and column as unsigned shorts,
 * then four unsigned border bytes. read records the stream and start position and decodes the
 * fields. writeData seeks back there and writes the fields in the same order, so it relies on read
 * having run first. handle only moves the parent stream past the record, using the frame length
 * that read stored from size.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An Excel 8 record ending in four unsigned bytes.
 */
public final class ByteQuadTransform
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public ByteQuadTransform(Excel8Transform transform)
    {
        this.transform=transform;
    }

    public ByteQuadTransform()
    {
        transform=null;
    }

    public int type; //00
    public int size; //02: unsigned_short

    public int row;
    public int column;
    /**
     * Each border value comes from getUnsignedByte, so it lies in 0..255.
     */
    public short borderLeft;
    public short borderRight;
    public short borderTop;
    public short borderBottom;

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
            row=stream.getUnsignedShort();
            column=stream.getUnsignedShort();
            borderLeft=stream.getUnsignedByte();
            borderRight=stream.getUnsignedByte();
            borderTop=stream.getUnsignedByte();
            borderBottom=stream.getUnsignedByte();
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
        // Overwrites the bytes that were read, so the stream must be a WritableStream, and each
        // border value must fit in the single byte it is given.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putUnsignedShort(size);
        ((WritableStream)stream).putUnsignedShort(row);
        ((WritableStream)stream).putUnsignedShort(column);
        ((WritableStream)stream).putUnsignedByte(borderLeft);
        ((WritableStream)stream).putUnsignedByte(borderRight);
        ((WritableStream)stream).putUnsignedByte(borderTop);
        ((WritableStream)stream).putUnsignedByte(borderBottom);
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            ByteQuadTransform clone=(ByteQuadTransform)super.clone();
            // There is no array to copy, so the clone differs only in losing its cursor reference.
            clone.context=null;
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
        cursor.handler.endByteQuadTransform(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        // skip the parent stream past this record
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
        // Returning 0 ends handling of this record without opening any nested record.
        return 0;
    }
}
