/*
 * Reads a three-byte record from the current frame's stream: an unsigned 16-bit value followed by
 * an unsigned byte. read saves the stream and the start position, and writeData seeks back there
 * and writes both fields in the same order, so read must come first. register and unregister
 * report the record to the context's current owner by element index, while reset and process leave
 * the context untouched.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteShortRecord
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public ByteShortRecord( final Word8Transform transform )
    {
        this.transform = transform;
    }

    public ByteShortRecord()
    {
        transform = null;
    }

    /**
     * Holds the 16-bit value read from the data; the record's place in the stream is kept in
     * position instead.
     */
    public int offset;
    public short kind;

    public ParseContext parent;

    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read( ParseContext context )
        throws IOException
    {

        try
        {
            stream = context.frames[context.depth].stream;
            // Recorded before either field is read, so writeData rewrites all three bytes from the
            // start.
            position = stream.getPosition();
            offset = stream.getUnsignedShort();
            kind = stream.getUnsignedByte();

        }
        catch ( IOException e )
        {
            // Wraps the I/O failure together with the context's text.
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // The write order must match read, with the short first and then the byte. Swapping them
        // would shift the byte layout.
        stream.setPosition( position );
        ( (WritableStream) stream ).putUnsignedShort( offset );
        ( (WritableStream) stream ).putUnsignedByte( kind );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final ByteShortRecord clone = (ByteShortRecord) super.clone();
            // The copy keeps stream and position, so it writes to the same place as the original.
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
        // Remembers the context in parent, then reports this record under the current frame's
        // element index.
        context.currentOwner.visitByteShortRecord( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endByteShortRecord( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( ParseContext context )
        throws IOException
    {
        return 0;
    }
}

// end of file
