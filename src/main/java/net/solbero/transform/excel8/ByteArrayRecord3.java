/*
 * Parses and rewrites a record of one unsigned 16-bit index followed by a run of unsigned bytes.
 * The number of bytes comes from the current frame's cursor field, not from the record itself.
 * read caps that count at 100000 before allocating. writeData seeks back to the saved offset and
 * writes the index and every byte again. enter and exit report the record to the handler, and
 * handle starts no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ByteArrayRecord3 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    public int index;
    /**
     * One unsigned byte (0..255) per element; its length is fixed by read.
     */
    public int[] values;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    final Excel8Transform transform;
            
    public ByteArrayRecord3() {
        this.transform = null;
    }
    
    public ByteArrayRecord3(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Reads 2 + cursor bytes; an IOException becomes a TransformException naming the cursor.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            
                
            index = stream.getUnsignedShort();
            
            
            // Guards the allocation: a cursor of 100001 or more raises TransformException before
            // any array is made, while a cursor of 0 gives an empty array.
            if (context.frames[context.depth].cursor > 100000) {
                throw new net.solbero.core.TransformException("Attempted to allocate an array of " + context.frames[context.depth].cursor + " items. The limit is 100000 items");
            }
            values = new int[context.frames[context.depth].cursor];
            
            for(int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }                        
            
        } catch (java.io.IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    /**
     * Needs read to have set stream, position and values, and a stream that implements
     * WritableStream.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(index);
            
            
        // values.length equals the count read, so the record keeps its size when rewritten.
        for(int i = 0; i < values.length; i++) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) values[i]);
        }                        
            
    }

    /**
     * The values array is copied, so changing the copy's bytes leaves the original unchanged; the
     * cursor is cleared.
     */
    @Override
    public final Object clone() {
        try {
            ByteArrayRecord3 obj = (ByteArrayRecord3)super.clone();
            obj.context = null;
            
            
            obj.values = (values == null ? null : values.clone());
            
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
        this.context = context;
        context.handler.endByteArrayRecord3(context.frames[context.depth].count);
    }
    

    
    @Override
    public final int handle(RecordCursor context)
    throws java.io.IOException {
       // No children to start, so 0 is returned at once.
       int result = 0;
        
        return result;
    } 

    
}
