/*
 * Reads three unsigned shorts, 6 bytes, from the cursor's current frame and can write them back
 * over the same bytes. read captures the stream and start offset that writeData later seeks to;
 * handle starts no nested records and returns 0, and enter and exit report the record with the
 * frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class TripleShortRecord2
implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public TripleShortRecord2( Excel8Transform t )
    {
        transform = t;
    }

    public TripleShortRecord2()
    {
        transform = null;
    }

    public int firstShort;
    public int secondShort;
    public int thirdShort;

    final public void read
    ( RecordCursor cursor ) throws IOException
    {
        try
        {
        stream = cursor.frames[cursor.depth].stream;
// Failures from any of the three reads become a TransformException naming the cursor; nothing is
// passed to the next frame.
startPosition = stream.getPosition();firstShort =  stream.getUnsignedShort();secondShort =  stream.getUnsignedShort();
thirdShort =  stream.getUnsignedShort();
        }
        catch( IOException e ) { throw new TransformException( cursor.toString(), e ); }
    }

    public RandomAccessReader stream;
    public long startPosition;

    final public void writeData() throws IOException
    {
        // Needs a prior read for stream and startPosition; the stream must be a WritableStream or
        // the cast throws ClassCastException.
        stream.setPosition( startPosition );
       ((WritableStream) stream).putUnsignedShort( firstShort );
        ((WritableStream) stream).putUnsignedShort( secondShort );
        ((WritableStream) stream).putUnsignedShort( thirdShort );
    }

    final public Object clone()
    {
        try
        {
            // Shallow copy with owner cleared, so the copy is not tied to the cursor that last
            // entered the original.
            TripleShortRecord2 result = (TripleShortRecord2) super .clone();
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
        owner.handler.endTripleShortRecord2( owner.frames[owner.depth].count );
    }
}
