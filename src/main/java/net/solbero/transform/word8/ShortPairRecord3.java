/*
 * Holds two unsigned 16-bit values read back to back from the current parse frame's stream, and
 * writes them back at the position they came from. Four bytes are consumed, so a record at offset
 * 50 spans bytes 50 to 53. read must run before writeData because it supplies the stream and
 * offset. register and unregister report the record to the context's current owner; reset and
 * process change nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord3
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public ShortPairRecord3( Word8Transform transform )
    {
        this.transform = transform;
    }

    public ShortPairRecord3()
    {
        transform = null;
    }

    public int first;
    public int second;

    public ParseContext parent;

    public RandomAccessReader stream;
    /**
     * The first byte of the record, captured by read before the two shorts are consumed.
     */
    public long offset;

    @Override
    public final void read( ParseContext context )
        throws IOException
    {

        try
        {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
        }
        catch ( IOException e )
        {
            // Rethrows read failures as TransformException values that include the context's text.
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // Writes first and then second, in read order, through the stream saved by read, which
        // must be a WritableStream.
        stream.setPosition( offset );
        ( (WritableStream) stream ).putUnsignedShort( first );
        ( (WritableStream) stream ).putUnsignedShort( second );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final ShortPairRecord3 clone = (ShortPairRecord3) super.clone();
            // The clone keeps stream and offset, so both objects would write to the same bytes.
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
        // Reports this record under the current frame's element index, after saving the context in
        // parent.
        context.currentOwner.visitShortPairRecord3( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endShortPairRecord3( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( ParseContext context )
        throws IOException
    {
        return 0;
    }
}

// end of file
