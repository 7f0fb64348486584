/*
 * Parses a fixed nine-byte record from the current cursor frame: one unsigned flag byte, one
 * unsigned short and six unsigned bytes. It remembers where the record began so writeData can seek
 * back and overwrite the same bytes with the current field values. enter and exit report the
 * record to the cursor's handler with the frame's count, and handle ends at once with 0, leaving
 * the stream where read stopped.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ByteArrayRecord implements Cloneable, DataWriter, RecordHandler
{
    public ByteArrayRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public ByteArrayRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {

            stream = cursor.frames[cursor.depth].stream;
            // Saved offset of the first field; writeData seeks here, so the stream must be the
            // same object and must also be a WritableStream or the casts fail.
            recordStart = stream.getPosition();
            flagByte = stream.getUnsignedByte();
            countShort = stream.getUnsignedShort();
            // read makes the array six long, so writeData emits as many bytes as read consumed
            // unless the array is replaced.
            byteValues = new int[6];
            for (int i=0;i<byteValues.length;i++)
            {
                byteValues[i] = stream.getUnsignedByte();
            }

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedByte(flagByte);
        ((WritableStream) stream).putUnsignedShort(countShort);
        for (int i=0;i<byteValues.length;i++)
        {
            ((WritableStream) stream).putUnsignedByte((short)(byteValues[i]));
        }
    }

    @Override
    public final Object clone()
    {
        try{
            final ByteArrayRecord copy = (ByteArrayRecord)super.clone();
            copy.parent = null;
            // The array is copied so edits to the copy's bytes do not change this record; the
            // stream and transform are shared.
            copy.byteValues =
                (this.byteValues==null)
                    ? null
                    : this.byteValues.clone()
            ;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public short flagByte;
       public int countShort;
       public int[] byteValues;
       public RecordCursor parent;

       public RandomAccessReader stream;
       public long recordStart;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException{}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.handle(parent.frames[parent.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.endByteArrayRecord(parent.frames[parent.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        {
            return 0;
        }}
}
