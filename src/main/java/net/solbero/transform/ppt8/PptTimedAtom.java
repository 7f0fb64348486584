/*
 * Reads and writes back a fixed-size record: the 8-byte header (4-bit version, 12-bit instance,
 * 16-bit type, 32-bit length), then two unsigned 32-bit values held as longs. read decodes these
 * from the current frame's stream and keeps its start position. writeData seeks back there and
 * writes every field in the same order, so read must run first. attach and detach report the
 * record to the cursor's handler, and process moves the parent frame's stream past header and
 * body.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PptTimedAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
    public int version;
    public int instance;
    public int recordType;
    public int length;
    public long lowValue;
    public long highValue;
    public RecordCursor stack;
    public RandomAccessReader stream;
    public long startPosition;
    final Ppt8Transform transform;
    
    public PptTimedAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptTimedAtom() {
        transform = null;
    }
    
    @Override
    public final void read(RecordCursor stack) throws IOException {
        int val;
        int bits;
        try {
            stream = stack.records[stack.depth].stream;
            startPosition = stream.getPosition();
            val = 0;
            bits = 0;
            while (bits < 4) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            // The first byte's low 4 bits are the version; the leftover 4 bits stay in the accumulator for
            // the instance field.
            version = val & (0xFFFFFFFF >>> (32 - 4));
            val = val >> 4;
            bits = bits - 4;
            while (bits < 12) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            // Instance is the leftover nibble plus the second byte at bit 4: bytes 0x5F 0x10 give
            // version 15 and instance 0x105.
            instance = val & (0xFFFFFFFF >>> (32 - 12));
            val = val >> 12;
            bits = bits - 12;
            recordType = stream.getUnsignedShort();
            length = stream.getInt();
            // Stored in the frame at depth+1; lowValue and highValue are read whatever length
            // says.
            stack.records[stack.depth + 1].length = length;
            // Kept in long so the full unsigned 32-bit range, up to 4294967295, fits without going
            // negative.
            lowValue = stream.getUnsignedInt();
            highValue = stream.getUnsignedInt();
        } catch (java.io.IOException e) {
            throw new TransformException(stack.toString(), e);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        int val;
        int bits;
        // Needs stream and startPosition from read, and a WritableStream for the casts; fields are
        // written back in read order.
        stream.setPosition(startPosition);
        val = 0;
        bits = 0;
        val |= ((version) << bits);
        bits = bits + 4;
        while (bits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(val & 0xFF));
            val = val >>> 8;
            bits = bits - 8;
        }
        // No byte is written until instance sits at bit 4, giving 16 bits and two bytes.
        val |= ((instance) << bits);
        bits = bits + 12;
        while (bits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(val & 0xFF));
            val = val >>> 8;
            bits = bits - 8;
        }
        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(length);
        ((WritableStream)stream).putUnsignedInt(lowValue);
        ((WritableStream)stream).putUnsignedInt(highValue);
    }
    
    @Override
    public final Object clone() {
        try {
            // Shallow copy; stream and transform are shared and stack is cleared so the copy is
            // not tied to a cursor.
            PptTimedAtom newInst = (PptTimedAtom)super.clone();
            newInst.stack = null;
        return newInst;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???"); // Should never occur.
        }
    }
    
    @Override
    public void postRead(RecordCursor stack) throws IOException {
    }
    
    @Override
    public final void attach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.visitPptTimedAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptTimedAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        // The parent stream resumes at its startOffset plus length plus 8: with length 8 that is
        // startOffset + 16.
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
        return 0;
    }
}
