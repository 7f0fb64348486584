/*
 * Reads two unsigned 16-bit values from the current parse frame's stream and writes them back to
 * the same four bytes on request. read remembers the stream and the position of the first value.
 * writeData returns to that position and writes through a WritableStream cast. register reports
 * the record and its element index to the context's current owner, unregister reports just the
 * index, and process returns 0 immediately.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord8 implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            firstValue;
    /**
     * Each value holds 0 to 65535 in an int, since Java's short is signed.
     */
    public int            secondValue;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Filled by read and used by writeData to find the pair again.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortPairRecord8( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortPairRecord8() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // The position that writeData seeks back to.
            offset = stream.getPosition();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
        }
        catch (  IOException cause ) {
            // The rethrown error takes the context's description as its message.
            throw new TransformException( context.toString(), cause );
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( firstValue );
        ((WritableStream) stream).putUnsignedShort( secondValue );
    }
    
    @Override
    public final Object clone() {
        try {
            final ShortPairRecord8 clone = (ShortPairRecord8) super.clone();
            // The copy keeps stream and offset, so its writeData overwrites the original four
            // bytes.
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
        context.currentOwner.visitShortPairRecord8( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortPairRecord8( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns 0, the done value, and begins no child frame.
        return 0;
    }
}
