/*
 * Reads one unsigned byte from the cursor's current frame into value, remembering the stream and
 * the offset it came from so writeData can later overwrite that same byte in place. enter and exit
 * report the record to the cursor's handler with the frame's count, and handle starts no nested
 * records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class ByteRecord2
implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public ByteRecord2( Excel8Transform t )
    {
        transform = t;
    }

    public ByteRecord2()
    {
        transform = null;
    }

    public short value;

    final public void read
    ( RecordCursor cursor ) throws IOException
    {
        try
        {
        stream = cursor.frames[cursor.depth].stream;
// The offset is taken before the byte is read, so it points at the byte itself; an IOException is
// rethrown as a TransformException carrying the cursor's text.
startPosition = stream.getPosition();value =  stream.getUnsignedByte();
        }
        catch( IOException e ) { throw new TransformException( cursor.toString(), e ); }
    }

    public RandomAccessReader stream;
    public long startPosition;

    final public void writeData() throws IOException
    {
        // Needs a prior read to set stream and startPosition, and the stream must be a
        // WritableStream, or the cast throws ClassCastException.
        stream.setPosition( startPosition );
       ((WritableStream) stream).putUnsignedByte( value );
    }

    final public Object clone()
    {
        try
        {
            // Shallow copy with owner cleared, so the copy is not tied to the cursor that last
            // entered the original.
            ByteRecord2 result = (ByteRecord2) super .clone();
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
        owner.handler.endByteRecord2( owner.frames[owner.depth].count );
    }
}
