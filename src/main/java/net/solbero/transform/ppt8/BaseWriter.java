/*
 * Decodes one record header from the stream of the cursor's current frame into public fields. It
 * can write those fields back over the same bytes, and it steps the cursor through the record's
 * child records. read must run before writeData, because read captures the stream and start
 * position. read also stores the version and the body length in the frame one level deeper.
 * process reads them as mode and length from the frame at the cursor's depth when it runs, and
 * hands each child to the transform's ppt8StreamHandler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
Reads and rewrites a record header and, when the record's version is 0xf,
walks the child records that follow it.
*/
public final class BaseWriter implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;
    // header values ...
    public int version;
    /**
     * Twelve bits, 0 to 0xfff: the upper four bits of the first header byte followed by all eight
     * bits of the second.
     */
    public int instance;
    public int recordType;
    /**
     * Signed as read by getInt, so a stored length of 0x80000000 or more comes out negative.
     */
    public int recordLength;
    /**
     * read sets this to 1 only when version is not 0xf; otherwise read leaves it as it was.
     */
    public short nextStep;
    public boolean isContainer;
    /**
     * The cursor last passed to attach or detach; clone clears it.
     */
    public RecordCursor owner;
    public RandomAccessReader stream;
    /**
     * Stream position where read began, so writeData overwrites exactly the bytes read consumed.
     */
    public long startPosition;

    public BaseWriter(Ppt8Transform transform) {
        this.transform = transform;
    }

    public BaseWriter() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor rp) throws IOException {
        try {
            stream = rp.records[rp.depth].stream;
            startPosition = stream.getPosition();
            // Bits collect low-first. The first loop runs once, reading a byte at shift 0 and
            // leaving bitPosition at 8. The low nibble becomes version, and dropping it leaves
            // bitPosition at 4, so the second loop reads one byte at shift 4. For bytes 0x2F 0x01
            // this gives version 0xF and instance 0x2 | (0x01 << 4) = 0x012.
            int tagBits = 0;
            int bitPosition = 0;
            for ( ; bitPosition < 4; bitPosition += 8) {
                tagBits |= ((int)stream.getUnsignedByte()) << bitPosition;
            }
            version = tagBits & 0xf;
            tagBits >>= 4;
            bitPosition -= 4;

            // Stored in the frame one level down before the rest of the header is read; process
            // tests it there as mode.
            rp.records[rp.depth + 1].mode = version;

            for ( ; bitPosition < 12; bitPosition += 8) {
                tagBits |= ((int)stream.getUnsignedByte()) << bitPosition;
            }
            instance = tagBits & 0xfff;
            tagBits >>= 12;
            bitPosition -= 12;

            // Type and length follow the two tag bytes, making an 8-byte header; this is the 8
            // that process adds when it skips a record.
            recordType = stream.getUnsignedShort();
            recordLength = stream.getInt();
            // The body length also goes to the next frame, where process uses it both to bound the
            // child walk and to skip past the record.
            rp.records[rp.depth + 1].length = recordLength;

            if (version != 0xf) {
                nextStep = 1;
                isContainer = true;
            } else {
                isContainer = false;
            }
        } catch (IOException e) {
            // A failed read is rethrown with the cursor's description, so the error shows where in
            // the record tree it happened.
            throw new TransformException(rp.toString(), e);
        }
    }

    /**
     * The stream read used must also be a WritableStream, or the casts below throw
     * ClassCastException.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPosition);
        int tagBits = 0;
        int bitPosition = 0;

        tagBits |= version << bitPosition;
        bitPosition += 4;
        while (bitPosition >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(tagBits & 0xff));
            tagBits >>>= 8;
            bitPosition -= 8;
        }
        // With version in bits 0-3 no byte is complete yet. Adding instance at shift 4 brings
        // bitPosition to 16, so this loop writes two bytes, low byte first, matching the two bytes
        // read consumed.
        tagBits |= instance << bitPosition;
        bitPosition += 12;
        while (bitPosition >= 8) {
            ((WritableStream)stream).putUnsignedByte(
                (short)(tagBits & 0xff));
            tagBits >>>= 8;
            bitPosition -= 8;
        }

        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(recordLength);
        if (isContainer) {
        }
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares transform and stream; owner is
     * cleared so the copy is not tied to the original's cursor.
     */
    @Override
    public final Object clone() {
        try {
            final BaseWriter result = (BaseWriter)super.clone();
            result.owner = null;
            return result;
        } catch (CloneNotSupportedException e) {
            // can't happen...
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(RecordCursor rp) throws IOException {
    }

    /**
     * Reports the start of this record to the cursor's handler under the current frame's index;
     * detach sends the matching end call.
     */
    @Override
    public final void attach(RecordCursor rp) throws IOException {
        owner = rp;
        rp.handler.visitBaseWriter(rp.records[rp.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor rp) throws IOException {
        owner = rp;
        rp.handler.endBaseWriter(rp.records[rp.depth].index);
    }

    /**
     * Steps the current frame's state until a step yields a non-negative result. States 5 and 4
     * with data left start the next child, 1 and 2 begin the walk, 3 counts a finished child, 0
     * leaves the record, and any other state is reset to 0.
     */
    @Override
    public final int process(RecordCursor rp) throws IOException {
        int result = -1;
        ParseFrame frame = rp.records[rp.depth];
        frame.dirty = false;
        while (result < 0) {
            switch (frame.state) {
            case 5:
                break;
            default:
                rp.records[rp.depth].state = 0;
                continue;
            case 0:
                // The parent's stream moves to its startOffset plus the 8-byte header plus this
                // record's length: startOffset 100 and length 40 give 148. The result 0 then ends
                // the loop.
                rp.records[rp.depth - 1].stream.setPosition(
                       rp.records[rp.depth - 1].startOffset +
                       (rp.records[rp.depth].length + 8));
                result = 0;
                continue;
            case 1:
            case 2:
                // A record whose mode is not 0xf has no children walked and goes straight to the
                // exit step.
                if (rp.records[rp.depth].mode != 0xf) {
                    frame.state = 0;
                    continue;
                }
                // markPosition anchors the length check in state 4. The frame's old count is saved
                // so children are counted from 0, and the old value is restored when the walk
                // ends.
                frame.markPosition = frame.stream.getPosition();
                frame.savedCount = frame.count;
                frame.count = 0;
                frame.state = 4;
                continue;
            case 3:
                frame.count++;
                // fall through
            case 4:
                // The walk stops when the stream has no more data or the bytes consumed since
                // markPosition reach the record's length; with length 0 it stops before the first
                // child.
                if (!Ppt8StreamHandler.hasMore(rp.parentTransform, frame.stream) ||
                    frame.stream.getPosition() - frame.markPosition >=
                    rp.records[rp.depth].length
                ) {
                    frame.count = frame.savedCount;
                    frame.state = 0;
                    continue;
                }
            }
            // State 3 is stored before the hand-off, so when this frame runs again the finished
            // child is counted and the bound is rechecked.
            frame.state = 3;
            result = rp.setCurrentHandler(5, rp.parentTransform.ppt8StreamHandler);
        }
        return result;
    }
}
