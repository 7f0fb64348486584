/*
 * Reads a record of two unsigned shorts followed by a double, passing the second short to the
 * next-deeper cursor frame as its length. writeData can rewrite those fields in place from the
 * saved start offset. After handling, it moves the enclosing frame's stream past the whole record
 * so the caller continues at the following one.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class DoubleRecord implements Cloneable, DataWriter, RecordHandler
{
    public DoubleRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public DoubleRecord()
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
            // handle later reads this from frames[depth] while seeking frames[depth-1], which
            // lines up when the cursor has descended one level in between.
            cursor.frames[cursor.depth + 1].length=secondShort;
            doubleValue = stream.getDouble();

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        // Overwrites in place from recordStart; the stream must be the one read from and a
        // WritableStream.
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
        ((WritableStream) stream).putDouble(doubleValue);
    }

    @Override
    public final Object clone()
    {
        try{
            final DoubleRecord copy = (DoubleRecord)super.clone();
            copy.parent = null;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public int firstShort;
       public int secondShort;
       public double doubleValue;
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
        cursor.handler.endDoubleRecord(parent.frames[parent.depth].count);
    }

    /**
     * Seeks the enclosing frame to its position plus this frame's length plus 4 and reports
     * completion with 0; example: position 200 and length 16 give 220, whatever read actually
     * consumed.
     */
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
