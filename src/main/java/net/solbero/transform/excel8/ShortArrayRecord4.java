/*
 * Holds an array of unsigned 16-bit values whose count is not stored in the record but taken from
 * the parent frame's handler, which must be a TableRefRecord. read() asks that handler for the
 * count, allocates the array and reads the values from the current frame's stream. writeData()
 * seeks back to the saved start and writes only the values. enter() and exit() report the record
 * to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class ShortArrayRecord4 implements
    Cloneable,
    DataWriter,
    RecordHandler
{
    final Excel8Transform transform;

    public int[] values;

    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long startPosition;

    public ShortArrayRecord4( final Excel8Transform transform ) { this.transform = transform; }

    public ShortArrayRecord4() { this(null); }

    @Override
    public final void read( final RecordCursor c ) throws IOException {
        try {
            this.stream = c.frames[ c.depth ].stream;
            startPosition = stream.getPosition();

            // the element count comes from the parent frame's record
            if(((TableRefRecord)c.frames[ c.depth - 1 ].handler).requireValue( c, c.depth - 1 ) > 100000 )
                throw new TransformException( "Attempted to allocate an array of " + ((TableRefRecord)c.frames[ c.depth - 1 ].handler).requireValue( c, c.depth - 1 ) + " items. The limit is 100000 items" );
            // requireValue runs twice on every path, once for the limit check and again for either
            // the message or the allocation. A parent handler that is not a TableRefRecord fails
            // the cast, and a negative count makes the array allocation throw
            // NegativeArraySizeException.
            this.values = new int[((TableRefRecord)c.frames[ c.depth - 1 ].handler).requireValue( c, c.depth - 1 )];
            // Example: a parent value of 4 reads four unsigned shorts, 8 bytes in all; a value of
            // 0 reads nothing.
            for( int i = 0; i < this.values.length; ++i )
                this.values[i] = stream.getUnsignedShort();
        }
        catch( final IOException ex ) {
            throw new TransformException( c.toString(), ex );
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition( this.startPosition );

        // No count is written here, so if values.length changes, the parent record's value must
        // change with it, or a later read() takes the wrong number of values.
        for( int i = 0; i < this.values.length; ++i )
            ((WritableStream)stream).putUnsignedShort( this.values[i] );
    }

    @Override
    public final Object clone() {
        try {
            ShortArrayRecord4 rv = (ShortArrayRecord4) super.clone();
            rv.cursor = null;
            // Copies the array so that a clone's values are independent of the original; stream
            // and startPosition stay shared.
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
        c.handler.endShortArrayRecord4( c.frames[ c.depth ].count );
    }

    @Override
    public final          int  handle( final RecordCursor c ) throws IOException {
        return 0;
    }
}
