/*
 * Reads a record made of the 8-byte header followed by an unsigned 32-bit identifier, a 16-bit
 * flags word and a one-byte level, 7 body bytes in all. writeData writes these fields back in the
 * same order at the startOffset saved by read. process moves the enclosing stream past the whole
 * record, so any body bytes beyond these 7 are skipped.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RecordHeaderAtom implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform parentTransform;
    public int version;
    public int instance;
    public int type;
    public int length;
    public long identifier;
    public int flags;
    public short level;

    public RecordCursor parentCursor;
    public RandomAccessReader stream;
    public long startOffset;
    
    public RecordHeaderAtom(Ppt8Transform in_si) {
        parentTransform = in_si;
    }
    public RecordHeaderAtom() {
        parentTransform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            int tempVar;
            stream = cursor.records[cursor.depth].stream;
            startOffset = stream.getPosition();
            int shiftReg = 0, bitCount;
            // Runs once and reads the first byte; its low nibble is the version and its high
            // nibble begins the instance.
            for (bitCount = 0; bitCount < 4; bitCount += 8)
                shiftReg |= (int)stream.getUnsignedByte() << bitCount;
            version = tempVar = shiftReg & 15;
            int value = shiftReg >> 4;
            // bitCount restarts at 4, so the second byte fills instance bits 4 to 11, e.g. 0x2F
            // 0x01 gives version 15 and instance 18.
            for (bitCount -= 4; bitCount < 12; bitCount += 8)
                value |= (int)stream.getUnsignedByte() << bitCount;
            instance = tempVar = value & 4095;
            value >>= 12;
            bitCount -= 12;
            type = tempVar = stream.getUnsignedShort();
            // A negative length is thrown here and rewrapped below as a TransformException
            // carrying the cursor's text.
            length = tempVar = stream.getInt();
            if (tempVar < 0)
                throw new IOException("Invalid record length: " + tempVar);
            cursor.records[cursor.depth+1].length = tempVar;
            // These 7 bytes are read whatever length holds.
            identifier = stream.getUnsignedInt();
            flags      = stream.getUnsignedShort();
            level      = stream.getUnsignedByte();
        } catch (IOException except) {
            throw new TransformException(cursor.toString(), except);
        }
    }

    @Override
    public void postRead(RecordCursor cursor) throws IOException {}

    @Override
    public final void writeData() throws IOException {
        int shiftReg = 0, bitCount = 0;
        // The stream must be a WritableStream; the two loops write the version and instance as two
        // bytes, low byte first.
        stream.setPosition(startOffset);
        // version (4 bits) and instance (12 bits) share the first two bytes
        shiftReg |= version << bitCount;
        for (bitCount += 4; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        shiftReg |= instance << bitCount;
        for (bitCount += 12; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putInt(length);
        ((WritableStream)stream).putUnsignedInt(identifier);
        ((WritableStream)stream).putUnsignedShort(flags);
        ((WritableStream)stream).putUnsignedByte(level);
    }

    @Override
    public final Object clone() {
        try {
            // A shallow copy that shares stream and clears only the cursor link.
            RecordHeaderAtom copy = (RecordHeaderAtom) super.clone();
            copy.parentCursor = null;
            return copy;
        } catch (CloneNotSupportedException eerr) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.visitRecordHeaderAtom(cursor.records[cursor.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.endRecordHeaderAtom(cursor.records[cursor.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        RandomAccessReader tempS;
        ParseFrame tempCR;
        tempS = cursor.records[cursor.depth-1].stream;
        tempCR = cursor.records[cursor.depth-1];
        // The target is the frame's startOffset plus length plus 8, e.g. 10 + 7 + 8 = 25.
        tempS.setPosition(tempCR.startOffset + (cursor.records[cursor.depth].length + 8L));
        return 0;
    }
}
