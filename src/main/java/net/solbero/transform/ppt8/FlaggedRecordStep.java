/*
 * Parses and rewrites an 8-byte record header (4-bit type, 12-bit count, 16-bit id, 32-bit length)
 * and, for type 15 records, walks the body as a sequence of child records. read passes the type
 * and the length to the next-deeper frame as its mode and length. process, which reads those
 * values at its own depth, uses them to decide whether to loop over children and how far to skip.
 * writeData seeks back to the recorded offset and re-emits the header, so read must come first.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlaggedRecordStep implements Cloneable, DataWriter, RecordHandler {

    public int type;
    public int count;
    public int id;
    public int length;
    public short kind;
    /**
     * False only when type is 15; set during read.
     */
    public boolean hasData;

    public RecordCursor context;
    public RandomAccessReader stream;
    final Ppt8Transform transform;
    public long startPosition;

    public FlaggedRecordStep() {
        this.transform = null;
    }

    public FlaggedRecordStep(Ppt8Transform transform) {
        this.transform = transform;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {
        int val = 0;
        int bits = 0;
        try {
            this.stream = context.records[context.depth].stream;
            this.startPosition = this.stream.getPosition();
            // 4-bit type and 12-bit count are packed little-endian into the first two bytes
            for (bits = 0; bits < 4; bits += 8) {
                val |= stream.getUnsignedByte() << bits;
            }
            this.type = val & 15;
            val = val >> 4;
            bits = bits - 4;
            // The type is copied into the child frame's mode, which process checks in states 1 and
            // 2.
            context.records[context.depth + 1].mode = this.type;
            for (; bits < 12; bits += 8) {
                val |= stream.getUnsignedByte() << bits;
            }
            this.count = val & 4095;
            val = val >> 12;
            bits = bits - 12;
            this.id = stream.getUnsignedShort();
            this.length = stream.getInt();
            context.records[context.depth + 1].length = this.length;
            // For type 15, kind is not assigned and keeps whatever value it already had.
            if (this.type != 15) {
                this.kind = 1;
                this.hasData = true;
            } else {
                this.hasData = false;
            }
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void postRead(RecordCursor context) throws IOException {
    }

    @Override
    public final void writeData() throws IOException {
        int val = 0;
        int bits = 0;
        // Overwrites the header at the offset read recorded; stream must also be a WritableStream.
        this.stream.setPosition(this.startPosition);
        val |= this.type << bits;
        bits += 4;
        while (bits >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (val & 255));
            val = val >>> 8;
            bits -= 8;
        }
        val |= this.count << bits;
        bits += 12;
        while (bits >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (val & 255));
            val = val >>> 8;
            bits -= 8;
        }
        ((WritableStream) this.stream).putUnsignedShort(this.id);
        ((WritableStream) this.stream).putInt(this.length);
        if (this.hasData) {
        }
    }

    @Override
    public final void attach(RecordCursor context) throws IOException {
        this.context = context;
        // The handler must be non-null here.
        context.handler.visitFlaggedRecordStep(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endFlaggedRecordStep(context.records[context.depth].index);
    }

    @Override
    public final Object clone() {
        try {
            final FlaggedRecordStep clone = (FlaggedRecordStep) super.clone();
            // A shallow copy, apart from context, which is cleared.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final int process(RecordCursor streamContext) throws IOException {
        int response = -1;
        final ParseFrame frame = streamContext.records[streamContext.depth];
        frame.dirty = false;
        // state machine: container records (type 15) hand each child to the idle handler until the body is consumed
        while (response < 0) {
            // Loops until a state sets response to zero or more. The state lives in the frame, so
            // a later call to process resumes where this one handed off.
            switch (frame.state) {
                case 0: {
                    // Every path ends here: the parent stream is positioned past the header and
                    // body, and 0 is returned.
                    streamContext.records[streamContext.depth - 1].stream.setPosition(streamContext.records[streamContext.depth - 1].startOffset + (streamContext.records[streamContext.depth].length + 8));
                    response = 0;
                    break;
                }
                case 1:
                case 2: {
                    // A non-container record skips the child walk and finishes through state 0 on
                    // the next pass.
                    if (streamContext.records[streamContext.depth].mode != 15) {
                        frame.state = 0;
                        break;
                    }
                    // Remembers where the body starts and parks the frame's count so the count can
                    // tally children.
                    frame.markPosition = frame.stream.getPosition();
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;
                }
                // Reached when process resumes after a child was handled; counts that child and
                // falls through to the end check.
                case 3: {
                    final ParseFrame parseFrame = frame;
                    ++parseFrame.count;
                }
                case 4: {
                    // Stops when the stream has no more data or the bytes consumed since
                    // markPosition reach the length. Example: length 20 with two 10-byte children;
                    // after the second child the offset is 20 and count is 2, then the saved count
                    // is restored and state 0 finishes.
                    if (!Ppt8StreamHandler.hasMore(streamContext.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= streamContext.records[streamContext.depth].length) {
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        break;
                    }
                }
                case 5: {
                    // State 3 is set before handing off, so the next call counts the finished
                    // child; a negative response loops straight into state 3.
                    frame.state = 3;
                    response = streamContext.setCurrentHandler(5, streamContext.parentTransform.ppt8StreamHandler);
                    break;
                }
                default: {
                    // An unknown state resets to 0, which then seeks and returns on the next pass.
                    streamContext.records[streamContext.depth].state = 0;
                    break;
                }
            }
        }
        return response;
    }
}
