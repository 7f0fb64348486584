/*
 * Parses a record made of a header byte, an unsigned 16-bit element count and that many unsigned
 * bytes, and can write it back where it was found. read() records the current frame's stream and
 * offset, and writeData() seeks to that offset and writes header, count and bytes in the original
 * order, so the record has to be read before it is written and the stream must accept writes.
 * enter() and exit() forward the record and frame count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class ByteArrayWithCountRecord implements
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

    public ByteArrayWithCountRecord( final Excel8Transform transform ) { this.transform = transform; }

    public ByteArrayWithCountRecord() { this(null); }

    @Override
    public final void read( final RecordCursor c ) throws IOException {
        try {
            this.stream = c.frames[ c.depth ].stream;
            startPosition = stream.getPosition();

            header = stream.getUnsignedByte();
            // The count is unsigned 16-bit, so it stays within 0..65535. Example: a count of 2
            // reads two more bytes, for a record of 5 bytes.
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
        // The stored count is written, followed by values.length bytes; if the array is replaced,
        // count has to be updated to match, or a re-read misparses.
        for( int i = 0; i < this.values.length; ++i )
            ((WritableStream)stream).putUnsignedByte((short)this.values[i] );
    }

    @Override
    public final Object clone() {
        try {
            ByteArrayWithCountRecord rv = (ByteArrayWithCountRecord) super.clone();
            rv.cursor = null;
            // The array is duplicated so each copy edits its own values, while both keep pointing
            // at the same stream offset.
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
        c.handler.handle( c.frames[ c.depth ].count, this );
    }

    @Override
    public final          void exit( final RecordCursor c ) throws IOException {
        cursor = c;
        // Signals the end of this record with the current frame's count.
        c.handler.endByteArrayWithCountRecord( c.frames[ c.depth ].count );
    }

    @Override
    public final          int  handle( final RecordCursor c ) throws IOException {
        return 0;
    }
}
