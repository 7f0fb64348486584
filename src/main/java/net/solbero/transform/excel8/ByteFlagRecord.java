/*
 * Reads and rewrites a record that is a single unsigned byte. read saves the stream and offset so
 * that writeData can seek back and write the byte in place. enter and exit report the record to
 * the handler, and handle returns 0 since there are no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ByteFlagRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    /**
     * Unsigned byte, 0..255, held in a short.
     */
    public short value;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    final Excel8Transform transform;
            
    public ByteFlagRecord() {
        this.transform = null;
    }
    
    public ByteFlagRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * An IOException from the one-byte read becomes a TransformException carrying the cursor's
     * description.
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
     * Needs read to have run first and a stream that implements WritableStream, or the cast fails.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
            
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(value);
            
    }

    /**
     * Copy with the cursor cleared; stream and position stay shared with the original.
     */
    @Override
    public final Object clone() {
        try {
            ByteFlagRecord obj = (ByteFlagRecord)super.clone();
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
    
    
    /**
     * Keeps the cursor and reports this record under the frame's count.
     */
    @Override
    public final void enter(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }
    
    
    @Override
    public final void exit(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.endByteFlagRecord(context.frames[context.depth].count);
    }
    

    
    @Override
    public final int handle(RecordCursor context)
    throws java.io.IOException {
       int result = 0;
        
        return result;
    } 

    
}
