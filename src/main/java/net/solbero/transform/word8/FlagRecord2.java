/*
 * Reads and rewrites a fixed 28-byte record: two 4-byte ints, nine signed shorts, one byte packing
 * two flags and a 6-bit mode, then a trailing byte. read unpacks the packed byte least significant
 * bit first, and writeData repacks it in the same order at the saved offset. reset uses flagA to
 * grow the enclosing frame's length and marks that frame for a recheck. clone copies the values
 * array, so copies do not share it.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagRecord2
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;

    public FlagRecord2( Word8Transform transform )
    {
        this.transform = transform;
    }

    public FlagRecord2()
    {
        transform = null;
    }

    public int flags;
    public int count;
    /**
     * Always nine entries after read; writeData writes as many shorts as this array holds, so a
     * different length would change the record's size.
     */
    public int[] values;
    public boolean flagA;
    public boolean flagB;
    public int mode;
    public short tail;

    public ParseContext parent;

    public RandomAccessReader stream;
    public long offset;

    @Override
    public final void read( ParseContext context )
        throws IOException
    {
        // Bit reader state: this_byte holds bits not yet used and bits_remaining counts them. Both
        // start empty, so the first test always loads a byte.
        short this_byte = 0;
        int bits_remaining = 0;

        int i;

        try
        {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            flags = stream.getInt();
            count = stream.getInt();
            // Each short is read with its sign and stored as an int, and writeData later casts it
            // back to short.
            values = new int[9];
            for ( i = 0; i < values.length; i++ )
            {
                values[i] = stream.getShort();
            }
            // flagA, flagB and mode are packed least significant bit first
            if ( bits_remaining == 0 )
            {
                this_byte = stream.getUnsignedByte();
                bits_remaining += 8;
            }
            flagA = ( ( this_byte & 0x01 ) != 0x00 );
            this_byte >>= 1;
            // After flagA, 7 bits remain, so no new byte is loaded here; the test only matters
            // when fewer bits are left.
            if ( --bits_remaining == 0 )
            {
                this_byte = stream.getUnsignedByte();
                bits_remaining += 8;
            }
            flagB = ( ( this_byte & 0x01 ) != 0x00 );
            this_byte >>= 1;
            --bits_remaining;
            // With 6 bits left after flagB, this loop does not run, and mode comes from the same
            // byte.
            while ( bits_remaining < 6 )
            {
                this_byte |= ( ( stream.getUnsignedByte() << bits_remaining ) );
                bits_remaining += 8;
            }
            // Example: packed byte 0xB5 (181) gives flagA = 1 from bit 0, flagB = 0 from bit 1,
            // and mode = 181 >> 2 = 45 from bits 2 to 7.
            mode = this_byte & 0x3F;
            this_byte >>= 6;
            bits_remaining -= 6;
            // The tail byte comes after the packed byte and is not part of the bit fields.
            tail = stream.getUnsignedByte();
        }
        catch ( IOException e )
        {
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {
        int i;
        int this_byte = 0x00;
        int bits_remaining = 0;

        stream.setPosition( offset );
        ( (WritableStream) stream ).putInt( flags );
        ( (WritableStream) stream ).putInt( count );
        // Each entry keeps only its low 16 bits through the short cast.
        for ( i = 0; i < values.length; i++ )
        {
            ( (WritableStream) stream ).putShort( (short) values[i] );
        }
        // pack flagA, flagB and mode least significant bit first
        this_byte |= ( flagA ? 0x01 : 0x00 ) << bits_remaining;
        if ( ++bits_remaining >= 8 )
        {
            ( (WritableStream) stream ).putUnsignedByte( (short) ( this_byte & 0xFF ) );
            this_byte >>>= 8;
            bits_remaining -= 8;
        }
        this_byte |= ( flagB ? 0x01 : 0x00 ) << bits_remaining;
        if ( ++bits_remaining >= 8 )
        {
            ( (WritableStream) stream ).putUnsignedByte( (short) ( this_byte & 0xFF ) );
            this_byte >>>= 8;
            bits_remaining -= 8;
        }
        // With 2 bits already used, mode fills bits 2 to 7. Repacking the example gives 1 + (0 <<
        // 1) + (45 << 2) = 181. Only the low six bits of mode reach the byte that is written.
        this_byte |= ( mode ) << bits_remaining;
        bits_remaining += 6;
        // Runs once here, because exactly 8 bits are pending after mode.
        while ( bits_remaining >= 8 )
        {
            ( (WritableStream) stream ).putUnsignedByte( (short) ( this_byte & 0xFF ) );
            this_byte >>>= 8;
            bits_remaining -= 8;
        }
        ( (WritableStream) stream ).putUnsignedByte( tail );
    }

    @Override
    public final Object clone()
    {
        try
        {
            final FlagRecord2 clone = (FlagRecord2) super.clone();
            clone.parent = null;
            // Copies the array so that edits to the copy's values do not change the original.
            clone.values =
                ( values == null ) ? null : values.clone();
            return clone;
        }
        catch ( CloneNotSupportedException e )
        {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public void reset( ParseContext context )
        throws IOException
    {
        int parentIndex = context.depth - 1;

        // The enclosing frame's length grows by 1 when flagA is set and by 9 otherwise. For
        // example, a length of 20 becomes 21 or 29. Depth must be at least 1.
        context.frames[parentIndex].length += flagA ? 1 : 9;
        context.frames[parentIndex].needsRecheck = true;
    }

    @Override
    public final void register( ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.visitFlagRecord2( context.frames[context.depth].elementIndex, this );
    }

    @Override
    public final void unregister( ParseContext context )
        throws IOException
    {
        parent = context;
        context.currentOwner.endFlagRecord2( context.frames[context.depth].elementIndex );
    }

    @Override
    public final int process( ParseContext context )
        throws IOException
    {
        return 0;
    }

}

// end of file
