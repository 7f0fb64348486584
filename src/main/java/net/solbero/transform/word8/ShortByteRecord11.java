/*
 * Keeps an unsigned 16-bit value and an unsigned byte read as three bytes from the current parse
 * frame's stream, and writes them back where they came from. read notes the stream and the
 * starting position. writeData seeks to that position and puts both values back through a
 * WritableStream cast. register gives the record and its element index to the context's current
 * owner, unregister gives only the index, and process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecord11 implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            shortValue;
    /**
     * A short holds the byte's 0 to 255 range, and shortValue keeps 0 to 65535 in an int.
     */
    public short          byteValue;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Recorded by read and used by writeData to return to the bytes.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortByteRecord11( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortByteRecord11() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // The start of the three bytes that writeData later overwrites.
            offset = stream.getPosition();
            shortValue = stream.getUnsignedShort();
            byteValue = stream.getUnsignedByte();
        }
        catch (  IOException cause ) {
            // The error carries the context's description as its message.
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
            final ShortByteRecord11 clone = (ShortByteRecord11) super.clone();
            // Clearing only the context leaves the copy writing to the original stream and offset.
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
        context.currentOwner.visitShortByteRecord11( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortByteRecord11( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns 0, the done value, and starts no child frame.
        return 0;
    }
}
