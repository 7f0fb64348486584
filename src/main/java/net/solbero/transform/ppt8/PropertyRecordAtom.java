/*
 * Reads a record made of the 8-byte header followed by a signed 32-bit value and two unsigned
 * 32-bit values, 12 body bytes in all. writeData puts the same fields back in the same order at
 * the startOffset saved by read. process moves the enclosing stream to just past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PropertyRecordAtom implements Cloneable, DataWriter, RecordHandler {

    final Ppt8Transform parentTransform;
    public int version;
    public int instance;
    public int type;
    public int length;
    public int value;
    public long identifier;
    public long reserved;

    public RecordCursor parentCursor;
    public RandomAccessReader stream;
    public long startOffset;

    public PropertyRecordAtom(Ppt8Transform in_si) {
        parentTransform = in_si;
    }
    public PropertyRecordAtom() {
        parentTransform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        int tempVar;
        int shiftReg, bitCount;

        try {
            stream = cursor.records[cursor.depth].stream;
            startOffset = stream.getPosition();  // record position start
            shiftReg = 0;
            // Runs once: bitCount goes from 0 to 8, so only the first byte is read, and its low
            // nibble is the version.
            for (bitCount = 0; bitCount < 4; bitCount += 8)
                shiftReg |= (int)stream.getUnsignedByte() << bitCount; // version+instance
            version = tempVar = shiftReg & 15;
            int value = shiftReg >> 4;
            // bitCount restarts at 4, so the second byte fills instance bits 4 to 11; 0x2F 0x01
            // gives instance 18.
            for (bitCount -= 4; bitCount < 12; bitCount += 8)
                value |= (int)stream.getUnsignedByte() << bitCount;
            instance = tempVar = value & 4095;
            value >>= 12;
            bitCount -= 12;
            type = tempVar = stream.getUnsignedShort();
            // tempVar keeps the length for the sign check and for the next frame's length.
            length = tempVar = stream.getInt();
            if (tempVar < 0)
                throw new IOException("Invalid record length: " + tempVar);
            cursor.records[cursor.depth+1].length = tempVar;
            // this is needed because the local value from the header parse hides the field of the
            // same name.
            this.value = stream.getInt();
            // Both unsigned values are held in long fields, so values above 2^31 - 1 stay
            // positive.
            identifier = stream.getUnsignedInt();
            reserved   = stream.getUnsignedInt();
        } catch (IOException except) {
            throw new TransformException(cursor.toString(), except);
        }
    }

    @Override
    public void postRead(RecordCursor cursor) throws IOException {}

    @Override
    public final void writeData() throws IOException {
        int bitCount = 0, shiftReg = 0;
        // The stream must be a WritableStream; without read having run, startOffset is still 0.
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
        ((WritableStream)stream).putInt(value);
        ((WritableStream)stream).putUnsignedInt(identifier);
        ((WritableStream)stream).putUnsignedInt(reserved);
    }

    @Override
    public final Object clone() {
        try {
            // A shallow copy: the copy shares stream, and only the cursor link is cleared.
            PropertyRecordAtom copy = (PropertyRecordAtom) super.clone();
            copy.parentCursor = null;
            return copy;
        } catch (CloneNotSupportedException eerr) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.visitPropertyRecordAtom(cursor.records[cursor.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.endPropertyRecordAtom(cursor.records[cursor.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        RandomAccessReader tempS;
        ParseFrame tempCR;
        tempS = cursor.records[cursor.depth-1].stream;
        tempCR = cursor.records[cursor.depth-1];
        // Moves the enclosing frame's stream past the record: startOffset 64 with length 12 gives
        // 64 + 12 + 8 = 84.
        tempS.setPosition(tempCR.startOffset + (cursor.records[cursor.depth].length + 8L));
        return 0;
    }
}
