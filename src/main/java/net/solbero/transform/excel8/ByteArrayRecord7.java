/*
 * Reads and rewrites a record laid out as one header byte, an unsigned 16-bit count and that many
 * single bytes, which are held as ints. read() takes the stream and start offset from the cursor's
 * current frame. writeData() seeks back there and writes the fields in the same order, so it
 * depends on read() having run and on the stream also being writable. enter() and exit() notify
 * the cursor's handler with the frame count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class ByteArrayRecord7 implements
    Cloneable,
    DataWriter,
    RecordHandler
{
    final Excel8Transform transform;

    public short header;
    public int count;
    public int[] values;

    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long startPosition;

    public ByteArrayRecord7( final Excel8Transform transform ) { this.transform = transform; }

    public ByteArrayRecord7() { this(null); }

    @Override
    public final void read( final RecordCursor c ) throws IOException {
        try {
            this.stream = c.frames[ c.depth ].stream;
            startPosition = stream.getPosition();

            header = stream.getUnsignedByte();
            // An unsigned 16-bit count falls in 0..65535; a count of zero yields an empty array
            // and no further bytes are read. Example: a count of 3 makes the record 1 + 2 + 3 = 6
            // bytes.
            count = stream.getUnsignedShort();
            if( count > 100000 )
                throw new TransformException( "Attempted to allocate an array of " + count + " items. The limit is 100000 items" );
            this.values = new int[count];
            for( int i = 0; i < this.values.length; ++i )
                this.values[i] = stream.getUnsignedByte();
        }
        catch( final IOException ex ) {
            throw new TransformException( c.toString(), ex );
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition( this.startPosition );

        ((WritableStream)stream).putUnsignedByte( header );
        ((WritableStream)stream).putUnsignedShort( this.count );
        // The count field is written as stored, but this loop writes values.length bytes; the two
        // must stay equal for a later read() to parse the same layout.
        for( int i = 0; i < this.values.length; ++i )
            ((WritableStream)stream).putUnsignedByte((short)this.values[i] );
    }

    @Override
    public final Object clone() {
        try {
            ByteArrayRecord7 rv = (ByteArrayRecord7) super.clone();
            rv.cursor = null;
            // values is copied so that edits to a clone's array do not reach the original; stream
            // and startPosition remain shared, so both objects write to the same place.
            rv.values = ( this.values == null ) ? null : this.values.clone();
            return rv;
        }
        catch( CloneNotSupportedException ex ) {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public                void finish( final RecordCursor c ) throws IOException {}

    @Override
    public final          void enter( final RecordCursor c ) throws IOException {
        cursor = c;
        // Passes the current frame's count and this record to the cursor's handler.
        c.handler.handle( c.frames[ c.depth ].count, this );
    }

    @Override
    public final          void exit( final RecordCursor c ) throws IOException {
        cursor = c;
        c.handler.endByteArrayRecord7( c.frames[ c.depth ].count );
    }

    @Override
    public final          int  handle( final RecordCursor c ) throws IOException {
        return 0;
    }
}
