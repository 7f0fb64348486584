/*
 * Reads a 10-byte record from the current frame's stream. Row and column come first, each a single
 * unsigned byte. A 4-byte value follows, converted to double by Helper.excelRkToDouble, and then
 * four further raw bytes. writeData seeks back to the position saved by read and rewrites row,
 * column and the raw bytes. It steps over the 4-byte value, so a changed numberValue is not
 * stored. handle returns 0, so no nested record follows.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RkNumberRecord2
    implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public short rowIndex;

    public short columnIndex;

    /**
     * Decoded copy of the 4-byte value; editing it has no effect on what writeData puts into the
     * stream.
     */
    public double numberValue;

    public int [] rawBytes;

    public RecordCursor cursor;

    public RandomAccessReader stream;

    public long position;

    public RkNumberRecord2(Excel8Transform transform)
    {
        this.transform = transform;
    }

    public RkNumberRecord2()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            {
                rowIndex = stream.getUnsignedByte();
                columnIndex = stream.getUnsignedByte();
                numberValue = Helper.excelRkToDouble(stream.getInt());
                // Four bytes are kept here. writeData writes back rawBytes.length bytes, so the
                // array must stay at four entries to keep the record's size.
                rawBytes = new int [4];
                for(
                    int i = 0;
                    i < rawBytes.length;
                    i ++)
                {
                    rawBytes[i] = stream.getUnsignedByte();
                }
            }
        }
        catch(IOException e)
        {
            throw new TransformException(
                cursor.toString(), e);
        }
    }
    @Override
    public final void writeData() throws IOException
    {
        stream.setPosition(position);
        {
            ((WritableStream)stream).putUnsignedByte(rowIndex);
            ((WritableStream)stream).putUnsignedByte(columnIndex);
            // The 4-byte RK value is left as it is in the stream.
            stream.setPosition(stream.getPosition() + 4);
            // Each int is narrowed to short for putUnsignedByte, so entries must stay within 0 to
            // 255 as read.
            for(
                int i = 0;
                i < rawBytes.length;
                i ++)
            {
                ((WritableStream)stream).putUnsignedByte((short)rawBytes[i]);
            }
        }
    }
    @Override
    public final Object clone()
    {
        try
        {
            RkNumberRecord2 copy = (RkNumberRecord2)super.clone();
            copy.cursor = null;
            // The array is copied so the clone and this record do not share raw bytes; a null
            // array stays null.
            copy.rawBytes = rawBytes == null ? null : rawBytes.clone();
            return copy;
        }
        catch(CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void finish(RecordCursor cursor) throws IOException
    {
    }
    @Override
    public final void enter(
        RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.handle(
            cursor.frames[cursor.depth].count, this);
    }
    @Override
    public final void exit(RecordCursor cursor) throws IOException
    {
        this.cursor = cursor;
        cursor.handler.endRkNumberRecord2(
            cursor.frames[cursor.depth].count);
    }
    @Override
    public final int handle(
        RecordCursor cursor) throws IOException
    {
        return 0;
    }
}
