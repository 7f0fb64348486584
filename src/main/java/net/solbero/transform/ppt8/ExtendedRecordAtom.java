/*
 * Reads a fixed-layout record: the 8-byte header, six unsigned 32-bit values, a signed short, two
 * unsigned bytes and, when the length allows, one more 32-bit value. After read, postRead copies
 * fieldD into the outermost frame and sets that frame's skipping flag. writeData writes every
 * field back in the same order at startOffset. process moves the enclosing stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ExtendedRecordAtom implements Cloneable, DataWriter, RecordHandler {
    
    final Ppt8Transform parentTransform;
    public int version;
    public int instance;
    public int type;
    public int length;
    public long fieldA;
    public long fieldB;
    public long fieldC;
    public long fieldD;
    public long fieldE;
    public long fieldF;
    public short shortA;
    /**
     * Kept as short to match getUnsignedByte, which holds values from 0 to 255.
     */
    public short byteA;
    public short byteB;
    /**
     * Meaningful only when hasExtra is true.
     */
    public long extraValue;
    public boolean hasExtra;
    
    public RecordCursor parentCursor;
    public RandomAccessReader stream;
    public long startOffset;
    
    public ExtendedRecordAtom(Ppt8Transform in_si) {
        parentTransform = in_si;
    }
    public ExtendedRecordAtom() {
        parentTransform = null;
    }
    
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.records[cursor.depth].stream;
            startOffset = stream.getPosition();
            int shiftReg = 0, bitCount;
            // Runs once and reads the first byte; its low nibble is the version.
            for (bitCount = 0; bitCount < 4; bitCount += 8)
                shiftReg |= (int)stream.getUnsignedByte() << bitCount;
            version = shiftReg & 15;
            int value = shiftReg >> 4;
            // bitCount restarts at 4, so the second byte fills instance bits 4 to 11.
            for (bitCount -= 4; bitCount < 12; bitCount += 8)
                value |= (int)stream.getUnsignedByte() << bitCount;
            instance = value & 4095;
            value >>= 12;
            bitCount -= 12;
            type   = stream.getUnsignedShort();
            length = stream.getInt();
            if (length < 0)
                throw new IOException("Invalid record length: " + length);
            
            cursor.records[cursor.depth+1].length = length;
            // record data after the header
            fieldA = stream.getUnsignedInt();
            fieldB = stream.getUnsignedInt();
            fieldC = stream.getUnsignedInt();
            fieldD = stream.getUnsignedInt();
            fieldE = stream.getUnsignedInt();
            fieldF = stream.getUnsignedInt();
            shortA = stream.getShort();
            byteA  = stream.getUnsignedByte();
            byteB  = stream.getUnsignedByte();
            // Length 32 covers the 28 fixed bytes plus the 4-byte extraValue; for length 28,
            // hasExtra is false and nothing more is read.
            if (length >= 32) {
                extraValue = stream.getUnsignedInt();
                hasExtra   = true;
            } else {
                hasExtra   = false;
            }
        } catch (IOException except) {
            throw new TransformException(cursor.toString(), except);
        }
    }
    
    @Override
    public void postRead(RecordCursor cursor) throws IOException {
        // Writes to cursor.records[0], the outermost frame, not this record's frame.
        cursor.records[0].extraLengthValue = fieldD;
        cursor.records[0].skipping = true;
    }
    
    @Override
    public final void writeData() throws IOException {
        int shiftReg = 0, bitCount = 0;
        // The stream must be a WritableStream; the header is rebuilt low byte first, as in the
        // sibling records.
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
        ((WritableStream)stream).putUnsignedInt(fieldA);
        ((WritableStream)stream).putUnsignedInt(fieldB);
        ((WritableStream)stream).putUnsignedInt(fieldC);
        ((WritableStream)stream).putUnsignedInt(fieldD);
        ((WritableStream)stream).putUnsignedInt(fieldE);
        ((WritableStream)stream).putUnsignedInt(fieldF);
        ((WritableStream)stream).putShort(shortA);
        ((WritableStream)stream).putUnsignedByte(byteA);
        ((WritableStream)stream).putUnsignedByte(byteB);
        // The extra value is written back only if it was read, so the body written is 28 or 32
        // bytes, as read.
        if (hasExtra) {
            ((WritableStream)stream).putUnsignedInt(extraValue);
        }
    }
    
    @Override
    public final Object clone() {
        try {
            // A shallow copy that shares stream and drops only the cursor link.
            ExtendedRecordAtom copy = (ExtendedRecordAtom) super.clone();
            copy.parentCursor = null;
            return copy;
        } catch (CloneNotSupportedException eerr) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public final void attach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.visitExtendedRecordAtom(cursor.records[cursor.depth].index, this);
    }
    
    @Override
    public final void detach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.endExtendedRecordAtom(cursor.records[cursor.depth].index);
    }
    
    @Override
    public final int process(RecordCursor cursor) throws IOException {
        RandomAccessReader tempS;
        ParseFrame tempCR;
        tempS = cursor.records[cursor.depth-1].stream;
        tempCR = cursor.records[cursor.depth-1];
        // Any bytes beyond the fields read are skipped by this move: length 40 at startOffset 200
        // lands at 248.
        tempS.setPosition(tempCR.startOffset + (cursor.records[cursor.depth].length + 8L));
        return 0;
    }
}
