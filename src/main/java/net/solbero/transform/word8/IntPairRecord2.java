/*
 * Holds two unsigned 16-bit values read from the current parse frame's stream, and writes them
 * back to the same place. read remembers the stream and the position of the first byte. A later
 * writeData seeks there and overwrites those four bytes, which needs the stream to also be a
 * WritableStream. register hands the record and its element index to the context's current owner,
 * unregister hands over only the index, and process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntPairRecord2 implements Cloneable, DataWriter, Word8Record {
    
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
     * Set by read and reused by writeData; a clone keeps both.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public IntPairRecord2( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public IntPairRecord2() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // writeData seeks back to this position before rewriting the pair.
            offset = stream.getPosition();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
        }
        catch (  IOException cause ) {
            // The context's description becomes the message, so the error shows where parsing
            // stood.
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
            final IntPairRecord2 clone = (IntPairRecord2) super.clone();
            // The copy drops its parse context but shares stream and offset, so its writeData
            // targets the original four bytes.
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
        context.currentOwner.visitIntPairRecord2( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endIntPairRecord2( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns 0, the value the state machines in this package give from their done state 0, so
        // no child frame is begun.
        return 0;
    }
}
