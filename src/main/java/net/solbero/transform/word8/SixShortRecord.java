/*
 * Reads a 15-byte record from the current frame's stream: an unsigned 16-bit value, an unsigned
 * byte, then six more unsigned 16-bit values. read saves the stream and offset, and writeData
 * seeks back there and writes the same fields in the same order, so read must run first. register
 * and unregister report the record to the context's current owner by element index, while reset
 * and process change nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SixShortRecord
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public SixShortRecord( final Word8Transform transform )
    {
        this.transform = transform;
    }

    public SixShortRecord()
    {
        transform = null;
    }

    /**
     * The fields are declared in stream order; type is the only single-byte field.
     */
    public int flags;
    public short type;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;

    public ParseContext parent;

    public RandomAccessReader stream;
    public long offset;

    @Override
    public final void read( ParseContext context )
        throws IOException
    {

        try
        {
            stream = context.frames[context.depth].stream;
            // Example: with offset 40, flags sits at 40 and 41, type at 42, left at 43, and height
            // at 53 and 54, so the next item starts at 55.
            offset = stream.getPosition();
            flags = stream.getUnsignedShort();
            type = stream.getUnsignedByte();
            left = stream.getUnsignedShort();
            top = stream.getUnsignedShort();
            right = stream.getUnsignedShort();
            bottom = stream.getUnsignedShort();
            width = stream.getUnsignedShort();
            height = stream.getUnsignedShort();

        }
        catch ( IOException e )
        {
            // Read failures are rethrown with the context's text attached.
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // The write order must match read exactly. Moving type would shift every later short by
        // one byte.
        stream.setPosition( offset );
        ( (WritableStream) stream ).putUnsignedShort( flags );
        ( (WritableStream) stream ).putUnsignedByte( type );
        ( (WritableStream) stream ).putUnsignedShort( left );
        ( (WritableStream) stream ).putUnsignedShort( top );
        ( (WritableStream) stream ).putUnsignedShort( right );
        ( (WritableStream) stream ).putUnsignedShort( bottom );
        ( (WritableStream) stream ).putUnsignedShort( width );
        ( (WritableStream) stream ).putUnsignedShort( height );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final SixShortRecord clone = (SixShortRecord) super.clone();
            // Only parent is cleared; the clone shares stream and offset with the original.
            clone.parent = null;
            return clone;
        }
        catch ( CloneNotSupportedException e )
        {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public void reset( final ParseContext context )
        throws IOException
    {
    }

    @Override
    public final void register( final ParseContext context )
        throws IOException
    {
        parent = context;
        // Reports this record under the current frame's element index.
        context.currentOwner.visitSixShortRecord( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endSixShortRecord( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( final ParseContext context )
        throws IOException
    {
        // Returns 0 without changing the frame or the context.
        return 0;
    }
}

// end of file
