/*
 * Reads six bytes, unsigned shorts index, size and flags, and sets size as the next frame's length
 * before flags is read. writeData rewrites all three at the saved start position. handle sets the
 * parent stream past the record by adding size plus 4 to the parent frame's position, so the two
 * bytes of flags fall inside the size-counted span.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SizedTripleRangeRecord implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Fields with auto-pos
    public int index;
    public int size;
    public int flags;
    
    // Aux data
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public SizedTripleRangeRecord(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public SizedTripleRangeRecord() {
        transform = null;
    }
    
    // Transform Driver
    
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            index = stream.getUnsignedShort();
            size = stream.getUnsignedShort();
            // Set before flags is read. handle later reads this as its frame length and adds only
            // 4 for index and size.
            ctx.frames[ctx.depth + 1].length = size;
            flags = stream.getUnsignedShort();
        } catch (IOException exceptn) {
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        // Rewrites all six bytes in read order at the saved start position; this requires a
        // WritableStream.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(index);
        ((WritableStream) stream).putUnsignedShort(size);
        ((WritableStream) stream).putUnsignedShort(flags);
    }
    
    @Override
    public final Object clone() {
        try {
            SizedTripleRangeRecord copy = (SizedTripleRangeRecord) super.clone();
            // Shallow copy; only context is cleared, and the stream is still shared.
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
        // ctx.handler is called without a null check, so it must be set.
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endSizedTripleRangeRecord(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        // Example: parent position 200 and size 10 give 200 + 10 + 4 = 214. The 2 bytes of flags
        // are part of those 10, not added on top.
        ctx.frames[ctx.depth - 1].stream.setPosition(
            ctx.frames[ctx.depth - 1].position + (ctx.frames[ctx.depth].length + 4));
        return 0;
    }
}
