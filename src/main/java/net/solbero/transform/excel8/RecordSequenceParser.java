/*
 * Parses a record with a four-byte header (type, size) followed by a body of sub-records that
 * fills size bytes. read stores size as the next frame's length. handle then runs a state machine
 * that peeks at each sub-record's leading type short, starts a matching child record through the
 * cursor, and counts children in pending. Once the body is used up, a padding record may follow.
 * Finally state 0 moves the parent stream past header and body. handle returns the beginRecord
 * result so the cursor can descend, and is re-entered in state 4 after each child.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RecordSequenceParser implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Fields with auto-pos
    public int type;
    public int size;
    
    // Aux data
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public RecordSequenceParser(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public RecordSequenceParser() {
        transform = null;
    }
    
    // Transform Driver
    
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            type = stream.getUnsignedShort();
            size = stream.getUnsignedShort();
            // handle reads this back as ctx.frames[ctx.depth].length to know where the body ends.
            // For example, size 20 covers the 20 bytes after the 4-byte header.
            ctx.frames[ctx.depth + 1].length = size;
        } catch (IOException exceptn) {
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(type);
        ((WritableStream) stream).putUnsignedShort(size);
    }
    
    @Override
    public final Object clone() {
        try {
            RecordSequenceParser copy = (RecordSequenceParser) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException exc) {
            throw new Error("Can't happen???"); //$NON-NLS-1$
        }
    }
    
    @Override
    public void finish(RecordCursor ctx) throws IOException {
        // Default, no-op
    }
    
    // Event handling
    
    @Override
    public final void enter(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endRecordSequenceParser(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        int result = -1;
        TransformState frame = ctx.frames[ctx.depth];
        // done is cleared on every entry, including re-entries after a child finishes.
        frame.done = false;
        
        // Runs the member state machine until a child record is started or the sequence ends
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    // Skips the 4-byte header plus the body, measured from the parent's position.
                    // For example, position 100 and length 20 give 124. Returning 0 ends the
                    // sequence.
                    ctx.frames[ctx.depth - 1].stream.setPosition(
                        ctx.frames[ctx.depth - 1].position + (ctx.frames[ctx.depth].length + 4));
                    return 0;
                case 1:
                case 2:
                case 3:
                    // Starting states: remember where the body begins and park the outer pending
                    // count in savedBase, so pending can count this record's children from 0.
                    frame.startPosition = frame.stream.getPosition();
                    frame.savedBase = frame.pending;
                    frame.pending = 0;
                    frame.state = 5;
                    break;
                case 4:
                    // Reached on re-entry after a child record finishes: count it, then fall
                    // through into 5 on purpose to test for the end of the body.
                    frame.pending++;
                case 5:
                    // Bytes consumed since startPosition are compared with the body length. At or
                    // past the end, the outer pending is restored and state 11 checks for padding.
                    if (frame.stream.getPosition() - frame.startPosition >= ctx.frames[ctx.depth].length) {
                        frame.pending = frame.savedBase;
                        frame.state = 11;
                    } else
                        frame.state = detectState(ctx);
                    break;
                case 6:
                    // The state is set to 4 before starting the child, because a non-negative
                    // result leaves the loop and the next call must resume at the counter.
                    frame.state = 4;
                    result = ctx.beginRecord(340, ctx.transform.subRecord21Type);
                    break;
                case 7:
                    frame.state = 4;
                    result = ctx.beginRecord(341, ctx.transform.subRecord9Type);
                    break;
                case 8:
                    frame.state = 4;
                    result = ctx.beginRecord(342, ctx.transform.subRecord8Type);
                    break;
                case 9:
                    frame.state = 4;
                    // The limit is the bytes left in the body: length + 4 minus how far the stream
                    // is past the parent's position. For example, length 20, parent at 100 and
                    // stream at 110 give 24 - 10 = 14.
                    result = ctx.beginRecordWithLimit(343, ctx.transform.subRecord19Type, 
                        (int) (ctx.frames[ctx.depth].length + 4 - 
                        (ctx.frames[ctx.depth].stream.getPosition() - ctx.frames[ctx.depth - 1].position)));
                    break;
                case 10:
                    frame.state = 4;
                    result = ctx.beginRecord(344, ctx.transform.nonZeroSubRecordType);
                    break;
                case 0x0B:
                    // When the next data is not zero, the sequence ends with no padding record.
                    // Otherwise a padding record is started, and state 0 finishes on the following
                    // call.
                    if (!PaddingCheckRecord.isZeroAt(ctx.transform, frame.stream)) {
                        frame.pending = frame.savedBase;
                        frame.state = 0;
                    } else {
                        frame.state = 0;
                        result = ctx.beginRecord(345, ctx.transform.paddingType);
                    }
                    break;
                default:
                    // Any unknown state is reset to 0, which ends the sequence on the next pass of
                    // the loop.
                    ctx.frames[ctx.depth].state = 0;
                    break;
            }
        }
        
        return result;
    }
    
    // aux methods
    
    private int detectState(RecordCursor ctx) throws IOException {
        // Maps the peeked type short to the next state: 0x0008 to 8, 0x0009 to 7, 0x0013 to 9,
        // 0x0015 to 6. Any other type goes to 10 if peekNonZeroShort holds, otherwise to 11.
        int nextState = 0;
        
        // peek at type
        long pos = ctx.frames[ctx.depth].stream.getPosition();
        // The type sits at offset 0 of each sub-record. The position is restored afterwards so the
        // child record reads its own header.
        ctx.frames[ctx.depth].stream.setPosition(pos + 0L);
        int peekType = ctx.frames[ctx.depth].stream.getUnsignedShort();
        ctx.frames[ctx.depth].stream.setPosition(pos);
        switch (peekType) {
            case 0x0008:
                return 0x08;
            case 0x0009:
                return 0x07;
            case 0x0013:
                nextState = 0x09;
                break;
            case 0x0015:
                nextState = 0x06;
                break;
        default:
            if (ByteArrayRecord15.peekNonZeroShort(ctx.transform, ctx.frames[ctx.depth].stream)) {
                nextState = 0x0A;
            } else {
                nextState = 0x0B;
            }
        }
        
        return nextState;
    }
    
}
