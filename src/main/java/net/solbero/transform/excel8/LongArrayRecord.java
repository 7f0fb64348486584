/*
 * Reads a counted list of unsigned 32-bit values after two unsigned shorts and a count, keeping
 * them in a long array, and writes the same layout back in place at the saved start offset. The
 * second short becomes the next-deeper frame's length. handle uses that length to seek the
 * enclosing frame to the end of the record, however many values were read.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class LongArrayRecord implements Cloneable, DataWriter, RecordHandler
{
    public LongArrayRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public LongArrayRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {

            stream = cursor.frames[cursor.depth].stream;
            recordStart = stream.getPosition();
            firstShort = stream.getUnsignedShort();
            secondShort = stream.getUnsignedShort();
            cursor.frames[cursor.depth + 1].length=secondShort;
            // The count is an unsigned short, so it ranges from 0 to 65535; 0 gives an empty array
            // and no further reads.
            count = stream.getUnsignedShort();
 
// Guards the allocation: a larger count throws before any array is created.
if (count>100000) throw new TransformException("Attempted to allocate an array of "+count+" items. The limit is "+"100000 items");
            longValues = new long[count];
            for (int i=0;i<longValues.length;i++)
            {
                // Each value goes into a long so unsigned 32-bit values up to 4294967295 stay
                // non-negative; example: count 3 consumes 12 more bytes.
                longValues[i] = stream.getUnsignedInt();
            }

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
        ((WritableStream) stream).putUnsignedShort(count);
        // count is written as stored while the loop uses longValues.length, so a caller resizing
        // the array must update count to match.
        for (int i=0;i<longValues.length;i++)
        {
            ((WritableStream) stream).putUnsignedInt(longValues[i]);
        }
    }

    @Override
    public final Object clone()
    {
        try{
            final LongArrayRecord copy = (LongArrayRecord)super.clone();
            copy.parent = null;
            // The array is copied so the clone's values can change independently; stream and
            // transform stay shared.
            copy.longValues =
                (this.longValues==null)
                    ? null
                    : this.longValues.clone()
            ;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public int firstShort;
       public int secondShort;
       public int count;
       public long[] longValues;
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
        cursor.handler.endLongArrayRecord(parent.frames[parent.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        {
            // skip to the end of the record in the enclosing frame
            cursor.frames[cursor.depth-1].stream.setPosition(
                
                  (cursor.frames[cursor.depth-1].position+
                     (
                         (cursor.frames[cursor.depth].length)+
                         (4)
                     )
                 )
            );
            return 0;
        }}
}
