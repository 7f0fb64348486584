/*
 * Reads two unsigned shorts from the cursor's current frame, noting the stream and offset, and
 * writeData puts both back at that offset in the same order. enter and exit hand the record and
 * the frame's count to the cursor's handler; handle reads nothing further and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class PairRecord2
implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public PairRecord2( Excel8Transform t )
    {
        transform = t;
    }

    public PairRecord2()
    {
        transform = null;
    }

    public int firstShort;
    public int secondShort;

    final public void read
    ( RecordCursor cursor ) throws IOException
    {
        try
        {
        stream = cursor.frames[cursor.depth].stream;
// startPosition is taken before the first read so writeData overwrites exactly these 4 bytes; an
// IOException becomes a TransformException naming the cursor.
startPosition = stream.getPosition();firstShort =  stream.getUnsignedShort();secondShort =  stream.getUnsignedShort();
        }
        catch( IOException e ) { throw new TransformException( cursor.toString(), e ); }
    }

    public RandomAccessReader stream;
    public long startPosition;

    final public void writeData() throws IOException
    {
        // Uses the stream from the last read; it must be a WritableStream, or the cast throws
        // ClassCastException.
        stream.setPosition( startPosition );
       ((WritableStream) stream).putUnsignedShort( firstShort );
        ((WritableStream) stream).putUnsignedShort( secondShort );
    }

    final public Object clone()
    {
        try
        {
            // Shallow copy with owner cleared, so the copy is not tied to the cursor that last
            // entered the original.
            PairRecord2 result = (PairRecord2) super .clone();
            result.owner = null;
        
            return result;
        }
        catch( CloneNotSupportedException e ) { throw new Error("Can't happen???"); }
    }

    public void finish(RecordCursor cursor) throws IOException {}

    final public int handle(RecordCursor cursor) throws IOException
    {
        return 0; }

    public RecordCursor owner;

    final public void enter
    ( RecordCursor cursor ) throws IOException
    {
        owner = cursor;
        owner.handler.handle( owner.frames[owner.depth].count, this );
    }

    final public void exit
    ( RecordCursor cursor ) throws IOException
    {
        owner = cursor;
        owner.handler.endPairRecord2( owner.frames[owner.depth].count );
    }
}
