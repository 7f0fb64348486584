/*
 * Parses and rewrites an eight-byte record: three 16-bit words, then a two-byte bitfield holding a
 * 2-bit kind, five flags and a 9-bit level. read saves the stream and start offset and passes the
 * length into the next frame. It also marks the current frame as having data, with its index set
 * to that length. writeData seeks back and re-encodes the same layout in place. enter and exit
 * report the record to the handler. handle starts child records 191, 192 and 193 in turn before
 * moving the parent stream past this record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class BitPackedRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    public int type;
    /**
     * read copies this into the next frame's length and into the current frame's index.
     */
    public int length;
    public int count;
    /**
     * Bits 0 and 1 of the bitfield, so 0..3.
     */
    public int kind;
    /**
     * flag0 to flag4 occupy bits 2 to 6 of the first bitfield byte.
     */
    public boolean flag0;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    /**
     * Nine bits, bit 7 of the first bitfield byte plus all of the second, so 0..511.
     */
    public int level;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    final Excel8Transform transform;
            
    public BitPackedRecord() {
        this.transform = null;
    }
    
    public BitPackedRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Reads the eight bytes in order; an IOException is rethrown as TransformException carrying
     * the cursor's description.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            
                
            type = stream.getUnsignedShort();
            
                
            length = stream.getUnsignedShort();
            
            context.frames[context.depth + 1].length=length;
            
                
            count = stream.getUnsignedShort();
            
            
            
            int offset = 0;
            int data = 0;
            
            // Runs once: the first byte supplies kind in its low two bits and leaves six bits
            // (offset 6) for the flags.
            while (offset < 2) {
                data |= (stream.getUnsignedByte() << offset);
                offset += 8;
            }
            kind = ((data &  3));
            
            data >>= 2;
            offset -= 2;
                
            if (offset == 0) {
                data = stream.getUnsignedByte();
                offset += 8;
            }
            flag0 = (data & 1) != 0;
            
            data >>= 1;
            offset--;
                
            if (offset == 0) {
                data = stream.getUnsignedByte();
                offset += 8;
            }
            flag1 = (data & 1) != 0;
            
            data >>= 1;
            offset--;
                
            if (offset == 0) {
                data = stream.getUnsignedByte();
                offset += 8;
            }
            flag2 = (data & 1) != 0;
            
            data >>= 1;
            offset--;
                
            if (offset == 0) {
                data = stream.getUnsignedByte();
                offset += 8;
            }
            flag3 = (data & 1) != 0;
            
            data >>= 1;
            offset--;
                
            if (offset == 0) {
                data = stream.getUnsignedByte();
                offset += 8;
            }
            flag4 = (data & 1) != 0;
            
            data >>= 1;
            offset--;
                
            // Only bit 7 of the first byte remains (offset 1), and the second byte is or-ed in
            // above it. Example: bytes 0x80 0x01 give level 1 | (1 << 1) = 3.
            while (offset < 9) {
                data |= (stream.getUnsignedByte() << offset);
                offset += 8;
            }
            level = ((data &  511));
            
            // Both bitfield bytes are now used up, and offset ends at 0.
            data >>= 9;
            offset -= 9;
                
            
            
            // Unlike length, these two values go into the current frame, not the next one.
            context.frames[context.depth].index = length;  
            context.frames[context.depth].hasData = true;
            
        } catch (java.io.IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    /**
     * Seeks to the offset saved by read and writes the same eight bytes. The stream must implement
     * WritableStream, or the casts fail.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
            
        int offset = 0;
        int data = 0;
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(type);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(length);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(count);
            
            
            
        data |= (kind << offset);
        offset+=2;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        data |= ((flag0 ? 1 : 0) << offset);
        offset++;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        data |= ((flag1 ? 1 : 0) << offset);
        offset++;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        data |= ((flag2 ? 1 : 0) << offset);
        offset++;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        data |= ((flag3 ? 1 : 0) << offset);
        offset++;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        data |= ((flag4 ? 1 : 0) << offset);
        offset++;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        // level goes in at bit 7, making offset 16, so this loop flushes both bitfield bytes.
        data |= (level << offset);
        offset+=9;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
            
    }

    /**
     * Every data field is primitive, so the copy's values are independent; the cursor is cleared,
     * while stream and position remain shared.
     */
    @Override
    public final Object clone() {
        try {
            BitPackedRecord obj = (BitPackedRecord)super.clone();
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
     * Keeps the cursor and reports this record to the handler under the current frame's count.
     */
    @Override
    public final void enter(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }
    
    
    /**
     * Keeps the cursor and signals the end of this record to the handler with the same count.
     */
    @Override
    public final void exit(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.endBitPackedRecord(context.frames[context.depth].count);
    }
    

    
    /**
     * Steps through children 191, 192 and 193 and then the skip. Each case stores the following
     * state before starting its child. A negative result therefore falls straight through to the
     * next step, and a later call resumes after the child that was started.
     */
    @Override
    public final int handle(RecordCursor context)
    throws java.io.IOException {
       int result = -1;
       

       {
            TransformState state = context.frames[context.depth];
            state.done = false;
            while (result < 0) {
                switch(state.state) {
                
                
                // Example: a parent frame position of 200 and a length of 12 move the parent
                // stream to 200 + 12 + 4 = 216; 0 is then returned.
                case 0:
                
                // skip past the remainder of this record in the parent stream
                context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position +context.frames[context.depth].length +4);
                
                result = 0;
                continue;
                
                
                case 1:
                case 2:
                case 3:
                state.state = 4;
                result = context.beginRecord(191, context.transform.record191Prototype);
                continue;
                case 4:
                state.state = 5;
                result = context.beginRecord(192, context.transform.record191Prototype);
                continue;
                case 5:
                state.state = 0;
                result = context.beginRecord(193, context.transform.record193Prototype);
                continue;
                
                // Unknown states fall back to 0, which leads straight to the skip.
                default:
                context.frames[context.depth].state = 0;
                continue;
                }
            }
           
       }
        
        return result;
    } 

    
}
