/*
 * Reads and rewrites an 8-byte record header (4-bit kind, 12-bit index, 16-bit count, 32-bit
 * length) and steps through the record's body one child at a time. read stores kind and length on
 * the next-deeper frame, writeData seeks back and rewrites the header in place, and attach and
 * detach report the record to the cursor's handler. process keeps its progress in the current
 * frame's state. With mode 15 it dispatches each child to the stream handler and counts it until
 * the body length is consumed or the stream runs out. It then moves the parent stream past the
 * record and returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SequenceRecord implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;

    public int kind;
    public int index;
    public int recordCount;
    public int length;
    /**
     * Set to 1 only for kinds other than 15; otherwise read leaves it unchanged.
     */
    public short skipCount;
    public boolean hasChildren;

    /**
     * Cursor from the latest attach or detach; clone clears it.
     */
    public RecordCursor parentContext;
    public RandomAccessReader stream;
    /**
     * Header position used by writeData to rewrite in place.
     */
    public long startOffset;

    public SequenceRecord(final Ppt8Transform transform) {
        this.transform = transform;
    }

    public SequenceRecord() {
        transform = null;
    }

    @Override
    public void postRead(final RecordCursor context) throws IOException {
    }

    @Override
    public final void read(final RecordCursor context) throws IOException {
        try {
            stream = context.records[context.depth].stream;
            startOffset = stream.getPosition();
            // unpack the 4-bit and 12-bit header fields, least significant bits first
            int shift = 0;
            int bits = 0;
            while (shift < 4) {
                bits |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            kind = bits & 0xf;
            bits >>= 4;
            shift -= 4;
            // The kind is handed on as the next-deeper frame's mode; process walks the body only
            // when that mode is 15.
            context.records[context.depth + 1].mode = kind;
            while (shift < 12) {
                bits |= stream.getUnsignedByte() << shift;
                shift += 8;
            }
            index = bits & 0xfff;
            bits >>= 12;
            shift -= 12;
            recordCount = stream.getUnsignedShort();
            length = stream.getInt();
            context.records[context.depth + 1].length = length;
            // Kind 15 gives hasChildren false; every other kind gives true and a skipCount of 1.
            if (kind != 15) {
                skipCount = 1;
                hasChildren = true;
            } else {
                hasChildren = false;
            }
        } catch (final IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * Rewrites only the 8 header bytes; needs read first and a reader that is also a
     * WritableStream.
     */
    @Override
    public final void writeData() throws IOException {
        int shift = 0;
        int bits = 0;
        stream.setPosition(startOffset);
        bits |= kind << shift;
        shift += 4;
        // Never runs: only kind's 4 bits are pending, so both header bytes are written in the next
        // loop.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
            bits >>>= 8;
            shift -= 8;
        }
        bits |= index << shift;
        shift += 12;
        // Runs twice: kind 15 with index 18 writes 0x2F, then 0x01.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
            bits >>>= 8;
            shift -= 8;
        }
        ((WritableStream) stream).putUnsignedShort(recordCount);
        ((WritableStream) stream).putInt(length);
        if (hasChildren) {
        }
    }

    /**
     * Shallow copy sharing stream and startOffset; only parentContext is cleared.
     */
    @Override
    public final Object clone() {
        try {
            final SequenceRecord o = (SequenceRecord) super.clone();
            o.parentContext = null;
            return o;
        } catch (final CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(final RecordCursor context) throws IOException {
        this.parentContext = context;
        // Uses the current frame's index, not the index field read from the header.
        context.handler.visitSequenceRecord(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        this.parentContext = context;
        context.handler.endSequenceRecord(context.records[context.depth].index);
    }

    /**
     * Returns 0 when the record is done, or the non-negative value from setCurrentHandler when a
     * child takes over; the frame keeps the state, so a later call resumes at state 3.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {
        int result = -1;
        final ParseFrame branch = context.records[context.depth];
        branch.dirty = false;
        // Negative result means keep going: for mode 15 a first call runs state 1, then 4, then 5
        // before it returns.
        while (result < 0) {
            switch (branch.state) {
                default: {
                    // Unknown states are reset to 0, ending the record on the next pass.
                    context.records[context.depth].state = 0;
                    break;
                }
                case 0: {
                    // Moves the parent stream past the 8-byte header and the body.
                    context.records[context.depth - 1].stream.setPosition((context.records[context.depth - 1].startOffset + (8 + context.records[context.depth].length)));
                    result = 0;
                    break;
                }
                case 3: {
                    // On resuming after a dispatched child, counts it and falls through to the end
                    // check.
                    branch.count++;
                }
                case 4: {
                    // Stops when the stream is exhausted or the bytes consumed since markPosition
                    // reach the frame length; with a mark of 200 and a length of 30 it stops at
                    // 230.
                    if (!Ppt8StreamHandler.hasMore(context.parentTransform, branch.stream) || ((branch.stream.getPosition() - branch.markPosition) >= context.records[context.depth].length)) {
                        // Restores the outer count saved in state 1 or 2; result stays negative,
                        // so state 0 runs next pass.
                        branch.count = branch.savedCount;
                        branch.state = 0;
                        break;
                    }
                }
                case 5: {
                    // State 3 is set first so the next call counts this child; a negative handler
                    // result also loops into state 3.
                    branch.state = 3;
                    result = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
                    break;
                }
                case 1:
                case 2: {
                    // Modes other than 15 skip the body whole by length.
                    if (context.records[context.depth].mode != 15) {
                        branch.state = 0;
                        break;
                    }
                    // Records where the body starts and saves the outer count, restarting the
                    // child count at 0.
                    branch.markPosition = branch.stream.getPosition();
                    branch.savedCount = branch.count;
                    branch.count = 0;
                    branch.state = 4;
                    break;
                }
            }
        }
        return result;
    }
}
