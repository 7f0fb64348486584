/*
 * Holds one unsigned 16-bit value followed by one unsigned byte, three bytes read from the current
 * parse frame's stream and written back in place. read records the stream and the starting
 * position. writeData later seeks to that position and overwrites the same three bytes through a
 * WritableStream cast. register passes the record and its element index to the context's current
 * owner, unregister passes only the index, and process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteEntryRecord implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            shortValue;
    /**
     * Holds 0 to 255 in a short, since Java's byte is signed; shortValue likewise keeps 0 to 65535
     * in an int.
     */
    public short          byteValue;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Captured by read; writeData writes back through them.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortByteEntryRecord( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortByteEntryRecord() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // writeData later rewrites the three bytes starting at this position.
            offset = stream.getPosition();
            shortValue = stream.getUnsignedShort();
            byteValue = stream.getUnsignedByte();
        }
        catch (  IOException cause ) {
            // Wrapping the error with the context's text shows where parsing stood.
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
            final ShortByteEntryRecord clone = (ShortByteEntryRecord) super.clone();
            // The copy drops the context but shares stream and offset, so its writeData overwrites
            // the same bytes.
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
        context.currentOwner.visitShortByteEntryRecord( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortByteEntryRecord( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns 0, the done value, without starting any child frame.
        return 0;
    }
}
