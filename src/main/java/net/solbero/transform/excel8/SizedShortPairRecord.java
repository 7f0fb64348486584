/*
 * Reads a four-byte header of two unsigned shorts, type and size, and passes size to the next
 * frame as its length. writeData rewrites both shorts at the saved start position. handle moves
 * the parent stream past the header and size body bytes, measured from the parent frame's
 * position, so the body is skipped rather than parsed. enter and exit report the record to the
 * cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SizedShortPairRecord implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Fields with auto-pos
    public int type;
    public int size;
    
    // Aux data
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public SizedShortPairRecord(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public SizedShortPairRecord() {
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
            // Stored one frame deeper; handle later reads it as ctx.frames[ctx.depth].length to
            // compute the skip.
            ctx.frames[ctx.depth + 1].length = size;
        } catch (IOException exceptn) {
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        // Only the four header bytes are rewritten. If size is changed here, the child frame's
        // length set in read is not updated.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(type);
        ((WritableStream) stream).putUnsignedShort(size);
    }
    
    @Override
    public final Object clone() {
        try {
            // Shallow copy that shares the stream but has its cursor reference cleared.
            SizedShortPairRecord copy = (SizedShortPairRecord) super.clone();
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
        // No null check on ctx.handler, so one must be set.
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endSizedShortPairRecord(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        // Skip target = parent position + body length + 4 header bytes. For example, 50 + 12 + 4 =
        // 66. Returning 0 ends handling.
        ctx.frames[ctx.depth - 1].stream.setPosition(
            ctx.frames[ctx.depth - 1].position + (ctx.frames[ctx.depth].length + 4));
        return 0;
    }
}
