/*
 * Decodes the 8-byte header of a record, announces the record to the cursor's handler on attach
 * and detach, can overwrite that header at the offset it came from, and iterates over a
 * container's nested records with a state machine stored in the cursor frame. read is needed
 * before writeData because it records the stream and start offset; it also hands the next cursor
 * frame the version as mode together with the body length. process works on the current frame. For
 * mode 0xf it delegates each nested record to the transform's stream handler and increments the
 * count when resumed, until the body length is reached or input ends, then places the parent
 * stream after the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Repeating container
 */
public final class RepeatContainer implements Cloneable, DataWriter, RecordHandler {
    public int version;

    /**
     * Ranges from 0 to 4095; built from the first byte's high nibble and the second byte.
     */
    public int instance;

    public int recType;

    public int length;

    public short step;

    public boolean hasData;

    public net.solbero.transform.ppt8.RecordCursor ctx;

    final net.solbero.transform.ppt8.Ppt8Transform transform;

    /**
     * The header's source stream, which writeData reuses for writing; it must then be a
     * WritableStream.
     */
    public RandomAccessReader stream;

    public long startPos;

    public RepeatContainer(Ppt8Transform transform) {
        this.transform = transform;
    }

    public RepeatContainer() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        int shift = 0;
        int value = 0;
        try {
            stream = cursor.records[cursor.depth].stream;
            startPos = stream.getPosition();

            // The loop runs once, leaving shift at 8 with value holding the first byte.
            while (shift < 4) {
                value |= stream.getUnsignedByte() << shift;
                shift += 8;
            }

            // A first byte of 0x0F gives version 0xF; 0x2F also gives 0xF, leaving 2 as the low
            // nibble of instance.
            version = value & 15;
            value = value >> 4;
            shift -= 4;
            cursor.records[cursor.depth + 1].mode = version;

            while (shift < 12) {
                value |= stream.getUnsignedByte() << shift;
                shift += 8;
            }

            instance = value & 4095;
            value = value >> 12;
            shift -= 12;
            recType = stream.getUnsignedShort();
            length = stream.getInt();
            cursor.records[cursor.depth + 1].length = length;

            // hasData and step only follow the version; the body itself is not read here.
            if (version != 0xf) {
                hasData = true;
                step = 1;
            } else {
                hasData = false;
            }

        } catch (java.io.IOException exception) {
            throw new TransformException(cursor.toString(), exception);
        }
    }

    @Override
    public final void attach(RecordCursor cur) throws java.io.IOException {
        ctx = cur;
        // Reports this record to the cursor's handler under the current frame's index.
        cur.handler.visitRepeatContainer(cur.records[cur.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cur) throws java.io.IOException {
        ctx = cur;
        cur.handler.endRepeatContainer(cur.records[cur.depth].index);
    }

    @Override
    public final void writeData() throws java.io.IOException {
        int shift = 0;
        int value = 0;

        stream.setPosition(startPos);
        value |= (version << shift);
        shift += 4;

        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(value & 0xFF));
            value = value >>> 8;
            shift -= 8;
        }

        // instance << 4 joins the waiting version nibble; shift 16 then emits two bytes.
        value |= (instance << shift);
        shift += 12;

        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(value & 0xFF));
            value = value >>> 8;
            shift -= 8;
        }

        ((WritableStream)stream).putUnsignedShort(recType);
        ((WritableStream)stream).putInt(length);

        if (hasData) {


        }
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        int result = -1;
        ParseFrame currentFrame = cursor.records[cursor.depth];
        currentFrame.dirty = false;

        while (result < 0) {
            switch (currentFrame.state) {

            case 0: // END
                cursor.records[cursor.depth - 1].stream.setPosition(
                cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
                result = 0;
                break;

            default: // illegal state
                // Unknown states reset to 0 so the next loop pass ends the record.
                cursor.records[cursor.depth].state = 0;
                break;

            case 1:

            case 2: // only containers (version 0xf) are scanned for nested records; anything else ends here

                // Non-0xf records end immediately; containers mark the body start for the length
                // check in case 4.
                if (cursor.records[cursor.depth].mode == 0xf) {
                    currentFrame.markPosition = currentFrame.stream.getPosition();
                    currentFrame.savedCount = currentFrame.count;
                    currentFrame.count = 0;
                    currentFrame.state = 4;
                    break;
                }

                currentFrame.state = 0;
                break;

            case 3:
                // Counts the nested record just handled, then falls through to test for another.
                currentFrame.count++;

            case 4: // while the stream has more and is less than the repeating record length, process another record
                // With length 40, no further record starts once 40 bytes have been read since the
                // mark.
                if ( Ppt8StreamHandler.hasMore(cursor.parentTransform, currentFrame.stream) && (currentFrame.stream.getPosition() - currentFrame.markPosition <
                cursor.records[cursor.depth].length) ) {
                    currentFrame.state = 3;
                    result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
                    break;
                }

                // The frame's count returns to its value from before this container.
                currentFrame.count = currentFrame.savedCount;
                currentFrame.state = 0;
                break;

            case 5: // process a nested record
                currentFrame.state = 3;
                result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
                break;
            }
        }

        return result;
    }

    @Override public void postRead(RecordCursor cur) throws java.io.IOException {
    }

    /**
     * Creates and returns a shallow copy of this object without the cursor.
     */
    @Override
    public final Object clone() {
        try {
            RepeatContainer o = (RepeatContainer) super.clone();
            // The copy shares transform and stream, since Object.clone copies fields as they are.
            o.ctx = null;
            return o;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
