/*
 * Reads an unsigned 32-bit value followed by two unsigned shorts, 8 bytes in all, from the
 * cursor's current frame and can write them back over the same bytes. The stream and start offset
 * captured by read are what writeData seeks to, so read must run first; handle starts no nested
 * records and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class IntShortPairRecord
implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public IntShortPairRecord( Excel8Transform t )
    {
        transform = t;
    }

    public IntShortPairRecord()
    {
        transform = null;
    }

    /**
     * Held in a long so the full unsigned 32-bit range, up to 4294967295, fits without a sign.
     */
    public long intValue;
    public int firstShort;
    public int secondShort;

    final public void read
    ( RecordCursor cursor ) throws IOException
    {
        try
        {
        stream = cursor.frames[cursor.depth].stream;
// An IOException from any of the three reads is rethrown as a TransformException labelled with the
// cursor's text; fields read before the failure keep their new values.
startPosition = stream.getPosition();intValue =  stream.getUnsignedInt();
firstShort =  stream.getUnsignedShort();
secondShort =  stream.getUnsignedShort();
        }
        catch( IOException e ) { throw new TransformException( cursor.toString(), e ); }
    }

    public RandomAccessReader stream;
    public long startPosition;

    final public void writeData() throws IOException
    {
        // Needs a prior read, and the stream must be a WritableStream, or the cast throws
        // ClassCastException.
        stream.setPosition( startPosition );
       ((WritableStream) stream).putUnsignedInt( intValue );
        ((WritableStream) stream).putUnsignedShort( firstShort );
        ((WritableStream) stream).putUnsignedShort( secondShort );
    }

    final public Object clone()
    {
        try
        {
            // Shallow copy: only owner is cleared, so the clone still refers to the same stream
            // and transform.
            IntShortPairRecord result = (IntShortPairRecord) super .clone();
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
        owner.handler.endIntShortPairRecord( owner.frames[owner.depth].count );
    }
}
