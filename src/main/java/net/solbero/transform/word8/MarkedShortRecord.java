/*
 * Reads a three-byte header, an unsigned byte followed by an unsigned 16-bit count, and passes
 * that count to the next parse frame as its length. process runs a small state loop on the current
 * frame that may open a coded frame through the context. writeData seeks back to the saved offset
 * to rewrite the header. peekFlag tests whether the byte at a reader's position equals 1 without
 * moving the reader.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class MarkedShortRecord
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public MarkedShortRecord( final Word8Transform transform )
    {
        this.transform = transform;
    }

    public MarkedShortRecord()
    {
        transform = null;
    }

    public short kind;
    public int next;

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
            offset = stream.getPosition();
            kind = stream.getUnsignedByte();
            next = stream.getUnsignedShort();
            // the following frame takes its length from this record
            context.frames[context.depth + 1].length = next;
        }
        catch ( IOException e )
        {
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // Writes the byte and then the short, matching the order used by read.
        stream.setPosition( offset );
        ( (WritableStream) stream ).putUnsignedByte( kind );
        ( (WritableStream) stream ).putUnsignedShort( next );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final MarkedShortRecord clone = (MarkedShortRecord) super.clone();
            // The copy keeps kind, next, stream and offset; only parent is dropped.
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
        context.currentOwner.visitMarkedShortRecord( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endMarkedShortRecord( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( final ParseContext context )
        throws IOException
    {
        final ParseFrame frame = context.frames[context.depth];
        int status = -1;

        // The frame is marked not dirty before any state is handled.
        frame.dirty = false;
        // A negative status means keep looping. Each branch either sets a status or resets the
        // state to 0, and state 0 ends the loop with status 0. The result is therefore 0 or a
        // non-negative value from beginCodedFrame.
        while ( status < 0 )
        {
            switch ( frame.state )
            {
            case 0:
                status = 0;
                continue;
            case 1:
            case 2:
            case 3:
                // The state is cleared first, so that if beginCodedFrame returns a negative
                // status, the next pass ends with 0 instead of opening another frame.
                frame.state = 0;
                status =
                    context.beginCodedFrame
                        ( 95,
                          context.transform.word8Checkpoint,
                          context.frames[context.depth].length );
                continue;
            default:
                // Unknown states fall back to 0 and leave on the next pass with status 0.
                context.frames[context.depth].state = 0;
                continue;
            }
        }
        return status;
    }

    public static boolean peekFlag( final ParentedTransform parent,
                                    final RandomAccessReader reader )
        throws IOException
    {

        // Example: a reader at position 10 with byte 0x01 there returns true, and with 0x02
        // returns false. Either way the position is 10 afterwards.
        final long offset = reader.getPosition();
        int i = 0;
        boolean d = true;
        try
        {
            reader.setPosition( offset + i );
            return d & reader.getUnsignedByte() == 0x01;
        }
        catch ( IOException e )
        {
            // A failed read counts as "not set", and the finally block still restores the
            // position.
            return false;
        }
        finally
        {
            reader.setPosition( offset );
        }
    }
}

// end of file
