/*
 * Stores two unsigned 16-bit values read from the current parse frame's stream and can overwrite
 * those four bytes in place. read saves the stream and the position of the first value. writeData
 * seeks back there and writes both values through a WritableStream cast. register gives the record
 * and its element index to the context's current owner, unregister gives just the index, and
 * process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairLinkRecord implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            firstValue;
    /**
     * Both values fit 0 to 65535, kept in int because Java's short is signed.
     */
    public int            secondValue;
    
    // Persistance data
    
    public ParseContext     context;
    /**
     * Set by read; writeData uses them to reach the same bytes.
     */
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public ShortPairLinkRecord( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortPairLinkRecord() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            // writeData starts rewriting the pair from this position.
            offset = stream.getPosition();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
        }
        catch (  IOException cause ) {
            // Failures carry the context's description, showing where parsing stood.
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
            final ShortPairLinkRecord clone = (ShortPairLinkRecord) super.clone();
            // Only the context is cleared, so the clone writes to the original stream and offset.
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
        context.currentOwner.visitShortPairLinkRecord( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortPairLinkRecord( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        // Returns 0, the done value; no child frame follows.
        return 0;
    }
}
