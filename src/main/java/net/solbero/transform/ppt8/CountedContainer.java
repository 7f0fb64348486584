/*
 * Parses the 8-byte header of a record, reports it to the cursor's handler on attach and detach,
 * can rewrite that header at its original offset, and steps through a container's nested records
 * as a state machine that resumes across calls. read must come before writeData: it sets the
 * header fields, remembers the stream and start offset, and passes the version as mode plus the
 * length to the next cursor frame. process uses the current frame's state, mode and length. For
 * mode 0xf it repeatedly hands off to the transform's stream handler, counting each nested record
 * when control returns, until the length or the input runs out, then skips the parent stream past
 * the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountedContainer implements Cloneable, DataWriter, RecordHandler {
    public int version;

    /**
     * 12 bits: the first byte's high nibble plus the whole second byte, so 0 to 4095.
     */
    public int instance;

    public int recType;

    public int length;

    public short step;

    public boolean hasData;

    public net.solbero.transform.ppt8.RecordCursor ctx;

    final net.solbero.transform.ppt8.Ppt8Transform transform;

    public RandomAccessReader stream;

    public long startPos;

    public CountedContainer(Ppt8Transform transform) {
        this.transform = transform;
    }

    public CountedContainer() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        int shift = 0;
        int value = 0;
        try {
            stream = cursor.records[cursor.depth].stream;
            startPos = stream.getPosition();

            while (shift < 4) {
                value |= stream.getUnsignedByte() << shift;
                shift += 8;
            }

            // Header bytes 0x10 0x00 give version 0 and leave 1 in value, so instance becomes 1.
            version = value & 15;
            value = value >> 4;
            shift -= 4;
            // process later compares mode with 0xf to choose between scanning nested records and
            // ending.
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
            // The next frame also gets the body length, which process uses to bound and skip the
            // record.
            cursor.records[cursor.depth + 1].length = length;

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
        cur.handler.visitCountedContainer(cur.records[cur.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cur) throws java.io.IOException {
        ctx = cur;
        cur.handler.endCountedContainer(cur.records[cur.depth].index);
    }

    @Override
    public final void writeData() throws java.io.IOException {
        int shift = 0;
        int value = 0;

        // The casts below need the stream to be a WritableStream, else ClassCastException.
        stream.setPosition(startPos);
        value |= (version << shift);
        shift += 4;

        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(value & 0xFF));
            value = value >>> 8;
            shift -= 8;
        }

        // The version nibble left in value becomes the low 4 bits of the first written byte; shift
        // 16 flushes two bytes.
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
        // Negative keeps the state loop running; 0 or more ends the call.
        int result = -1;
        ParseFrame currentFrame = cursor.records[cursor.depth];
        currentFrame.dirty = false;

        while (result < 0) {
            switch (currentFrame.state) {

            case 0: // END
                // The 8 counts the header bytes, so the parent resumes right after this record;
                // length 24 gives startOffset + 32.
                cursor.records[cursor.depth - 1].stream.setPosition(
                cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
                result = 0;
                break;

            default: // illegal state
                cursor.records[cursor.depth].state = 0;
                break;

            case 1:

            case 2: // only containers (version 0xf) are scanned for nested records; anything else ends here

                // The mark and the count reset let case 4 bound the body and count nested records
                // from 0, with the outer count saved.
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
                // Entered after a nested record returns; counts it and falls through.
                currentFrame.count++;

            case 4: // while the stream has more and is less than the repeating record length, process another record
                // Stops when the bytes read since the mark reach length, or when hasMore reports
                // no more input.
                if ( Ppt8StreamHandler.hasMore(cursor.parentTransform, currentFrame.stream) && (currentFrame.stream.getPosition() - currentFrame.markPosition <
                cursor.records[cursor.depth].length) ) {
                    currentFrame.state = 3;
                    result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
                    break;
                }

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
            CountedContainer o = (CountedContainer) super.clone();
            o.ctx = null;
            return o;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
