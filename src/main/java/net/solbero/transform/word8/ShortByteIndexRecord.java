/*
 * Reads one unsigned 16-bit value and one unsigned byte from the current parse frame's stream and
 * can write them back at the same position. read remembers the stream and the position of the
 * first byte. writeData seeks back there and writes the three bytes through a WritableStream cast.
 * register hands the record and its element index to the context's current owner, unregister hands
 * over just the index, and process returns 0 straight away.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteIndexRecord implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            shortValue;
    /**
     * Unsigned byte 0 to 255 kept in a short because Java's byte is signed; shortValue holds 0 to
     * 65535 in an int.
     */
    public short          byteValue;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Set by read so that writeData can reach the same bytes later.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortByteIndexRecord( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortByteIndexRecord() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // writeData rewrites the three bytes from here.
            offset = stream.getPosition();
            shortValue = stream.getUnsignedShort();
            byteValue = stream.getUnsignedByte();
        }
        catch (  IOException cause ) {
            // The rethrown error takes the context's description, showing where parsing stood.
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
            final ShortByteIndexRecord clone = (ShortByteIndexRecord) super.clone();
            // The clone loses its context but shares stream and offset, so writing it overwrites
            // the original bytes.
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
        context.currentOwner.visitShortByteIndexRecord( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortByteIndexRecord( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns the done value 0; no child frame is begun.
        return 0;
    }
}
