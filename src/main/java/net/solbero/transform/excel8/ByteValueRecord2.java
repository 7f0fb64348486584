/*
 * Holds one unsigned byte read from the current frame's stream and writes it back at the same
 * offset. enter and exit pass the record and its end to the handler, keyed by the frame's count.
 * handle starts nothing and returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ByteValueRecord2 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    /**
     * Unsigned byte, 0..255, held in a short.
     */
    public short value;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    final Excel8Transform transform;
            
    public ByteValueRecord2() {
        this.transform = null;
    }
    
    public ByteValueRecord2(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Remembers where the byte came from so writeData can return there; failures surface as
     * TransformException naming the cursor.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            
                
            value = stream.getUnsignedByte();
            
            
        } catch (java.io.IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    /**
     * Seeks back to the saved offset; the stream must implement WritableStream for the cast to
     * succeed.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
            
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(value);
            
    }

    /**
     * The copy drops the cursor but still shares stream and position with the original.
     */
    @Override
    public final Object clone() {
        try {
            ByteValueRecord2 obj = (ByteValueRecord2)super.clone();
            obj.context = null;
            
            
            return obj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    
    
    @Override
    public void finish(RecordCursor context)
        throws IOException {
        return;    
    }
    
    
    @Override
    public final void enter(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }
    
    
    @Override
    public final void exit(RecordCursor context)
        throws IOException {
        // Reports the end of this record to the handler with the frame's count.
        this.context = context;
        context.handler.endByteValueRecord2(context.frames[context.depth].count);
    }
    

    
    @Override
    public final int handle(RecordCursor context)
    throws java.io.IOException {
       int result = 0;
        
        return result;
    } 

    
}
