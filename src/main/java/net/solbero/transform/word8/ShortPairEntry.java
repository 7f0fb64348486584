/*
 * Reads two unsigned 16-bit values, four bytes in all, from the current parse frame's stream and
 * writes them back at the same position. read must run first, since it saves the stream and offset
 * that writeData uses. register and unregister report the entry to the context's current owner by
 * element index; reset and process leave the context unchanged.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairEntry
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public ShortPairEntry( Word8Transform transform )
    {
        this.transform = transform;
    }

    public ShortPairEntry()
    {
        transform = null;
    }

    /**
     * Stored in ints so that values read as unsigned 16-bit do not need a sign adjustment.
     */
    public int first;
    public int second;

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
            // Taken before reading, so writeData rewrites both shorts starting at this position.
            offset = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
        }
        catch ( IOException e )
        {
            // Read errors become TransformException values that carry the context's text.
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // first is written before second, matching read; the cast to WritableStream needs a
        // writable stream.
        stream.setPosition( offset );
        ( (WritableStream) stream ).putUnsignedShort( first );
        ( (WritableStream) stream ).putUnsignedShort( second );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final ShortPairEntry clone = (ShortPairEntry) super.clone();
            // The copy still points at the same stream and offset as the original.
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
        // Reports this entry under the current frame's element index.
        context.currentOwner.visitShortPairEntry( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endShortPairEntry( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( ParseContext context )
        throws IOException
    {
        return 0;
    }
}

// end of file
