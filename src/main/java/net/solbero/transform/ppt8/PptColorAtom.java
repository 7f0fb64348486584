/*
 * Reads and writes back a fixed-size record: the 8-byte header (4-bit version, 12-bit instance,
 * 16-bit type, 32-bit length), then a 32-bit value and three unsigned byte flags. read decodes
 * these from the current frame's stream and remembers where it started. writeData seeks there and
 * writes every field again in the same order, so read must come first. attach and detach report
 * the record to the cursor's handler, and process moves the parent frame's stream past the header
 * and declared length.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PptColorAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
    public int version;
    public int instance;
    public int recordType;
    public int length;
    public int extra;
    public short firstFlag;
    public short secondFlag;
    public short thirdFlag;
    public RecordCursor stack;
    public RandomAccessReader stream;
    public long startPosition;
    final Ppt8Transform transform;
    
    public PptColorAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptColorAtom() {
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
            // Loads the first byte; its low nibble is the version and its high nibble carries over
            // into instance.
            while (bits < 4) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            version = val & (0xFFFFFFFF >>> (32 - 4));
            val = val >> 4;
            bits = bits - 4;
            // Adds the second byte at bit 4 so instance is 12 bits: bytes 0x3A 0x02 give version
            // 10 and instance 0x23.
            while (bits < 12) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            instance = val & (0xFFFFFFFF >>> (32 - 12));
            val = val >> 12;
            bits = bits - 12;
            recordType = stream.getUnsignedShort();
            length = stream.getInt();
            // Recorded in the frame at depth+1; the body fields below are read whatever this
            // length says.
            stack.records[stack.depth + 1].length = length;
            extra = stream.getInt();
            firstFlag = stream.getUnsignedByte();
            secondFlag = stream.getUnsignedByte();
            thirdFlag = stream.getUnsignedByte();
        } catch (java.io.IOException e) {
            // Wraps I/O failures in TransformException tagged with the cursor's description.
            throw new TransformException(stack.toString(), e);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        int val;
        int bits;
        // Overwrites the bytes read earlier; stream must be a WritableStream for the casts below.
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
        // Both header bytes are written by the next loop, once instance fills bits 4-15 above the
        // version nibble.
        val |= ((instance) << bits);
        bits = bits + 12;
        while (bits >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(val & 0xFF));
            val = val >>> 8;
            bits = bits - 8;
        }
        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(length);
        ((WritableStream)stream).putInt(extra);
        ((WritableStream)stream).putUnsignedByte(firstFlag);
        ((WritableStream)stream).putUnsignedByte(secondFlag);
        ((WritableStream)stream).putUnsignedByte(thirdFlag);
    }
    
    @Override
    public final Object clone() {
        try {
            // Shallow copy sharing stream and transform, with stack cleared so the copy is not
            // tied to a cursor.
            PptColorAtom newInst = (PptColorAtom)super.clone();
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
        stack.handler.visitPptColorAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptColorAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        // The parent stream resumes at its startOffset plus length plus the 8 header bytes, e.g.
        // 100 + 11 + 8 = 119.
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
        return 0;
    }
}
