/*
 * Reads seven unsigned shorts, 14 bytes, from the cursor's current frame and can rewrite them in
 * place. read also stores secondShort as the length of the frame one level deeper, and handle uses
 * the current frame's length to move the parent frame's stream to the end of the record, so any
 * bytes beyond the seven shorts up to that end are skipped rather than parsed.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class SevenShortRecord
implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public SevenShortRecord( Excel8Transform t )
    {
        transform = t;
    }

    public SevenShortRecord()
    {
        transform = null;
    }

    public int firstShort;
    public int secondShort;
    public int thirdShort;
    public int fourthShort;
    public int fifthShort;
    public int sixthShort;
    public int seventhShort;

    final public void read
    ( RecordCursor cursor ) throws IOException
    {
        try
        {
        stream = cursor.frames[cursor.depth].stream;
// secondShort goes into the next frame's length right after it is read, before the remaining five
// shorts, so it is set even if a later read fails.
startPosition = stream.getPosition();firstShort =  stream.getUnsignedShort();secondShort =  stream.getUnsignedShort();cursor.frames[cursor.depth+1].length = secondShort;
thirdShort =  stream.getUnsignedShort();
fourthShort =  stream.getUnsignedShort();
fifthShort =  stream.getUnsignedShort();
sixthShort =  stream.getUnsignedShort();
seventhShort =  stream.getUnsignedShort();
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
        ((WritableStream) stream).putUnsignedShort( fourthShort );
        ((WritableStream) stream).putUnsignedShort( fifthShort );
        ((WritableStream) stream).putUnsignedShort( sixthShort );
        ((WritableStream) stream).putUnsignedShort( seventhShort );
    }

    final public Object clone()
    {
        try
        {
            // Shallow copy with owner cleared; the stream and transform are shared with the
            // original.
            SevenShortRecord result = (SevenShortRecord) super .clone();
            result.owner = null;
        
            return result;
        }
        catch( CloneNotSupportedException e ) { throw new Error("Can't happen???"); }
    }

    public void finish(RecordCursor cursor) throws IOException {}

    final public int handle(RecordCursor cursor) throws IOException
    {
        // Sets the parent's stream to its saved position plus length plus 4, the size of
        // firstShort and secondShort; with position 50 and length 20 it lands at 74. Returns 0
        // without starting any sub-record.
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
        owner.handler.endSevenShortRecord( owner.frames[owner.depth].count );
    }
}
