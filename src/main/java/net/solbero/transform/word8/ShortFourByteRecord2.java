/*
 * Holds an unsigned 16-bit value followed by four unsigned bytes, six bytes read from the current
 * parse frame's stream and written back in place. read records the stream and the position of the
 * first byte. writeData seeks to that position and rewrites all six bytes in the same order
 * through a WritableStream cast. register reports the record and its element index to the
 * context's current owner, unregister reports only the index, and process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortFourByteRecord2 implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            shortValue;
    /**
     * Each byte field holds 0 to 255 in a short, since Java's byte is signed; shortValue keeps 0
     * to 65535 in an int.
     */
    public short          firstByte;
    public short          secondByte;
    public short          thirdByte;
    public short          fourthByte;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Captured by read; writeData writes back through them.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortFourByteRecord2( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortFourByteRecord2() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // The start of the six bytes, where writeData begins rewriting.
            offset = stream.getPosition();
            shortValue = stream.getUnsignedShort();
            firstByte = stream.getUnsignedByte();
            secondByte = stream.getUnsignedByte();
            thirdByte = stream.getUnsignedByte();
            fourthByte = stream.getUnsignedByte();
        }
        catch (  IOException cause ) {
            // The error is rethrown with the context's description so it shows where parsing
            // stood.
            throw new TransformException( context.toString(), cause );
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // The write order must match read: the 16-bit value, then the bytes first to fourth.
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( shortValue );
        ((WritableStream) stream).putUnsignedByte( firstByte );
        ((WritableStream) stream).putUnsignedByte( secondByte );
        ((WritableStream) stream).putUnsignedByte( thirdByte );
        ((WritableStream) stream).putUnsignedByte( fourthByte );
    }
    
    @Override
    public final Object clone() {
        try {
            final ShortFourByteRecord2 clone = (ShortFourByteRecord2) super.clone();
            // The copy drops its context but shares stream and offset, so writing it overwrites
            // the original six bytes.
            clone.context = null;
            return clone;
        }
        catch (  CloneNotSupportedException cause ) {
            throw new Error( "Can't happen???" );
        }
    }
    
    @Override
    public void reset( final ParseContext context )
            throws  IOException { }
    
    @Override
    public final void register( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.visitShortFourByteRecord2( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortFourByteRecord2( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns the done value 0 without beginning a child frame.
        return 0;
    }
}
