/*
 * Reads and rewrites a record with a two-byte bit-packed header and a tail of one unsigned short
 * count and three unsigned bytes located at the parse frame's position. read() saves the header
 * and tail positions that writeData() later seeks back to, so it has to run first; register() and
 * unregister() report the record to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class  BitPackedEntry3 implements Cloneable , DataWriter, Word8Record
{
    public int index;
    public boolean flag;
    public int kind;
    public int level;
    public int count;
    /**
     * Three elements after read(); writeData() writes as many as the array holds.
     */
    public int[] bytes;
    public RandomAccessReader stream;
    public long offset;
    public long dataOffset;
    final Word8Transform transform;
    public BitPackedEntry3(Word8Transform t) { transform = t;
    }
    public BitPackedEntry3() { transform = null;
                     }
    /**
     * Bits are gathered low first: each byte read is shifted above the bits still pending, and bit
     * tracks how many remain. With header bytes 0x05 and 0x3C, bitval is 0x3C05, index = 0x3C05 &
     * 511 = 5, and the leftover 30 gives flag false, kind 7 and level 1, with bit back at 0 after
     * two bytes. IOExceptions become TransformException carrying the context's description.
     */
    public final void read(final ParseContext context)
        throws IOException 
        {
        int bitval = 0;
        int bit = 0;
            try {
            stream = context.frames[ context.depth ].stream;
            offset = stream.getPosition();
            //  Unpack a 9-bit index, a 1-bit flag and two 3-bit fields
            for ( ;bit < 9; bit += 8 )
            {
                bitval = bitval | ( stream.getUnsignedByte() << bit );
            }
            int val = bitval & 511;
            index = val;
            bitval = bitval >> 9;
            bit -= 9;
            if ( bit == 0 )
            {
                  bitval = stream.getUnsignedByte(  );
                  bit += 8;
            }
            boolean val2 = ( bitval & 1 ) != 0 ? true  : false ;
            flag = val2;
            bitval = bitval >> 1;
            bit -= 1;
            for ( ;bit < 3; bit += 8 )
            {
                bitval = bitval | ( stream.getUnsignedByte() << bit );
            }
            int val3 = bitval & 7;
            kind = val3;
            bitval = bitval >> 3;
            bit -= 3;
            for ( ;bit < 3; bit += 8 )
            {
                bitval = bitval | ( stream.getUnsignedByte() << bit );
            }
            int val4 = bitval & 7;
            level = val4;
            bitval = bitval >> 3;
            bit -= 3;
            // The tail is sought from the frame's position rather than continuing after the
            // header.
            dataOffset = context.frames[ context.depth ].position + 0L;
            stream.setPosition( dataOffset );
            int val5 = stream.getUnsignedShort(  );
            count = val5;
            int[] val6 = new int[3];
            for (int i = 0; i < val6.length; i++)
            {
                int val666 = stream.getUnsignedByte(  );
                val6[ i ] = val666;
            }
            bytes = val6;
            } catch (IOException e) {
                throw new TransformException( context.toString(), e);
            }
        }
    /**
     * Rebuilds the header by or-ing each field in above the pending bits and flushing whole bytes;
     * index 5, flag false, kind 7 and level 1 flush 0x05 and then 0x3C. Fields are not masked, so
     * index must be below 512 and kind and level below 8. Every put casts stream to
     * WritableStream, so the stream read from must be one.
     */
    public final void writeData() throws IOException {
        int bitval = 0;
        int bit = 0;
        final int bitcount0 = 9;
        stream.setPosition( offset );
        bitval = bitval | ( index << bit );
        bit += bitcount0;
        while ( bit >= 8 )
        {
            ((WritableStream) stream).putUnsignedByte( (short) (bitval & 0xFF) );
            bitval = bitval >>> 8;
            bit -= 8;
        }
        final int bitcount1 = 1;
        bitval = bitval | ( ( flag ? 1 : 0 ) << bit );
        bit += bitcount1;
        while ( bit >= 8 )
        {
            ((WritableStream) stream).putUnsignedByte( (short) (bitval & 0xFF) );
            bitval = bitval >>> 8;
            bit -= 8;
        }
        final int bitcount2 = 3;
        bitval = bitval | ( kind << bit );
        bit += bitcount2;
        while ( bit >= 8 )
        {
            ((WritableStream) stream).putUnsignedByte( (short) (bitval & 0xFF) );
            bitval = bitval >>> 8;
            bit -= 8;
        }
        final int bitcount3 = 3;
        bitval = bitval | ( level << bit );
        bit += bitcount3;
        while ( bit >= 8 )
        {
            ((WritableStream) stream).putUnsignedByte( (short) (bitval & 0xFF) );
            bitval = bitval >>> 8;
            bit -= 8;
        }
        stream.setPosition( dataOffset );
        ((WritableStream) stream).putUnsignedShort( count );
        for ( int i=0; i < bytes.length; ++i )
        {
            ((WritableStream) stream).putUnsignedByte( (short) bytes[ i ] );
        }
    }
    /**
     * The bytes array is copied so a clone can be edited independently; stream and transform stay
     * shared and context is cleared.
     */
    public final Object clone() {
        try {
            BitPackedEntry3 copy = (BitPackedEntry3)super.clone();
            copy.context = null;
            copy.bytes = bytes == null ? null : bytes.clone();
            return copy;
         }
         catch (CloneNotSupportedException e)
         {
                throw new java.lang.Error( "Can't happen???");
         }
    }
public void reset(final ParseContext context) throws IOException {   }
public ParseContext context;
/**
 * Requires context.currentOwner; passes it this record under the current frame's element index.
 */
public final void register(final ParseContext context)
        throws IOException {
        this.context  = context;
        context.currentOwner.visitBitPackedEntry3( context.frames[context.depth].elementIndex, this);
    }
public final void unregister(final ParseContext context)
        throws IOException {
            this.context  = context;
            context.currentOwner.endBitPackedEntry3(context.frames[context.depth].elementIndex);
    }

/**
 * Nothing to descend into: returns 0 immediately.
 */
public final int process(final ParseContext context)
    throws IOException
  {
    return 0;
  }

}
