/*
 * Reads three unsigned shorts, passing the second to the next-deeper frame as a length, and
 * rewrites them in place when writeData is called. handle then seeks the enclosing frame's stream
 * to the end of the record, so the position that read leaves does not decide where parsing
 * continues.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class TripleShortRecord implements Cloneable, DataWriter, RecordHandler
{
    public TripleShortRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public TripleShortRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {

            stream = cursor.frames[cursor.depth].stream;
            // Start offset for writeData, which seeks back here before rewriting.
            recordStart = stream.getPosition();
            firstShort = stream.getUnsignedShort();
            secondShort = stream.getUnsignedShort();
            // Set before the third short is read; handle later reads it as frames[depth].length.
            cursor.frames[cursor.depth + 1].length=secondShort;
            thirdShort = stream.getUnsignedShort();

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        // Rewrites the three fields in place at the offset saved by read(), so the stream must
        // still be the one read from and must be a WritableStream.
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
        ((WritableStream) stream).putUnsignedShort(thirdShort);
    }

    @Override
    public final Object clone()
    {
        try{
            final TripleShortRecord copy = (TripleShortRecord)super.clone();
            // The clone drops the cursor link but keeps stream and recordStart, so writeData on
            // the copy targets the same bytes as the original.
            copy.parent = null;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public int firstShort;
       public int secondShort;
       public int thirdShort;
       public RecordCursor parent;

       public RandomAccessReader stream;
       public long recordStart;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException{}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        // Notifies the handler with the current frame's count; the matching end call comes from
        // exit.
        cursor.handler.handle(parent.frames[parent.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.endTripleShortRecord(parent.frames[parent.depth].count);
    }

    /**
     * Example: enclosing position 40 and length 6 seek to 50, which is 4 bytes beyond the 6
     * counted ones; handle then reports completion with 0.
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
