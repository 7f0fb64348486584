/*
 * Parses and rewrites a fixed 20-byte record: seven unsigned 16-bit values, two reserved bytes, a
 * byte of packed flags, an extra flags byte and a closing unsigned 16-bit value. read() also
 * stores lastRow as the length of the cursor frame one level deeper, and handle() uses the current
 * frame's length to move the parent stream past the record. writeData() seeks to the offset that
 * read() saved and writes every field back in the same order. The record must therefore be read
 * first, from a stream that is also writable.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class ColumnRangeRecord implements
    Cloneable,
    DataWriter,
    RecordHandler
{
    final Excel8Transform transform;

    public int firstRow;
    public int lastRow;
    public int firstCol;
    public int lastCol;
    public int width;
    public int height;
    public int spare;
    /**
     * Holds two bytes after read(); writeData() writes reserved.length bytes, so any other length
     * would shift every later field.
     */
    public int[] reserved;

    // int outlineLevel:3, boolean hidden:1, boolean collapsed:1, boolean thickTop:1,
    // boolean thickBottom:1, boolean showPhonetic:1, flagsExtra:8
    public int outlineLevel;
    public boolean hidden;
    public boolean collapsed;
    public boolean thickTop;
    public boolean thickBottom;
    public boolean showPhonetic;
    public int flagsExtra;

    /**
     * The unsigned 16-bit value that closes the record, after the two flag bytes.
     */
    public int trailer;

    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long startPosition;

    public ColumnRangeRecord( final Excel8Transform transform ) { this.transform = transform; }

    public ColumnRangeRecord() { this(null); }

    @Override
    public final void read( final RecordCursor c ) throws IOException {
        try {
            int bits = 0;
            int bitCount = 0;

            this.stream = c.frames[ c.depth ].stream;
            startPosition = stream.getPosition();

            firstRow = stream.getUnsignedShort();
            lastRow = stream.getUnsignedShort();
            // the next frame takes this value as its length
            c.frames[ c.depth + 1].length = lastRow;
            firstCol = stream.getUnsignedShort();
            lastCol = stream.getUnsignedShort();
            this.width = stream.getUnsignedShort();
            height = stream.getUnsignedShort();
            spare = stream.getUnsignedShort();
            // A fresh two-element array is allocated on each read(), so a clone taken earlier
            // keeps its own copy.
            this.reserved = new int[2];
            for( int i = 0; i < this.reserved.length; ++i )
                this.reserved[i] = stream.getUnsignedByte();

            // int outlineLevel:3, boolean hidden:1, boolean collapsed:1, boolean thickTop:1,
            // boolean thickBottom:1, boolean showPhonetic:1, flagsExtra:8

            for(; bitCount < 3; bitCount += 8 )
                bits |= ( stream.getUnsignedByte() << bitCount );

            // One byte is buffered. Bits 0-2 give outlineLevel, and bits 3-7 give hidden,
            // collapsed, thickTop, thickBottom and showPhonetic in that order. Example: 0x2D (0010
            // 1101) yields outlineLevel 5, hidden true, collapsed false, thickTop true,
            // thickBottom false and showPhonetic false.
            outlineLevel = ( bits & 0x07 );
            bits >>= 3;
            bitCount -= 3;

            if( bitCount == 0 ) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }

            hidden = (( bits & 1 ) != 0 );
            bits >>= 1;
            --bitCount;

            if( bitCount == 0 ) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }

            collapsed = (( bits & 1 ) != 0 );
            bits >>= 1;
            --bitCount;

            if( bitCount == 0 ) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }

            thickTop = (( bits & 1 ) != 0 );
            bits >>= 1;
            --bitCount;

            if( bitCount == 0 ) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }

            thickBottom = (( bits & 1 ) != 0 );
            bits >>= 1;
            --bitCount;

            if( bitCount == 0 ) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }

            showPhonetic = (( bits & 1 ) != 0 );
            bits >>= 1;
            --bitCount;

            for(; bitCount < 8; bitCount += 8 )
                bits |= ( stream.getUnsignedByte() << bitCount );

            // After showPhonetic, bitCount is 0 and bits holds no data, so the loop above reads
            // exactly one new byte, which becomes flagsExtra in full.
            flagsExtra = ( bits & 0xff );
            bits >>= 8;
            bitCount -= 8;

            // Read after both flag bytes, which makes the record 20 bytes long from startPosition.
            trailer = stream.getUnsignedShort();
        }
        catch( final IOException ex ) {
            throw new TransformException( c.toString(), ex );
        }
    }

    @Override
    public final void writeData() throws IOException {
        int bits = 0;
        int bitCount = 0;

        // Overwrites the original bytes in place; nothing here updates the frame length that
        // read() took from lastRow, so editing lastRow changes only the stored field.
        stream.setPosition( this.startPosition );

        ((WritableStream)stream).putUnsignedShort( this.firstRow );
        ((WritableStream)stream).putUnsignedShort( this.lastRow );
        ((WritableStream)stream).putUnsignedShort( this.firstCol );
        ((WritableStream)stream).putUnsignedShort( this.lastCol );
        ((WritableStream)stream).putUnsignedShort( this.width );
        ((WritableStream)stream).putUnsignedShort( this.height );
        ((WritableStream)stream).putUnsignedShort( this.spare );
        for( int i = 0; i < this.reserved.length; ++i )
            ((WritableStream)stream).putUnsignedByte((short)this.reserved[i] );

        // int outlineLevel:3, boolean hidden:1, boolean collapsed:1, boolean thickTop:1,
        // boolean thickBottom:1, boolean showPhonetic:1, flagsExtra:8

        bits |= ( this.outlineLevel << bitCount );
        // outlineLevel is not masked to 3 bits, so only values 0..7 leave the flag bits after it
        // unchanged.
        bitCount += 3;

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

        bits |= ((this.collapsed ? 1 : 0) << bitCount );
        ++bitCount;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        bits |= ((this.thickTop ? 1 : 0) << bitCount );
        ++bitCount;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        bits |= ((this.thickBottom ? 1 : 0) << bitCount );
        ++bitCount;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        bits |= ((this.showPhonetic ? 1 : 0) << bitCount );
        ++bitCount;

        // showPhonetic lands on bit 7 and brings bitCount to 8, so this loop emits the completed
        // flags byte and empties the buffer before flagsExtra.
        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        // flagsExtra starts on a byte boundary; values above 255 carry into bits but are never
        // written.
        bits |= ( this.flagsExtra << bitCount );
        bitCount += 8;

        while( bitCount >= 8 ) {
            ((WritableStream)stream).putUnsignedByte( (short)( bits & 0xff ));
            bits >>>= 8;
            bitCount -= 8;
        }

        ((WritableStream)stream).putUnsignedShort( this.trailer );
    }

    @Override
    public final Object clone() {
        try {
            ColumnRangeRecord rv = (ColumnRangeRecord) super.clone();
            rv.cursor = null;
            // reserved is copied so that a clone's bytes can change without affecting the
            // original.
            rv.reserved = ( this.reserved == null ) ? null : this.reserved.clone();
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
        // Hands this record and the current frame's count to the cursor's handler.
        c.handler.handle( c.frames[ c.depth ].count, this );
    }

    @Override
    public final          void exit( final RecordCursor c ) throws IOException {
        cursor = c;
        c.handler.endColumnRangeRecord( c.frames[ c.depth ].count );
    }

    /**
     * Seeks the parent frame's stream to that frame's saved position plus 4 plus this frame's
     * length; for example, a parent position of 100 and a frame length of 20 give 124. Requires a
     * depth of at least 1, and returns 0 after the seek.
     */
    @Override
    public final          int  handle( final RecordCursor c ) throws IOException {
        // move the parent stream past this record
        c.frames[ c.depth-1 ].stream.setPosition( c.frames[ c.depth-1 ].position + ( 4 + c.frames[ c.depth ].length ));
        return 0;
    }
}
