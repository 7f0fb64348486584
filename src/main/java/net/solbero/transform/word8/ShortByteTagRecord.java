/*
 * Reads an unsigned 16-bit value and then an unsigned byte from the current parse frame's stream,
 * and can write both back to the same three bytes. read stores the stream and the position of the
 * first byte. writeData seeks there again and writes through a WritableStream cast. register
 * passes the record and its element index to the context's current owner, unregister passes only
 * the index, and process returns 0 immediately.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteTagRecord implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            shortValue;
    /**
     * Kept in a short so the unsigned byte spans 0 to 255; shortValue uses an int for 0 to 65535.
     */
    public short          byteValue;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Set during read; writeData relies on both to locate the bytes.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortByteTagRecord( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortByteTagRecord() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // The position writeData seeks back to before rewriting.
            offset = stream.getPosition();
            shortValue = stream.getUnsignedShort();
            byteValue = stream.getUnsignedByte();
        }
        catch (  IOException cause ) {
            // The context's description becomes the message, marking where parsing failed.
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
            final ShortByteTagRecord clone = (ShortByteTagRecord) super.clone();
            // The copy shares stream and offset with the original, so its writeData hits the same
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
        context.currentOwner.visitShortByteTagRecord( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortByteTagRecord( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns 0, the done value; nothing further is parsed here.
        return 0;
    }
}
