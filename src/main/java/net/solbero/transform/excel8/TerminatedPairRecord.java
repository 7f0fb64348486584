/*
 * Reads two unsigned shorts from the cursor's current frame, passing the second on as the length
 * of the frame one level deeper, and tolerates the stream ending mid-record by setting endReached
 * instead of failing. writeData rewrites the two shorts at the saved offset, and handle moves the
 * parent frame's stream past the record using the current frame's length.
 */
package net.solbero.transform.excel8;

import java.io.EOFException;
import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class TerminatedPairRecord
implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public TerminatedPairRecord( Excel8Transform t )
    {
        transform = t;
    }

    public TerminatedPairRecord()
    {
        transform = null;
    }

    public int firstShort;
    public int secondShort;

    //
    // Set when the stream ended before the record could be read.
    //
    public boolean endReached;

    final public void read
    ( RecordCursor cursor ) throws IOException
    {
        // Cleared on every read so a value from an earlier record never carries over.
        endReached = false;
        try
        {
        stream = cursor.frames[cursor.depth].stream;
// If an EOFException interrupts these reads, fields not yet reached keep their earlier values and
// the next frame's length may not be updated; endReached is what tells such a read apart. Other
// IOExceptions become a TransformException.
startPosition = stream.getPosition();firstShort =  stream.getUnsignedShort();secondShort =  stream.getUnsignedShort();cursor.frames[cursor.depth+1].length = secondShort;
        }
        catch( EOFException e ) { endReached = true; }
        catch( IOException e ) { throw new TransformException( cursor.toString(), e ); }
    }

    public RandomAccessReader stream;
    public long startPosition;

    final public void writeData() throws IOException
    {
        // Needs a prior read; the stream must be a WritableStream or the cast throws
        // ClassCastException.
        stream.setPosition( startPosition );
       ((WritableStream) stream).putUnsignedShort( firstShort );
        ((WritableStream) stream).putUnsignedShort( secondShort );
    }

    final public Object clone()
    {
        try
        {
            TerminatedPairRecord result = (TerminatedPairRecord) super .clone();
            result.owner = null;
        
            return result;
        }
        catch( CloneNotSupportedException e ) { throw new Error("Can't happen???"); }
    }

    public void finish(RecordCursor cursor) throws IOException {}

    final public int handle(RecordCursor cursor) throws IOException
    {
        // Seeks the parent's stream to its saved position plus length plus 4, the size of the two
        // shorts; with position 10 and length 6 it lands at 20. Returns 0 without starting any
        // sub-record.
        cursor.frames[cursor.depth-1].stream.setPosition( cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length + /*length = */4) ); return 0; }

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
        owner.handler.endTerminatedPairRecord( owner.frames[owner.depth].count );
    }
}
