/*
 * Reads and writes back a fixed-size record: the 8-byte header (4-bit version and 12-bit instance
 * in two bytes, 16-bit type, 32-bit length), then a 32-bit value and one unsigned byte flag. read
 * decodes these from the current frame's stream and remembers where it started. writeData seeks
 * there and rewrites every field in order, so read must come first. attach and detach report the
 * record to the cursor's handler, and process moves the parent frame's stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PptPropertyAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
    public int version;
    public int instance;
    public int recordType;
    public int length;
    public int extra;
    public short flag;
    public RecordCursor stack;
    public RandomAccessReader stream;
    public long startPosition;
    final Ppt8Transform transform;
    
    public PptPropertyAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptPropertyAtom() {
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
            // The first byte's low nibble is the version; its high nibble stays in val and becomes
            // instance bits 0-3.
            version = val & (0xFFFFFFFF >>> (32 - 4));
            val = val >> 4;
            bits = bits - 4;
            while (bits < 12) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            // With a leftover nibble of 0x4 and a second byte of 0x01 added at bit 4, instance is
            // 0x14.
            instance = val & (0xFFFFFFFF >>> (32 - 12));
            val = val >> 12;
            bits = bits - 12;
            recordType = stream.getUnsignedShort();
            length = stream.getInt();
            // The length lands in the frame at depth+1, while extra and flag are read whatever its
            // value.
            stack.records[stack.depth + 1].length = length;
            extra = stream.getInt();
            flag = stream.getUnsignedByte();
        } catch (java.io.IOException e) {
            throw new TransformException(stack.toString(), e);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        int val;
        int bits;
        // Needs stream and startPosition from read, and a WritableStream; both header bytes come
        // out of the instance loop.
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
        ((WritableStream)stream).putUnsignedByte(flag);
    }
    
    @Override
    public final Object clone() {
        try {
            PptPropertyAtom newInst = (PptPropertyAtom)super.clone();
            // Shallow copy; stream and transform are shared and stack is cleared.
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
        stack.handler.visitPptPropertyAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptPropertyAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        // The parent stream resumes after header and body: startOffset 200 with length 5 gives
        // 213.
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
        return 0;
    }
}
