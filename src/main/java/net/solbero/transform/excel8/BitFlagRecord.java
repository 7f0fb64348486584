/*
 * Parses and rewrites one fixed-layout record made of two 16-bit header words, a two-byte
 * bitfield, four reserved bytes and a trailing byte, 11 bytes in all. The bitfield holds six flags
 * and a 10-bit level. read captures the stream and start offset, so writeData can later seek back
 * and re-encode the same fields in place. enter and exit report the record to the cursor's
 * handler. handle runs a small state machine that may start child record 79 and then moves the
 * parent stream past this record. The static checkHeader lets a caller test the bytes at the
 * current position without consuming them.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class BitFlagRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    /**
     * First 16-bit header word; checkHeader compares this word against 35.
     */
    public int options;
    /**
     * Second header word; read copies it into the next frame down, and handle later uses it there
     * to skip the record.
     */
    public int length;
    /**
     * flag0 to flag4 are bits 0 to 4 of the first bitfield byte, taken lowest bit first.
     */
    public boolean flag0;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    /**
     * Bits 5 to 14 of the bitfield, so read yields 0..1023.
     */
    public int level;
    /**
     * Bit 15 of the bitfield, the top bit of the second byte.
     */
    public boolean flag5;
    public int[] reserved;
    /**
     * Last byte of the record; read also stores it as the next frame's flagsA, which handle passes
     * to beginRecordWithLimit.
     */
    public short terminator;

    /**
     * Last cursor passed to enter or exit; clone clears it so a copy holds no cursor.
     */
    public RecordCursor context;
    /**
     * Set by read to the current frame's stream and the offset where the record began; writeData
     * seeks back to position before writing.
     */
    public net.solbero.core.RandomAccessReader stream;
    public long position;

    final Excel8Transform transform;
            
    public BitFlagRecord() {
        this.transform = null;
    }
    
    public BitFlagRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Reads the fields in stream order and leaves the stream just past the trailing byte. An
     * IOException is rethrown as TransformException carrying the cursor's description, so the
     * failure names where in the record tree it happened.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            
                
            options = stream.getUnsignedShort();
            
                
            length = stream.getUnsignedShort();
            
            // Stored one frame deeper, where handle reads it as its own frame's length.
            context.frames[context.depth + 1].length=length;
            
            
            // offset counts the unread bits left in data, and a new byte is fetched only when it
            // reaches zero, so flags come from the low bits first.
            int offset = 0;
            int data = 0;
                
            // Always true on the first pass, so the first bitfield byte is loaded here.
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
                
            // After five flags, three bits of the first byte remain (offset 3). One more byte is
            // or-ed in above them, giving 11 bits, of which the low 10 become level. Example:
            // bytes 0xE0 0x7F give (0xE0 >> 5) | (0x7F << 3) = 7 | 1016 = 1023.
            while (offset < 10) {
                data |= (stream.getUnsignedByte() << offset);
                offset += 8;
            }
            level = ((data &  1023));
            
            // One bit of the second byte is still held (offset 1), so flag5 is taken without
            // another read.
            data >>= 10;
            offset -= 10;
                
            if (offset == 0) {
                data = stream.getUnsignedByte();
                offset += 8;
            }
            flag5 = (data & 1) != 0;
            
            data >>= 1;
            offset--;
                
            // Always four bytes, kept as raw values so writeData can write them back unchanged.
            reserved = new int[4];
            for(int i = 0; i < reserved.length; i++) {
                reserved[i] = stream.getUnsignedByte();
            }            
            terminator = stream.getUnsignedByte();
            
            // Handed down for use as the last argument when handle starts child record 79.
            context.frames[context.depth + 1].flagsA = terminator;
            
            
        } catch (java.io.IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }
    
    /**
     * Re-encodes the fields at the offset saved by read, so read must have run first. The stream
     * must also implement WritableStream, or the casts throw ClassCastException. Bits are or-ed
     * into data from the low end, and each full byte is flushed as soon as offset reaches 8,
     * mirroring read's layout.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
            
        int offset = 0;
        int data = 0;
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(options);
            
            
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(length);
            
            
            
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
        // level is shifted to bit 5, making offset 15. One byte is flushed, which leaves the top 7
        // bits of level at offset 7, and flag5 then completes the second byte.
        data |= (level << offset);
        offset+=10;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        data |= ((flag5 ? 1 : 0) << offset);
        offset++;
        while (offset >= 8) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) (data & 255));
            offset -= 8;
            data >>>= 8;
        }
        // reserved is set only by read; if it is null here, this loop throws NullPointerException.
        for(int i = 0; i < reserved.length; i++) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short) reserved[i]);
        } 
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(terminator);
            
    }

    /**
     * Shallow copy that drops the cursor and copies the reserved array, so editing the copy's
     * reserved bytes leaves the original unchanged. The stream and position stay shared, so both
     * objects would write to the same place.
     */
    @Override
    public final Object clone() {
        try {
            BitFlagRecord obj = (BitFlagRecord)super.clone();
            obj.context = null;
            
            obj.reserved = (reserved == null ? null : reserved.clone());
            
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
     * Keeps the cursor and tells the handler the record has ended, again keyed by the frame's
     * count.
     */
    @Override
    public final void exit(RecordCursor context)
        throws IOException {
        this.context = context;
        context.handler.endBitFlagRecord(context.frames[context.depth].count);
    }
    

    
    /**
     * Loops over the current frame's state until a step yields a non-negative result. States 1 to
     * 3 switch to state 0 before starting child 79. If beginRecordWithLimit returns a negative
     * value, the loop goes straight on to state 0. Any other state is reset to 0.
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
                
                
                // Example: a parent frame position of 100 and a length of 7 move the parent stream
                // to 100 + 7 + 4 = 111.
                case 0:
                
                // skip past the remainder of this record in the parent stream
                context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position +context.frames[context.depth].length +4);
                
                // Zero ends the loop and is returned to the caller.
                result = 0;
                continue;
                
                
                case 1:
                case 2:
                case 3:
                // Set before the child starts, so the skip is the next step after child 79.
                state.state = 0;
                result = context.beginRecordWithLimit(79, context.transform.record79Prototype, context.frames[context.depth].flagsA);
                continue;
                
                default:
                context.frames[context.depth].state = 0;
                continue;
                }
            }
           
       }
        
        return result;
    } 
    
    
    
    
    
    
    
    
    /**
     * Checks that the record type is 35 and that bit 4 of the byte at offset 4 is clear.
     * The stream position is restored afterwards.
     */
    public static boolean checkHeader(net.solbero.core.ParentedTransform transform, net.solbero.core.RandomAccessReader stream) throws IOException {
        // Only offsets 0 and 4 are examined: the word that read takes as options, and the first
        // bitfield byte, whose bit 4 is where read takes flag4.
        long position = stream.getPosition();
        boolean result = true;
        int data = 0;
        int offset = 0;
        try {
        {
            stream.setPosition(position+ +0);
            result &= (stream.getUnsignedShort() == 35);
            
        }
        {
            stream.setPosition(position+ +4);
            // offset is 0 here, so the byte is always loaded; shifting it right by 4 brings bit 4
            // down to bit 0.
            if (offset == 0) {
                data = stream.getUnsignedByte();
                offset += 8;
            }
            data >>=4;
            offset-=4;
            result &= ((data & 1) == 0);
            data >>= 1;
            offset--;
        }
        
        } catch(IOException ex) {
            // A short or failing stream counts as a mismatch rather than an error.
            result = false;
        } finally {
            // Runs on both success and failure, so the check leaves the stream where it found it.
            stream.setPosition(position);
        }
        return result;
    }

    
}
