/*
 * Reads the 8-byte record header at the stream position, writes it back in place, and drives a
 * walk over the records inside the record. read stores version, instance, type and length. It also
 * writes the version into the next frame's mode and the length into that frame's length. process
 * reads mode and length from the frame at the cursor's current depth and runs a state machine kept
 * in that frame. Each call either hands control to the stream handler for one more child or moves
 * the enclosing stream past the record and returns 0. writeData seeks back to the startOffset
 * saved by read, so read must run first.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Reads a record header. When the record's version is 15, the process step
 * walks the child records until the record's length is used up.
 */
public final class ContainerRecordScanner implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform parentTransform;

    // record header fields
    public int version;
    public int instance;
    public int type;
    public int length;

    public short level;
    public boolean hasChildren;

    public RecordCursor parentCursor;

    public RandomAccessReader stream;
    public long startOffset;

    public ContainerRecordScanner(Ppt8Transform in_si) {
        parentTransform = in_si;
    }
    public ContainerRecordScanner() {
        parentTransform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        int tempVar, i;

        try {
            // The header comes from the current frame's stream, and startOffset is kept so that
            // writeData can seek back to it.
            stream = cursor.records[cursor.depth].stream;

            startOffset = stream.getPosition();  // record position start
            int shiftReg = 0;

            // The body runs once: i goes from 0 to 8 and fails i < 4, so shiftReg holds only the
            // first byte.
            for (i = 0; i < 4; i += 8)
                shiftReg |= (int)stream.getUnsignedByte() << i;

            // The low nibble of the first byte is the version, and its high nibble holds the
            // lowest 4 bits of the 12-bit instance.
            int rt = shiftReg & 15;
            version = rt;
            int value = shiftReg >> 4;

            // The next frame's mode gets the version, and process tests that mode to decide
            // whether to walk children.
            cursor.records[cursor.depth+1].mode = rt;

            // i is now 4, so the second byte is shifted left by 4 and this loop also runs once;
            // bytes 0x2F 0x01 give version 15 and instance 0x12 = 18.
            for (i -= 4; i < 12; i += 8)
                value |= (int)stream.getUnsignedByte() << i;
            tempVar = value & 4095;
            instance = tempVar;
            value >>= 12;
            i -= 12;

            type   = stream.getUnsignedShort();
            length = stream.getInt();
            // A negative length is thrown as an IOException and, like any read failure, is
            // rewrapped below as a TransformException that carries the cursor's text.
            if (length < 0)
                throw new IOException("Invalid record length: " + length);

            cursor.records[cursor.depth+1].length = length;

            // level and hasChildren are assigned only here; hasChildren is true when the version
            // is not 15.
            if (rt != 15) {
                level       = 1;
                hasChildren = true;
            } else
                hasChildren = false;
        } catch (IOException except) {
            throw new TransformException(cursor.toString(), except);
        }
    }

    @Override
    public void postRead(RecordCursor cursor) throws IOException {}

    @Override
    public final void writeData() throws IOException {
        int shiftReg = 0, bitCount = 0;
        // Throws ClassCastException unless stream is a WritableStream.
        stream.setPosition(startOffset);
        // version (4 bits) and instance (12 bits) share the first two bytes
        shiftReg |= version << bitCount;
        // After the first 4 bits bitCount is only 4, so nothing is written until the instance is
        // merged; then two low bytes go out, e.g. version 15 and instance 18 give 0x12F and the
        // bytes 0x2F, 0x01.
        for (bitCount += 4; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        shiftReg |= instance << bitCount;
        for (bitCount += 12; bitCount >= 8; bitCount -= 8, shiftReg >>>= 8)
            ((WritableStream)stream).putUnsignedByte((short)(shiftReg & 255));
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putInt(length);
        if (hasChildren) {
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares stream; only the cursor
            // link is cleared.
            ContainerRecordScanner copy = (ContainerRecordScanner) super.clone();
            copy.parentCursor = null;
            return copy;
        } catch (CloneNotSupportedException eerr) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        // Reports this record to the cursor's handler under the frame's index; detach sends the
        // matching end call.
        cursor.handler.visitContainerRecordScanner(cursor.records[cursor.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cursor) throws IOException {
        this.parentCursor = cursor;
        cursor.handler.endContainerRecordScanner(cursor.records[cursor.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        RandomAccessReader tempS;
        ParseFrame tempCR;
        int returnVal = -1;
        // The frame's state, count, savedCount and markPosition persist between calls, so the walk
        // resumes here after each child.
        ParseFrame CRXT = cursor.records[cursor.depth];
        CRXT.dirty = false;
        while (returnVal < 0) {
            switch (CRXT.state) {
            // State 3 is where a call resumes after a child: it counts one more child, then falls
            // through to the end test of state 4.
            case 3:
                ++CRXT.count;
            case 4:
                // The walk ends when the stream has no more data or the bytes read since
                // markPosition reach the length; for length 40 with two 20-byte children, this
                // happens on the third test.
                if (!Ppt8StreamHandler.hasMore(cursor.parentTransform, CRXT.stream)
                        || CRXT.stream.getPosition() - CRXT.markPosition >= cursor.records[cursor.depth].length) {
                    // Restores the count saved on entry, so the tally of children is dropped once
                    // the walk ends.
                    CRXT.count = CRXT.savedCount;
                    CRXT.state = 0;
                    continue;
                }
                break;
            // Finishing sets the enclosing frame's stream to its startOffset plus the length plus
            // 8 header bytes, e.g. 100 + 40 + 8 = 148.
            case 0:
                tempS = cursor.records[cursor.depth-1].stream;
                tempCR = cursor.records[cursor.depth-1];
                tempS.setPosition(tempCR.startOffset + (cursor.records[cursor.depth].length + 8L));
                returnVal = 0;
                continue;
            case 5:
                break;
            // Mode 15 marks the start position and clears count before walking; any other mode
            // goes straight to the finish.
            case 1:
            case 2:
                if (cursor.records[cursor.depth].mode != 15) {
                    CRXT.state = 0;
                } else {
                    CRXT.markPosition = CRXT.stream.getPosition();
                    CRXT.savedCount = CRXT.count;
                    CRXT.count = 0;
                    CRXT.state = 4;
                }
                continue;
            default:
                cursor.records[cursor.depth].state = 0;
                continue;
            }
            // another child record follows: resume at state 3 and descend into it
            CRXT.state = 3;
            // A negative result keeps the loop going at state 3; a result of 0 or more is
            // returned.
            returnVal = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
        }
        return returnVal;
    }
}
