/*
 * Reads two unsigned shorts, passing the second to the next-deeper frame as a length, and rewrites
 * both in place from the saved start offset. handle skips the enclosing frame's stream to the
 * record end computed from that length, so any bytes after the two shorts are passed over unread.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortPairRecord implements Cloneable, DataWriter, RecordHandler
{
    public ShortPairRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public ShortPairRecord()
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
            // Stored for handle, which reads it as frames[depth].length while seeking
            // frames[depth-1].
            cursor.frames[cursor.depth + 1].length=secondShort;

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        // The stream must be the one read from and a WritableStream; only the four header bytes
        // are rewritten.
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
    }

    @Override
    public final Object clone()
    {
        try{
            final ShortPairRecord copy = (ShortPairRecord)super.clone();
            copy.parent = null;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public int firstShort;
       public int secondShort;
       public RecordCursor parent;

       public RandomAccessReader stream;
       public long recordStart;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException{}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        // enter and exit both set parent before notifying, so parent holds the cursor of the
        // latest callback.
        parent = cursor;
        cursor.handler.handle(parent.frames[parent.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.endShortPairRecord(parent.frames[parent.depth].count);
    }

    /**
     * Example: if the enclosing position 1000 is the record start and length is 8, the seek lands
     * at 1012; with only 4 bytes read, the 8 remaining bytes are skipped.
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
