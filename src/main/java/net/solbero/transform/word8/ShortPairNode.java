/*
 * Reads a four-byte node of two unsigned 16-bit values from the current frame's stream and can
 * rewrite it where it was found. read saves the stream and position, and writeData seeks back and
 * writes first and then second, so read must come first. register and unregister report the node
 * to the context's current owner under the frame's element index; reset and process do nothing to
 * the context.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairNode
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public ShortPairNode( final Word8Transform transform )
    {
        this.transform = transform;
    }

    public ShortPairNode()
    {
        transform = null;
    }

    /**
     * Kept as ints wide enough to hold the unsigned 16-bit values that are read.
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
            // Saved before the two shorts are consumed, so it marks the node's first byte.
            offset = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
        }
        catch ( IOException e )
        {
            // Any I/O failure during the read is wrapped together with the context's text.
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // The field order must match read; the stream must also be writable for the cast to
        // succeed.
        stream.setPosition( offset );
        ( (WritableStream) stream ).putUnsignedShort( first );
        ( (WritableStream) stream ).putUnsignedShort( second );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final ShortPairNode clone = (ShortPairNode) super.clone();
            // All fields other than parent are copied, so the clone writes to the same stream
            // position.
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
        // Stores the context, then reports this node under the current frame's element index.
        context.currentOwner.visitShortPairNode( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endShortPairNode( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( final ParseContext context )
        throws IOException
    {
        return 0;
    }
}

// end of file
