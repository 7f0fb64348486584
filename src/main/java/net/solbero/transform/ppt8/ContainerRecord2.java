/*
 * Reads and rewrites an 8-byte record header (4-bit kind, 12-bit index, 16-bit count, 32-bit
 * length) and walks the record's body as a run of child records. read passes kind and length to
 * the frame one level deeper, writeData seeks back and rewrites the header in place, and attach
 * and detach report the record to the cursor's handler. process is a resumable state machine whose
 * state lives in the current frame. When the frame's mode is 15 it hands control to the stream
 * handler for each child and counts the children. It stops when the body length is used up or the
 * stream has no more data, then moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ContainerRecord2 implements Cloneable, DataWriter, RecordHandler {
    final Ppt8Transform transform;

    public int kind;
    public int index;
    public int recordCount;
    public int length;
    /**
     * Set to 1 only when kind is not 15; for kind 15 read leaves whatever value it held.
     */
    public short skipCount;
    public boolean hasChildren;

    /**
     * Cursor from the latest attach or detach; cleared in clones.
     */
    public RecordCursor parentContext;
    public RandomAccessReader stream;
    /**
     * Header position that writeData seeks back to before rewriting.
     */
    public long startOffset;

    public ContainerRecord2(final Ppt8Transform transform) {
        this.transform = transform;
    }

    public ContainerRecord2() {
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
            // The kind becomes the mode of the next-deeper frame, which process tests against 15
            // to decide whether the body is walked.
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
     * Writes only the 8 header bytes, over the ones read; needs read first and a stream that is
     * also a WritableStream.
     */
    @Override
    public final void writeData() throws IOException {
        int shift = 0;
        int bits = 0;
        stream.setPosition(startOffset);
        bits |= kind << shift;
        shift += 4;
        // Exits without writing after 4 bits. The nibble is kept in bits and combined with
        // the low bits of index, so both come out as 2 bytes.
        while (shift >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
            bits >>>= 8;
            shift -= 8;
        }
        bits |= index << shift;
        shift += 12;
        // Writes two bytes, kind | (index & 0xf) << 4 and then index >> 4, so kind 15 with index
        // 18 comes out as 0x2F, 0x01.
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
     * Shallow copy: stream and startOffset are shared, and only parentContext is cleared.
     */
    @Override
    public final Object clone() {
        try {
            final ContainerRecord2 o = (ContainerRecord2) super.clone();
            o.parentContext = null;
            return o;
        } catch (final CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(final RecordCursor context) throws IOException {
        this.parentContext = context;
        // Reports the current frame's index rather than the index field read from the header.
        context.handler.visitContainerRecord2(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        this.parentContext = context;
        context.handler.endContainerRecord2(context.records[context.depth].index);
    }

    /**
     * Returns 0 once the record is finished, or a non-negative result from setCurrentHandler when
     * a child takes over; state and counts stay in the frame so the next call resumes where this
     * one stopped.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {
        int result = -1;
        final ParseFrame branch = context.records[context.depth];
        branch.dirty = false;
        // A negative result keeps looping, so states chain within one call; for a frame in state 1
        // with mode other than 15 the passes go 1, then 0.
        while (result < 0) {
            switch (branch.state) {
                default: {
                    // Any unknown state falls back to 0, which skips the rest of the record.
                    context.records[context.depth].state = 0;
                    break;
                }
                case 0: {
                    // Parent start offset plus 8 header bytes plus the body length puts the parent
                    // stream just past this record.
                    context.records[context.depth - 1].stream.setPosition((context.records[context.depth - 1].startOffset + (8 + context.records[context.depth].length)));
                    result = 0;
                    break;
                }
                case 3: {
                    // Reached on resuming after a child was dispatched: counts that child, then
                    // falls through to the end check.
                    branch.count++;
                }
                case 4: {
                    // The walk ends when the stream has no more data or the bytes consumed since
                    // markPosition reach the frame length; with a mark of 200 and a length of 30
                    // it ends at position 230.
                    if (!Ppt8StreamHandler.hasMore(context.parentTransform, branch.stream) || ((branch.stream.getPosition() - branch.markPosition) >= context.records[context.depth].length)) {
                        // Puts back the count saved in state 1 or 2; the break leaves result
                        // negative, so the next pass runs state 0.
                        branch.count = branch.savedCount;
                        branch.state = 0;
                        break;
                    }
                }
                case 5: {
                    // Setting state 3 before dispatch makes the next call count this child; a
                    // negative result from the handler also loops back into state 3.
                    branch.state = 3;
                    result = context.setCurrentHandler(5, context.parentTransform.ppt8StreamHandler);
                    break;
                }
                case 1:
                case 2: {
                    // Only mode 15 walks the body; other modes skip it whole by length.
                    if (context.records[context.depth].mode != 15) {
                        branch.state = 0;
                        break;
                    }
                    // Marks where the body starts and saves the outer count, so this record's
                    // children are counted from 0.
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
