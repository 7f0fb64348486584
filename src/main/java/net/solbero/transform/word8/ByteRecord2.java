/*
 * Reads one unsigned byte from the stream of the current parse frame, keeps where it sat, and can
 * write it back to that same place. read must run before writeData, because it sets the stream and
 * offset that writeData seeks back to. reset passes the byte up to the enclosing frame as its
 * value, and register and unregister report the record to the context's current owner under the
 * frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteRecord2
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public ByteRecord2( final Word8Transform transform )
    {
        this.transform = transform;
    }

    public ByteRecord2()
    {
        transform = null;
    }

    public short kind;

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
            // Taken before the byte is consumed, so it points at the byte itself.
            offset = stream.getPosition();
            kind = stream.getUnsignedByte();
        }
        catch ( IOException e )
        {
            // A read failure is rethrown with the context's text, so the caller can see where
            // parsing stopped.
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // The stream saved by read must also be a WritableStream, or the cast throws
        // ClassCastException.
        stream.setPosition( offset );
        ( (WritableStream) stream ).putUnsignedByte( kind );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final ByteRecord2 clone = (ByteRecord2) super.clone();
            // super.clone copies fields shallowly, so the copy shares the stream; only parent is
            // cleared.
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
        // Writes into the frame one level up, so depth must be at least 1. At depth 3, frames[2]
        // receives kind and is marked initialized.
        int parentIndex = context.depth - 1;

        context.frames[parentIndex].value = kind;
        context.frames[parentIndex].initialized = true;
    }

    @Override
    public final void register( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.visitByteRecord2( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endByteRecord2( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( final ParseContext context )
        throws IOException
    {
        return 0;
    }
}

// end of file
