/*
 * Decodes and re-encodes a record made of one header byte followed by three bytes of bit fields,
 * packed from the least significant bit upward: a 7-bit level, a hidden flag, a 15-bit width and a
 * collapsed flag. read() takes the bytes from the stream of the cursor's current frame and
 * remembers where the record started. writeData() later seeks back to that offset and writes the
 * same four bytes from the public fields, so read() must run before writeData(). enter() and
 * exit() hand this record and the frame count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class BitPackedRecord2 implements
    Cloneable,
    DataWriter,
    RecordHandler
{
    /**
     * Null when the no-argument constructor is used; no method in this class reads it.
     */
    final Excel8Transform transform;

    public short header;

    // int level:7, boolean hidden:1, width:15, boolean collapsed:1
    public int level;
    public boolean hidden;

    public int width;

    public boolean collapsed;

    /**
     * Set by enter() and exit(), and cleared in clones.
     */
    public RecordCursor cursor;
    /**
     * The stream and start offset are captured by read() and reused by writeData() to rewrite in
     * place; the stream must then also be a WritableStream, or the cast in writeData() fails.
     */
    public RandomAccessReader stream;
    public long startPosition;

    public BitPackedRecord2( final Excel8Transform transform ) { this.transform = transform; }

    public BitPackedRecord2() { this(null); }

    @Override
    public final void read( final RecordCursor c ) throws IOException {
        try {
            int bits = 0;
            int bitCount = 0;

            this.stream = c.frames[ c.depth ].stream;
            startPosition = stream.getPosition();

            header = stream.getUnsignedByte();

            // int level:7, boolean hidden:1, width:15, boolean collapsed:1

            for(; bitCount < 7; bitCount += 8 )
                bits |= ( stream.getUnsignedByte() << bitCount );

            // With one byte buffered (bitCount 8), level takes the low 7 bits, which leaves one
            // bit for hidden. Example: the bytes 0x85 0x34 0x92 after the header give level 5,
            // hidden true (bit 7 of 0x85), width 0x1234 and collapsed true (top bit of 0x92).
            level = ( bits & 0x7f );
            bits >>= 7;
            bitCount -= 7;

            // Reloads only when the previous field has used every buffered bit; after level one
            // bit is still left, so hidden comes from the same byte.
            if( bitCount == 0 ) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }

            hidden = (( bits & 1 ) != 0 );
            bits >>= 1;
            --bitCount;

            // Starting from zero buffered bits, this reads two bytes, at shifts 0 and 8, to cover
            // the 15 width bits, which leaves one bit for collapsed.
            for(; bitCount < 15; bitCount += 8 )
                bits |= ( stream.getUnsignedByte() << bitCount );

            width = ( bits & 0x7fff );
            bits >>= 15;
            bitCount -= 15;

            if( bitCount == 0 ) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }

            collapsed = (( bits & 1 ) != 0 );
            bits >>= 1;
            --bitCount;
        }
        catch( final IOException ex ) {
            throw new TransformException( c.toString(), ex );
        }
    }

    @Override
    public final void writeData() throws IOException {
        int bits = 0;
        int bitCount = 0;

        stream.setPosition( this.startPosition );

        ((WritableStream)stream).putUnsignedByte( header );

        // int level:7, boolean hidden:1, width:15, boolean collapsed:1

        bits |= ( this.level << bitCount );
        // Seven bits do not make a full byte, so nothing is flushed until hidden fills bit 7;
        // level is not masked, so only values 0..127 leave the hidden bit and width untouched.
        bitCount += 7;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        bits |= ((this.hidden ? 1 : 0) << bitCount );
        ++bitCount;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        // width is shifted in at bitCount 0, so the loop below writes its low byte and keeps 7
        // bits; collapsed then completes the third byte at bit 7.
        bits |= ( this.width << bitCount );
        bitCount += 15;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        bits |= ((this.collapsed ? 1 : 0) << bitCount );
        ++bitCount;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: stream, startPosition and transform are shared with the original, and only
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
        // Reports this record to the cursor's handler, together with the current frame's count.
        c.handler.handle( c.frames[ c.depth ].count, this );
    }

    @Override
    public final          void exit( final RecordCursor c ) throws IOException {
        cursor = c;
        c.handler.endBitPackedRecord2( c.frames[ c.depth ].count );
    }

    /**
     * Returns 0 and leaves every stream position where read() left it.
     */
    @Override
    public final          int  handle( final RecordCursor c ) throws IOException {
        return 0;
    }
}
