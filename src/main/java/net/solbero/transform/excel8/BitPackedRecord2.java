package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of a one-byte header followed by a three-byte packed field, read and rewritten in place
 * at the offset it came from.
 */
public final
class BitPackedRecord2 implements
    Cloneable,
    DataWriter,
    RecordHandler
{
    final Excel8Transform _t;

    public short header;

    // int level:7, boolean hidden:1, width:15, boolean collapsed:1
    public int level;
    public boolean hidden;

    public int width;

    public boolean collapsed;

    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long startPosition;

    public BitPackedRecord2( final Excel8Transform t ) { this._t = t; }

    public BitPackedRecord2() { this(null); }

    @Override
    public final void read( final RecordCursor c ) throws IOException {
        try {
            int $tmp = 0;
            int $tmpbits = 0;

            this.stream = c.frames[ c.depth ].stream;
            startPosition = stream.getPosition();

            header = stream.getUnsignedByte();

            // int level:7, boolean hidden:1, width:15, boolean collapsed:1

            for(; $tmpbits < 7; $tmpbits += 8 )
                $tmp |= ( stream.getUnsignedByte() << $tmpbits );

            // Bits are taken LSB first: the first byte's low 7 bits give level, so byte 0x85
            // yields level 5 and hidden true.
            level = ( $tmp & 0x7f );
            $tmp >>= 7;
            $tmpbits -= 7;

            // Refill only when the buffer is empty; after level one bit remains, so hidden comes
            // from the first byte with no extra read.
            if( $tmpbits == 0 ) {
                $tmp = stream.getUnsignedByte();
                $tmpbits += 8;
            }

            hidden = (( $tmp & 1 ) != 0 );
            $tmp >>= 1;
            --$tmpbits;

            // Width spans the rest of byte one and all of byte two, so two bytes are read here;
            // with 7 bits already left, width = 7 low bits + 8 new bits.
            for(; $tmpbits < 15; $tmpbits += 8 )
                $tmp |= ( stream.getUnsignedByte() << $tmpbits );

            width = ( $tmp & 0x7fff );
            $tmp >>= 15;
            $tmpbits -= 15;

            // After width the buffer is empty, so collapsed is the low bit of a third packed byte
            // and the top 7 bits of that byte are dropped.
            if( $tmpbits == 0 ) {
                $tmp = stream.getUnsignedByte();
                $tmpbits += 8;
            }

            collapsed = (( $tmp & 1 ) != 0 );
            $tmp >>= 1;
            --$tmpbits;
        }
        catch( final IOException ex ) {
            throw new TransformException( c.toString(), ex );
        }
    }

    @Override
    public final void writeData() throws IOException {
        int $tmp = 0;
        int $tmpbits = 0;

        // Writing goes back to the offset saved by read, so read must run before writeData on the
        // same stream.
        stream.setPosition( this.startPosition );

        ((WritableStream)stream).putUnsignedByte( header );

        // int level:7, boolean hidden:1, width:15, boolean collapsed:1

        $tmp |= ( this.level << $tmpbits );
        $tmpbits += 7;

        // Emits each full byte as soon as 8 bits collect, LSB first, mirroring read; level wider
        // than 7 bits would spill into hidden.
        while( $tmpbits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( $tmp & 0xff ));
            $tmp >>>= 8;
            $tmpbits -= 8;
        }

        $tmp |= ((this.hidden ? 1 : 0) << $tmpbits );
        ++$tmpbits;

        while( $tmpbits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( $tmp & 0xff ));
            $tmp >>>= 8;
            $tmpbits -= 8;
        }

        $tmp |= ( this.width << $tmpbits );
        $tmpbits += 15;

        while( $tmpbits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( $tmp & 0xff ));
            $tmp >>>= 8;
            $tmpbits -= 8;
        }

        $tmp |= ((this.collapsed ? 1 : 0) << $tmpbits );
        ++$tmpbits;

        // Only the final collapsed bit fills byte three to 8 bits, so the unused high 7 bits are
        // written as zero.
        while( $tmpbits >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( $tmp & 0xff ));
            $tmp >>>= 8;
            $tmpbits -= 8;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream, startPosition and _t are shared with the original, and only
            // cursor is cleared.
            BitPackedRecord2 rv = (BitPackedRecord2) super.clone();
            rv.cursor = null;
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
        c.handler.endBitPackedRecord2( c.frames[ c.depth ].count );
    }

    @Override
    public final          int  handle( final RecordCursor c ) throws IOException {
        return 0;
    }
}
