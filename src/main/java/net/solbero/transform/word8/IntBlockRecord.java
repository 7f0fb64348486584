/*
 * Reads a block of thirty consecutive 4-byte ints from the current frame's stream into numbered
 * fields and writes them back, in the same order, at the position where reading began. The block
 * is always 120 bytes, so a record read at offset 100 spans bytes 100 to 219, and the next item
 * starts at 220. read must run before writeData because it sets the stream and offset. register
 * and unregister report the record to the context's current owner by element index, while reset
 * and process change nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntBlockRecord
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public IntBlockRecord( final Word8Transform transform )
    {
        this.transform = transform;
    }

    public IntBlockRecord()
    {
        transform = null;
    }

    /**
     * The thirty fields follow stream order: valueN sits 4 × N bytes past offset, so value29
     * starts 116 bytes in.
     */
    public int value0;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
    public int value6;
    public int value7;
    public int value8;
    public int value9;
    public int value10;
    public int value11;
    public int value12;
    public int value13;
    public int value14;
    public int value15;
    public int value16;
    public int value17;
    public int value18;
    public int value19;
    public int value20;
    public int value21;
    public int value22;
    public int value23;
    public int value24;
    public int value25;
    public int value26;
    public int value27;
    public int value28;
    public int value29;

    /**
     * Set to the context by register and unregister, and cleared on clones.
     */
    public ParseContext parent;

    /**
     * The stream the block was read from; writeData casts it to WritableStream, so it must support
     * writing too.
     */
    public RandomAccessReader stream;
    /**
     * The block's first byte, captured before any int is consumed.
     */
    public long offset;

    @Override
    public final void read( final ParseContext context )
        throws IOException
    {

        try
        {
            // The frame at the current depth supplies the stream, so the block is read wherever
            // that frame's stream is positioned.
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            // Fields are filled one after another. If a read fails partway, the earlier fields
            // already hold new values and the later ones keep their old values.
            value0 = stream.getInt();
            value1 = stream.getInt();
            value2 = stream.getInt();
            value3 = stream.getInt();
            value4 = stream.getInt();
            value5 = stream.getInt();
            value6 = stream.getInt();
            value7 = stream.getInt();
            value8 = stream.getInt();
            value9 = stream.getInt();
            value10 = stream.getInt();
            value11 = stream.getInt();
            value12 = stream.getInt();
            value13 = stream.getInt();
            value14 = stream.getInt();
            value15 = stream.getInt();
            value16 = stream.getInt();
            value17 = stream.getInt();
            value18 = stream.getInt();
            value19 = stream.getInt();
            value20 = stream.getInt();
            value21 = stream.getInt();
            value22 = stream.getInt();
            value23 = stream.getInt();
            value24 = stream.getInt();
            value25 = stream.getInt();
            value26 = stream.getInt();
            value27 = stream.getInt();
            value28 = stream.getInt();
            value29 = stream.getInt();
        }
        catch ( final IOException e )
        {
            // The failure is rethrown as a TransformException carrying the context's text.
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        // Seeks back to the saved offset, then writes all thirty ints in read order. This
        // overwrites exactly the 120 bytes that read consumed.
        stream.setPosition( offset );
        ( (WritableStream) stream ).putInt( value0 );
        ( (WritableStream) stream ).putInt( value1 );
        ( (WritableStream) stream ).putInt( value2 );
        ( (WritableStream) stream ).putInt( value3 );
        ( (WritableStream) stream ).putInt( value4 );
        ( (WritableStream) stream ).putInt( value5 );
        ( (WritableStream) stream ).putInt( value6 );
        ( (WritableStream) stream ).putInt( value7 );
        ( (WritableStream) stream ).putInt( value8 );
        ( (WritableStream) stream ).putInt( value9 );
        ( (WritableStream) stream ).putInt( value10 );
        ( (WritableStream) stream ).putInt( value11 );
        ( (WritableStream) stream ).putInt( value12 );
        ( (WritableStream) stream ).putInt( value13 );
        ( (WritableStream) stream ).putInt( value14 );
        ( (WritableStream) stream ).putInt( value15 );
        ( (WritableStream) stream ).putInt( value16 );
        ( (WritableStream) stream ).putInt( value17 );
        ( (WritableStream) stream ).putInt( value18 );
        ( (WritableStream) stream ).putInt( value19 );
        ( (WritableStream) stream ).putInt( value20 );
        ( (WritableStream) stream ).putInt( value21 );
        ( (WritableStream) stream ).putInt( value22 );
        ( (WritableStream) stream ).putInt( value23 );
        ( (WritableStream) stream ).putInt( value24 );
        ( (WritableStream) stream ).putInt( value25 );
        ( (WritableStream) stream ).putInt( value26 );
        ( (WritableStream) stream ).putInt( value27 );
        ( (WritableStream) stream ).putInt( value28 );
        ( (WritableStream) stream ).putInt( value29 );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final IntBlockRecord clone = (IntBlockRecord) super.clone();
            // Every other field is copied as is, including stream and offset, so a clone's
            // writeData targets the same bytes.
            clone.parent = null;
            return clone;
        }
        catch ( final CloneNotSupportedException e )
        {
            throw new Error( "Can't happen???" );
        }
    }

    /**
     * Leaves the context unchanged, unlike records that pass values to the enclosing frame.
     */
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
        // Reports this block under the current frame's element index.
        context.currentOwner.visitIntBlockRecord( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( final ParseContext context )
        throws IOException
    {
        parent = context;
        // Reports the end of this block under the same element index that register used.
        context.currentOwner.endIntBlockRecord( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( final ParseContext context )
        throws IOException
    {
        // Always returns 0 and does no further work.
        return 0;
    }
}

// end of file
