/*
 * Reads the 8-byte record header, wraps the next length bytes in a StreamRange, then skips the
 * stream past them, so the body is reachable only through subStream. writeData rewrites only the
 * header at the startOffset saved by read. process moves the enclosing stream past the record.
 * isContainerHeader is a static check that peeks at the version nibble of the next header and
 * leaves the stream where it was.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SubStreamRecord implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform parentTransform;
    public int version, instance, type, length;
    /**
     * The record body as a range over stream, set by read.
     */
    public StreamRange subStream;

    public RecordCursor parentCursor;
    public RandomAccessReader stream;
    public long startOffset;

    public SubStreamRecord(Ppt8Transform in_si) {
        parentTransform = in_si;
    }
    public SubStreamRecord() {
        parentTransform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        int tempVar, bitCount;
        short tempShort;
        try {
            stream = cursor.records[cursor.depth].stream;

            startOffset = stream.getPosition();  // record position start
            int shiftReg = 0;
            // Version/Instance
            for (bitCount = 0; bitCount < 4; bitCount += 8) {
                tempShort = stream.getUnsignedByte();
                shiftReg |= tempShort << bitCount;
            }
            version = tempVar = shiftReg & 15;
            tempVar = shiftReg >> 4;
            // bitCount restarts at 4, so the second byte fills instance bits 4 to 11.
            for (bitCount -= 4; bitCount < 12; bitCount += 8) {
                tempShort = stream.getUnsignedByte();
                tempVar |= tempShort << bitCount;
            }
            instance = tempVar & 4095;
            tempVar >>= 12;
            bitCount -= 12;
            // Type/Length
            type   = stream.getUnsignedShort();
            length = stream.getInt();
            if (length < 0)
                throw new IOException("Invalid record length: " + length);
            cursor.records[cursor.depth+1].length = length;

            // The range starts after the 8 header bytes and spans length bytes, and skip then
            // moves past it, so the next header is read next.
            subStream = new StreamRange(stream, stream.getPosition(), length);
            stream.skip(length);
            
        } catch (IOException except) {
            throw new TransformException(cursor.toString(), except);
        }
    }

    @Override
    public void postRead(RecordCursor cursor) throws IOException {}

    @Override
    public final void writeData() throws IOException {
        int shiftReg = 0, bitCount = 0;
        // Version/Instance
        stream.setPosition(startOffset);
        shiftReg |= version << bitCount;
        for (bitCount += 4; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        shiftReg |= instance << bitCount;
        for (bitCount += 12; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        // Type/Length
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putInt(length);
    }

    @Override
    public final Object clone() {
        try {
            // A shallow copy: subStream and stream are shared, and only the cursor link is
            // dropped.
            SubStreamRecord copy = (SubStreamRecord) super.clone();
            copy.parentCursor = null;
            return copy;
        } catch (CloneNotSupportedException eerr) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.visitSubStreamRecord(cursor.records[cursor.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.endSubStreamRecord(cursor.records[cursor.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        RandomAccessReader tempS;
        ParseFrame tempCR;
        tempS = cursor.records[cursor.depth-1].stream;
        tempCR = cursor.records[cursor.depth-1];
        // Moves the enclosing frame's stream to its startOffset plus length plus 8, e.g. 0 + 100 +
        // 8 = 108.
        tempS.setPosition(tempCR.startOffset + (cursor.records[cursor.depth].length + 8L));
        return 0;
    }
    
    /**
     * Peeks at the version nibble at the current position without moving it;
     * true when it can be read and is not 15.
     */
    public static boolean isContainerHeader(ParentedTransform parentT, RandomAccessReader stream) throws IOException {
        // Stays true unless reading the byte fails.
        boolean result = true;
        int tempVar = 0, i;
        long savePosition    = stream.getPosition();
        try {
            // Adding 0 seeks to the position the stream already holds.
            stream.setPosition(savePosition + (0L));
            int shiftReg = 0;
            for (i = 0; i < 4; i += 8)
                shiftReg |= stream.getUnsignedByte() << i;
            tempVar = shiftReg & 15;
        } catch (IOException e) {
            // On a failed read tempVar stays 0 and result becomes false, so the method returns
            // false.
            result = false;
        } finally {
            // The saved position is restored whether or not the read succeeded.
            stream.setPosition(savePosition);
        }
        // != binds tighter than &, so this is result & (tempVar != 15), an and that always
        // evaluates both sides; version 15 gives false and version 0 gives true.
        return result & tempVar != 15;
    }
}
