/*
 * Reads one unsigned 16-bit value from the current parse frame's stream and remembers where it
 * was, so writeData can overwrite those two bytes later. Its process step begins one child frame,
 * number 170 with the transform's bitPackedHeader, and finishes on the following call. register
 * reports the record and its element index to the context's current owner, and unregister reports
 * only the index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortValueRecord2 implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Field values
    
    public int            shortValue;
    
    // Persistance data
    
    public ParseContext     context;
    public RandomAccessReader    stream;
    /**
     * Captured by read; writeData seeks back to offset on this stream, which must also be a
     * WritableStream.
     */
    public long             offset;
    
    // Constructors
    
    public ShortValueRecord2( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public ShortValueRecord2() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            offset = stream.getPosition();
            // Stored in an int to keep the full 0 to 65535 range.
            shortValue = stream.getUnsignedShort();
        }
        catch (  IOException cause ) {
            // Failures are rethrown with the context's description.
            throw new TransformException( context.toString(), cause );
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( shortValue );
    }
    
    @Override
    public final Object clone() {
        try {
            final ShortValueRecord2 clone = (ShortValueRecord2) super.clone();
            // Only the context is cleared; the copy still writes to the original stream and
            // offset.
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
        context.currentOwner.visitShortValueRecord2( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endShortValueRecord2( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        int nextParse = -1;
        final ParseFrame frame = context.frames[ context.depth ];
        frame.flag = false;
        // Steps through states until nextParse stops being negative.
        while( nextParse < 0 )
            processState:
            switch( frame.state ) {
                case 1:
                case 2:
                case 3: {
                    // The state is set to 0 before the child starts, so the call after the child
                    // returns 0.
                    frame.state = 0;
                    nextParse = context.beginFrame( 170, context.transform.bitPackedHeader );
                    break processState;
                }
                
                case 0: {
                    nextParse = 0;
                    break processState;
                }
                
                default: {
                    // Any other state is forced to 0, and the loop then returns 0.
                    context.frames[ context.depth ].state = 0;
                    break processState;
                }
            }
        return nextParse;
    }
}
