/*
 * Stores an unsigned 16-bit value and an unsigned byte taken from the current parse frame's
 * stream, and can rewrite those three bytes where they were found. read saves the stream and the
 * position before reading, and writeData seeks back there and writes through a WritableStream
 * cast. register reports the record with its element index to the context's current owner,
 * unregister reports only the index, and process returns 0 immediately.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteFlagRecord2 implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            shortValue;
    /**
     * A short keeps the byte's full 0 to 255 range, and shortValue uses an int for 0 to 65535.
     */
    public short          byteValue;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Filled in by read and used by writeData to find the bytes again.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortByteFlagRecord2( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortByteFlagRecord2() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // The position of the first byte, which writeData seeks back to.
            offset = stream.getPosition();
            shortValue = stream.getUnsignedShort();
            byteValue = stream.getUnsignedByte();
        }
        catch (  IOException cause ) {
            // Read failures carry the context's description as their message.
            throw new TransformException( context.toString(), cause );
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( shortValue );
        ((WritableStream) stream).putUnsignedByte( byteValue );
    }
    
    @Override
    public final Object clone() {
        try {
            final ShortByteFlagRecord2 clone = (ShortByteFlagRecord2) super.clone();
            // Only the context is cleared; the copy still writes through the original stream at
            // the same offset.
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
        context.currentOwner.visitShortByteFlagRecord2( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortByteFlagRecord2( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns 0 at once, the done value, since no child frame follows.
        return 0;
    }
}
