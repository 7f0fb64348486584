/*
 * Decodes and rewrites an 8-byte record header: a 16-bit word taken low byte first, holding a
 * 4-bit version and a 12-bit instance, then a 16-bit record type and a 32-bit body length. read
 * takes the header from the current frame's stream, records its start, and passes version and
 * length to the next-level frame as its mode and length. writeData later seeks back there and
 * writes the same fields in order, so read must come first. attach and detach notify the cursor's
 * handler. process either skips the body or dispatches the stream handler until the body length is
 * used up, then moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RepeatAtom implements Cloneable, DataWriter, RecordHandler {
    /**
     * Set by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final Ppt8Transform transform;

    // short record header
    public int version;
    /**
     * Taken from the upper 12 bits of the first header word, so after read it is in 0..4095.
     */
    public int instance;
    public int recordType;
    /**
     * Body length in bytes, not counting the 8-byte header; read also copies it to the next frame,
     * where process uses it to locate the record's end.
     */
    public int dataLength;

    // wrapper flags
    public short depth;
    /**
     * read sets this to true for any version other than 15 and to false for 15; depth becomes 1
     * only in the true case and otherwise keeps its earlier value.
     */
    public boolean hasChildren;

    // implementation attributes
    public RecordCursor context;
    /**
     * writeData casts this to WritableStream, so rewriting needs a stream that is both readable
     * and writable.
     */
    public RandomAccessReader stream;
    /**
     * Offset of the header's first byte, kept so writeData can overwrite the header in place.
     */
    public long startPos;

    public RepeatAtom(Ppt8Transform transform) {
        this.transform = transform;
    }

    public RepeatAtom() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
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
            shiftCount = 0;
            tempField = 0;
            // Runs once: one byte brings in 8 bits, the low 4 become version and 4 stay buffered
            // for instance.
            while (shiftCount < 4) {
                tempField = ((stream.getUnsignedByte() & 0xff) << shiftCount);
                outField = outField | tempField;
                shiftCount += 8;
            }
            // Example: a first byte of 0x2F yields version 15 and leaves 0x2 buffered.
            version = ((outField >>>= 0) & 15);
            outField = outField >>> 4;
            shiftCount -= 4;
            // The next-level frame takes the version as its mode, which process compares with 15.
            context.records[context.depth + 1].mode = version;
            // bits 4-15 instance [0,12]
            while (shiftCount < 12) {
                // A second byte shifted above the buffered bits completes the instance: buffered
                // 0x2 and byte 0x01 give 0x12, so instance is 18; shiftCount returns to 0 before
                // the byte-aligned fields.
                tempField = ((stream.getUnsignedByte() & 0xff) << shiftCount);
                outField = outField | tempField;
                shiftCount += 8;
            }
            instance = ((outField >>>= 0) & 4095);
            outField = outField >>> 12;
            shiftCount -= 12;
            // field 4: uint16 recordType
            // 16 bits, unconsumed bits in outField: 0
            recordType = stream.getUnsignedShort() & 0xffff;
            // field 5: int32 dataLength
            // 32 bits, unconsumed bits in outField: 0
            dataLength = stream.getInt();
            // process adds 8 to this length, for the header, when it jumps to the record's end.
            context.records[context.depth + 1].length = dataLength;
            if (version != 15) {
                depth = 1;
                hasChildren = true;
            } else {
                hasChildren = false;
            }
        } catch (IOException ioe) {
            // Read failures are rethrown as TransformException tagged with the cursor's
            // description.
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public void postRead(RecordCursor context) throws IOException {
    }

    /**
     * Seeks to startPos and rewrites the header in the layout read decodes; read must already have
     * set stream and startPos.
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
        int value = version;
        // 4 bits, unconsumed bits in value: 0
        outField = (outField |= (((value)) << shiftCount));
        // Version alone fills only 4 bits, so the flush loop below does not run until instance is
        // added.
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
        // Instance goes above the version bits: version 15 and instance 18 give 15 | 288 = 303,
        // that is 0x12F.
        tempField = tempField << shiftCount;
        outField = outField | tempField;
        shiftCount += 12;
        // shiftCount is now 16, so two bytes go out, 0x2F then 0x01, the same bytes read takes in.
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
        if (hasChildren) {
        }
    }

    /**
     * Copies this record without its cursor.
     **/
    @Override
    public final Object clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares stream and transform; only
            // the cursor is dropped.
            final RepeatAtom retVal = (RepeatAtom) (super.clone());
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
        // The record keeps the cursor, then reports itself to the handler under this frame's
        // index.
        context.handler.visitRepeatAtom(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endRepeatAtom(context.records[context.depth].index);
    }

    @Override
    public final int process(RecordCursor context) throws IOException {
        // A negative retVal keeps the state machine stepping within this call; the first
        // non-negative dispatch result, or 0 at the terminal state, is returned.
        int retVal = -1;
        ParseFrame currentFrame = context.records[context.depth];
        currentFrame.dirty = false;
        while (retVal < 0) {
            switch (currentFrame.state) {
                // Example: a parent startOffset of 100 and a length of 24 put the parent stream at
                // 100 + 24 + 8 = 132.
                case STATE_TERMINAL:
                    // set the parent position to the end of
                    // this frame
                    context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
                    return (0);
                case STATE_PLAIN_DATA:
                case STATE_REPEATING_DATA: {
                    // Only mode 15 walks the body; any other mode goes straight to the terminal
                    // state without reading it.
                    if (context.records[context.depth].mode != 15) {
                        currentFrame.state = STATE_TERMINAL;
                        continue;
                    }
                    // Marks where the body starts and zeroes count for the loop, saving the
                    // earlier count so it can be restored when the loop ends.
                    currentFrame.markPosition = currentFrame.stream.getPosition();
                    currentFrame.savedCount = currentFrame.count;
                    currentFrame.count = 0;
                    currentFrame.state = STATE_CHECK_LOOP;
                    continue;
                }
                case STATE_COUNTED_LOOP:
                    // Reached when process is called again after a dispatch, so count tallies the
                    // child dispatches that have finished.
                    currentFrame.count++;
                // fall through
                case STATE_CHECK_LOOP: {
                    // The loop ends when no more data remains or the bytes used since the mark
                    // reach the length: mark 200, length 16, position 216 ends it.
                    if ((!Ppt8StreamHandler.hasMore(context.parentTransform, currentFrame.stream)) || (currentFrame.stream.getPosition() - currentFrame.markPosition >= context.records[context.depth].length)) {
                        currentFrame.count = currentFrame.savedCount;
                        currentFrame.state = STATE_TERMINAL;
                        continue;
                    }
                    break;
                }
                case STATE_EXEC_ENTRY_THREE:
                    break;
                default:
                    // unknown state: end this frame
                    context.records[context.depth].state = STATE_TERMINAL;
                    continue;
            }
            // get the handler to execute the request
            currentFrame.state = STATE_COUNTED_LOOP;
            // The state is set to COUNTED_LOOP before dispatching, so the next call counts this
            // child and checks the bound again.
            retVal = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
        }
        return (retVal);
    }

    /**
     * 0 terminal
     **/
    static final short STATE_TERMINAL = 0;
    /**
     * 1 plain data
     **/
    static final short STATE_PLAIN_DATA = 1;
    /**
     * 2 repeating data
     **/
    static final short STATE_REPEATING_DATA = 2;
    /**
     * 3 counted loop
     **/
    static final short STATE_COUNTED_LOOP = 3;
    /**
     * 4 check loop
     **/
    static final short STATE_CHECK_LOOP = 4;
    /**
     * 5 exec entry three
     **/
    static final short STATE_EXEC_ENTRY_THREE = 5;
}
