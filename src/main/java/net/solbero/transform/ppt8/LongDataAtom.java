package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for an atom with six uint32 fields after the header; count sets how many value entries
 * follow.
 */
public final class LongDataAtom implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;

    // short record header
    public int version;
    public int instance;
    public int recordType;
    public int dataLength;

    // atom layout
    public long min;
    public long max;
    public long step;
    public long limit;
    public long offset;
    public long count;

    // implementation attributes
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPos;

    public LongDataAtom(Ppt8Transform transform) {
        this.transform = transform;
    }

    /**
     * Without a transform this handler leaves the field null, so anything reaching through it must
     * come from elsewhere.
     */
    public LongDataAtom() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            // The stream is taken from the current frame, so the cursor must already sit at the
            // header start when read is called.
            final Object theStream = context.records[context.depth].stream;

            // short record header
            stream = (RandomAccessReader) theStream;
            // remember this
            startPos = stream.getPosition();
            int tempField;
            int outField;
            int shiftCount;

            // bits 0-3 version [0,4]
            outField = 0;
            // Header fields are packed little-endian: the first byte holds version in its low four
            // bits and the low four bits of instance in its high four.
            shiftCount = 0;
            tempField = 0;
            while (shiftCount < 4) {
                tempField = ((stream.getUnsignedByte() & 0xff) << shiftCount);
                outField = outField | tempField;
                shiftCount += 8;
            }
            // Example: a first byte of 0x3F gives version 15 and leaves 0x3 as the low instance
            // bits.
            version = ((outField >>>= 0) & 15);
            outField = outField >>> 4;
            shiftCount -= 4;
            // bits 4-15 instance [0,12]
            while (shiftCount < 12) {
                tempField = ((stream.getUnsignedByte() & 0xff) << shiftCount);
                outField = outField | tempField;
                shiftCount += 8;
            }
            // Example: bytes 0x3F then 0x12 give instance 0x123.
            instance = ((outField >>>= 0) & 4095);
            outField = outField >>> 12;
            shiftCount -= 12;
            // field 4: uint16 recordType
            // 16 bits, unconsumed bits in outField: 0
            recordType = stream.getUnsignedShort() & 0xffff;
            // field 5: int32 dataLength
            // 32 bits, unconsumed bits in outField: 0
            dataLength = stream.getInt();
            // The child frame gets the length here; the final skip and the skip handler both
            // depend on it.
            context.records[context.depth + 1].length = dataLength;
            // field 6: uint32 min
            // 32 bits, unconsumed bits in outField: 0
            min = stream.getUnsignedInt();
            // field 7: uint32 max
            // 32 bits, unconsumed bits in outField: 0
            max = stream.getUnsignedInt();
            // field 8: uint32 step
            // 32 bits, unconsumed bits in outField: 0
            step = stream.getUnsignedInt();
            // field 9: uint32 limit
            // 32 bits, unconsumed bits in outField: 0
            limit = stream.getUnsignedInt();
            // field 10: uint32 offset
            // 32 bits, unconsumed bits in outField: 0
            offset = stream.getUnsignedInt();
            // field 11: uint32 count
            // 32 bits, unconsumed bits in outField: 0
            count = stream.getUnsignedInt();
            // Count becomes the child frame's totalLength, which process compares its loop counter
            // against.
            context.records[context.depth + 1].totalLength = count;
        } catch (IOException ioe) {
            // Read failures are rethrown with the cursor description so the failing record can be
            // located.
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public void postRead(RecordCursor context) throws IOException {
    }

    /**
     * Writing goes back to startPos and rewrites the header and the six uint32 fields in the same
     * order as read.
     */
    @Override
    public final void writeData() throws IOException {
        // short record header
        stream.setPosition(startPos);
        int tempField;
        int outField;
        int shiftCount;

        // bits 0-3 version [0,4]
        outField = 0;
        shiftCount = 0;
        // Version is not masked, so a value above 15 spills into the instance bits of the first
        // byte.
        int value = version;
        // 4 bits, unconsumed bits in value: 0
        outField = (outField |= (((value)) << shiftCount));
        shiftCount += 4;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outField & 255));
            outField = outField >>> 8;
            shiftCount -= 8;
        }
        tempField = 0;
        // bits 4-15 instance [0,12]
        value = instance;
        // 12 bits, unconsumed bits in value: 0
        tempField = value;
        // Instance is shifted up by the four bits still held, making 16 bits that the loop writes
        // as two bytes.
        tempField = tempField << shiftCount;
        outField = outField | tempField;
        shiftCount += 12;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (outField & 255));
            outField = outField >>> 8;
            shiftCount -= 8;
        }
        tempField = 0;
        // field 4: uint16 recordType
        // 16 bits, unconsumed bits in outField: 0
        tempField = recordType;
        ((WritableStream) stream).putUnsignedShort(tempField);
        // field 5: int32 dataLength
        // 32 bits, unconsumed bits in outField: 0
        value = dataLength;
        // 32 bits, unconsumed bits in value: 0
        tempField = value;
        ((WritableStream) stream).putInt(tempField);
        // field 6: uint32 min
        // 32 bits, unconsumed bits in outField: 0
        ((WritableStream) stream).putUnsignedInt(min);
        // field 7: uint32 max
        // 32 bits, unconsumed bits in outField: 0
        ((WritableStream) stream).putUnsignedInt(max);
        // field 8: uint32 step
        // 32 bits, unconsumed bits in outField: 0
        ((WritableStream) stream).putUnsignedInt(step);
        // field 9: uint32 limit
        // 32 bits, unconsumed bits in outField: 0
        ((WritableStream) stream).putUnsignedInt(limit);
        // field 10: uint32 offset
        // 32 bits, unconsumed bits in outField: 0
        ((WritableStream) stream).putUnsignedInt(offset);
        // field 11: uint32 count
        // 32 bits, unconsumed bits in outField: 0
        ((WritableStream) stream).putUnsignedInt(count);
    }

    /**
     * Copies this record without its cursor.
     **/
    @Override
    public final Object clone() {
        try {
            final LongDataAtom retVal = (LongDataAtom) (super.clone());
            // The cursor is dropped so the copy is not tied to the parse state of the original.
            retVal.context = null;
            return retVal;
        } catch (CloneNotSupportedException cnse) {
            // this should never happen!
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.visitLongDataAtom(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        // Detach removes the handler under the same frame index that attach used.
        context.handler.endLongDataAtom(context.records[context.depth].index);
    }

    /**
     * This state machine runs the value handler totalLength times and then skips whatever body is
     * left.
     */
    @Override
    public final int process(RecordCursor context) throws IOException {
        int retVal = -1;
        ParseFrame currentFrame = context.records[context.depth];
        currentFrame.dirty = false;
        while (retVal < 0) {
            switch (currentFrame.state) {
                case STATE_TERMINAL:
                    // set the parent position to the end of
                    // this frame
                    context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
                    return (0);
                case STATE_PREAMBLE:
                case STATE_LOOP:
                case STATE_SKIP_LIST: {
                    // The frame's depth field is reused to hold the outer count while this loop
                    // runs, and it is put back before the skip.
                    currentFrame.depth = currentFrame.count;
                    currentFrame.count = 0;
                    currentFrame.state = STATE_CHECK_COUNT;
                    continue;
                }
                case STATE_EXEC_ENTRY_FOUR:
                    // The counter goes up only after a value entry returns, so it counts finished
                    // entries.
                    currentFrame.count++;
                    break;
                case STATE_CHECK_COUNT:
                    break;
                case STATE_SKIP_CURRENT: {
                    currentFrame.state = STATE_TERMINAL;
                    // Selector 197 skips the remaining body bytes. Example: length 40, with the
                    // stream 30 bytes past the parent's startOffset, skips 40 + 8 - 30 = 18.
                    retVal = context.setCurrentHandlerWithCount(197,
                            context.parentTransform.rawBlock,
                            (int) (context.records[context.depth].length + 8 -
                            (context.records[context.depth].stream.getPosition() -
                                    context.records[context.depth - 1].startOffset)));
                    continue;
                }
                default:
                    // unknown state: end this frame
                    context.records[context.depth].state = STATE_TERMINAL;
                    continue;
            }
            // The loop ends when the counter equals totalLength, so a count of 0 runs no value
            // entries; the comparison needs an exact match.
            if (currentFrame.count == context.records[context.depth].totalLength) {
                currentFrame.count = currentFrame.depth;
                currentFrame.state = STATE_SKIP_CURRENT;
                continue;
            }
            currentFrame.state = STATE_EXEC_ENTRY_FOUR;
            // get the handler to execute the request
            retVal = context.setCurrentHandler(196,
                    context.parentTransform.stringHolder);
        }
        return (retVal);
    }

    /**
     * 0 terminal
     **/
    static final short STATE_TERMINAL = 0;
    /**
     * 1 preamble
     **/
    static final short STATE_PREAMBLE = 1;
    /**
     * 2 loop
     **/
    static final short STATE_LOOP = 2;
    /**
     * 3 skip list
     **/
    static final short STATE_SKIP_LIST = 3;
    /**
     * 4 exec entry four
     **/
    static final short STATE_EXEC_ENTRY_FOUR = 4;
    /**
     * 5 check count
     **/
    static final short STATE_CHECK_COUNT = 5;
    /**
     * 6 skip current
     **/
    static final short STATE_SKIP_CURRENT = 6;
}
