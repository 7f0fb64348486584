/*
 * Decodes and rewrites a record with an 8-byte header and no parsed body: a 4-bit version and
 * 12-bit instance packed into two bytes, a 16-bit type and a 32-bit body length. read fills the
 * fields, keeps a range over the body, then skips past it. writeData seeks back and re-encodes the
 * header, so read must run first. attach and detach report the record to the cursor's handler, and
 * process moves the parent frame's stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;
import net.solbero.core.WritableStream;

public final class PptBinaryAtom implements java.lang.Cloneable, DataWriter, RecordHandler {
    public int version;
    public int instance;
    public int recordType;
    public int length;
    public RandomAccessReader rangeSource;
    public short childStep;
    public boolean hasChildren;
    public RecordCursor stack;
    public RandomAccessReader stream;
    public long startPosition;
    final Ppt8Transform transform;
    
    public PptBinaryAtom(Ppt8Transform newTransform) {
        transform = newTransform;
    }
    
    public PptBinaryAtom() {
        transform = null;
    }
    
    /**
     * Only valid after read, which sets rangeSource; the new transform sees only this record's
     * body bytes.
     */
    public final CursorProducingTransform openEscherCursor() throws IOException {
        ParentedTransform __transformInst = TransformType.newTransform(TransformType.ESCHER_TRANSFORM);
        ((StreamConsumingTransform)__transformInst).setSource(rangeSource);
        return (CursorProducingTransform)__transformInst;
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
            // 0xFFFFFFFF >>> 28 is 0xF, so version is the first byte's low nibble; bytes 0x2F 0x01
            // give version 15.
            version = val & (0xFFFFFFFF >>> (32 - 4));
            val = val >> 4;
            bits = bits - 4;
            while (bits < 12) {
                val |= (stream.getUnsignedByte() << bits);
                bits = bits + 8;
            }
            // val now holds the leftover high nibble plus the second byte at bit 4, so bytes 0x2F
            // 0x01 give instance 0x12.
            instance = val & (0xFFFFFFFF >>> (32 - 12));
            val = val >> 12;
            bits = bits - 12;
            recordType = stream.getUnsignedShort();
            length = stream.getInt();
            // The length goes into the frame at depth+1; process reads length from records[depth]
            // and seeks the stream of records[depth-1].
            stack.records[stack.depth + 1].length = length;
            rangeSource = StreamFactory.createRange(stream, stream.getPosition(), length);
            // Leaves the stream at the next header, so the body is reached only through
            // rangeSource.
            stream.setPosition(stream.getPosition() + length);
            // Version 15 clears hasChildren; any other version sets it with a step of 1.
            if (version != 15) {
                childStep = 1;
                hasChildren = true;
            } else {
                hasChildren = false;
            }
        } catch (java.io.IOException e) {
            throw new TransformException(stack.toString(), e);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        int val;
        int bits;
        // Needs stream and startPosition from read, and stream must be a WritableStream for the
        // casts below.
        stream.setPosition(startPosition);
        val = 0;
        bits = 0;
        // version takes bits 0-3 and instance starts at bit 4, so both header bytes come out only
        // after instance is added; a version above 15 would overlap the instance bits.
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
        if (hasChildren) {
        }
    }
    
    @Override
    public final Object clone() {
        try {
            // Shallow copy that shares stream, rangeSource and transform but drops stack, so the
            // copy is not bound to a cursor.
            PptBinaryAtom newInst = (PptBinaryAtom)super.clone();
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
        stack.handler.visitPptBinaryAtom(stack.records[stack.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor stack) throws IOException {
        this.stack = stack;
        stack.handler.endPptBinaryAtom(stack.records[stack.depth].index);
    }
    
    @Override
    public final int process(RecordCursor stack) throws IOException {
        // Seeks the parent's stream to its startOffset plus this length plus the 8 header bytes:
        // length 40 at offset 100 resumes at 148.
        stack.records[stack.depth - 1].stream.setPosition(stack.records[stack.depth - 1].startOffset + (stack.records[stack.depth].length + 8));
        return 0;
    }
}
