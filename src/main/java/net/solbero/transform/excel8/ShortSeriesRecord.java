/*
 * Parses and rewrites an 11-byte record of one unsigned byte and five unsigned 16-bit values. read
 * keeps the stream and the offset where the record starts, so writeData can seek back and write
 * the fields in place. enter and exit hand the record and its end to the cursor's handler, and
 * handle returns 0 because nothing nests inside.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ShortSeriesRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    /**
     * Unsigned byte, 0..255, stored in a short.
     */
    public short kind;
    /**
     * first to fifth each hold one unsigned 16-bit value, 0..65535.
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
            
    public ShortSeriesRecord() {
        this.transform = null;
    }
    
    public ShortSeriesRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Consumes 1 + 5 × 2 = 11 bytes in order; an IOException is wrapped in a TransformException
     * naming the cursor.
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
     * Writes the same 11 bytes at the saved offset; read must have run, and the stream must
     * implement WritableStream.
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
     * Primitive fields make the copy independent apart from the shared stream and position; the
     * cursor is cleared.
     */
    @Override
    public final Object clone() {
        try {
            ShortSeriesRecord obj = (ShortSeriesRecord)super.clone();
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
    
    
    @Override
    public final void exit(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.endShortSeriesRecord(context.frames[context.depth].count);
    }
    

    
    /**
     * Nothing nests inside this record, so 0 is returned and the frame state is left as it is.
     */
    @Override
    public final int handle(RecordCursor context)
    throws java.io.IOException {
       int result = 0;
        
        return result;
    } 

    
}
