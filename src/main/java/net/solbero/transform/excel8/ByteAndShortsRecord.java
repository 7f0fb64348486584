/*
 * Parses and rewrites an 11-byte record: one unsigned byte followed by five unsigned 16-bit
 * values. read remembers the stream and start offset, and writeData seeks back there and writes
 * the six fields in the same order. enter and exit report the record to the cursor's handler.
 * handle returns 0 at once, since this record starts no child records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ByteAndShortsRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    /**
     * Unsigned byte, 0..255, held in a short.
     */
    public short kind;
    /**
     * first to fifth are unsigned 16-bit values, 0..65535, held in ints.
     */
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    final Excel8Transform transform;
            
    public ByteAndShortsRecord() {
        this.transform = null;
    }
    
    public ByteAndShortsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Reads the fields in order, leaving the stream 11 bytes further on. An IOException becomes a
     * TransformException naming the cursor.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            
                
            kind = stream.getUnsignedByte();
            
                
            first = stream.getUnsignedShort();
            
                
            second = stream.getUnsignedShort();
            
                
            third = stream.getUnsignedShort();
            
                
            fourth = stream.getUnsignedShort();
            
                
            fifth = stream.getUnsignedShort();
            
            
            
        } catch (java.io.IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    /**
     * Requires read to have set stream and position, and the stream to implement WritableStream;
     * writes back exactly 11 bytes.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
            
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(kind);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(first);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(second);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(third);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(fourth);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(fifth);
            
    }

    /**
     * All data fields are primitives, so the copy is independent apart from the shared stream and
     * position; the cursor is cleared.
     */
    @Override
    public final Object clone() {
        try {
            ByteAndShortsRecord obj = (ByteAndShortsRecord)super.clone();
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
     * Keeps the cursor and passes this record to the handler with the frame's count.
     */
    @Override
    public final void enter(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }
    
    
    /**
     * Keeps the cursor and reports the end of the record to the handler with the frame's count.
     */
    @Override
    public final void exit(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.endByteAndShortsRecord(context.frames[context.depth].count);
    }
    

    
    /**
     * No child records: 0 is returned without touching the frame state.
     */
    @Override
    public final int handle(RecordCursor context)
    throws java.io.IOException {
       int result = 0;
        
        return result;
    } 

    
}
