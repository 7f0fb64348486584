/*
 * Parses a six-byte header of unsigned shorts index, size and flags, where size becomes the next
 * frame's length. writeData writes all three back in place from the start position captured by
 * read. handle then sets the parent stream to the parent frame's position plus size plus 4,
 * skipping the body. enter and exit pass the record and frame count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SizedTripleRecord implements Cloneable, DataWriter, RecordHandler {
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
    
    public SizedTripleRecord(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public SizedTripleRecord() {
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
            // Written to the deeper frame before flags is read; handle reads it back as
            // ctx.frames[ctx.depth].length.
            ctx.frames[ctx.depth + 1].length = size;
            flags = stream.getUnsignedShort();
        } catch (IOException exceptn) {
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        // Seeks back to the start so the header is overwritten in place, keeping the index, size,
        // flags order.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(index);
        ((WritableStream) stream).putUnsignedShort(size);
        ((WritableStream) stream).putUnsignedShort(flags);
    }
    
    @Override
    public final Object clone() {
        try {
            SizedTripleRecord copy = (SizedTripleRecord) super.clone();
            // The cursor reference is removed from the shallow copy; other fields are shared.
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
        // Requires a non-null ctx.handler.
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endSizedTripleRecord(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        // Moves the parent stream to position + length + 4; the 4 covers index and size, and flags
        // is counted within length.
        ctx.frames[ctx.depth - 1].stream.setPosition(
            ctx.frames[ctx.depth - 1].position + (ctx.frames[ctx.depth].length + 4));
        return 0;
    }
}
