/*
 * Reads and writes a fixed five-byte record: an unsigned byte kind, then two unsigned shorts first
 * and last. read keeps the stream and start position, so writeData can later overwrite the same
 * bytes in place. enter and exit report the record to the cursor's handler by frame count, and
 * handle returns 0 because the record has no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlaggedCellRecord implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Fields with auto-pos
    public short kind;
    /**
     * Holds an unsigned 16-bit value (0 to 65535) in an int, so values above 32767 do not turn
     * negative.
     */
    public int first;
    public int last;
    
    // Aux data
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public FlaggedCellRecord(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public FlaggedCellRecord() {
        transform = null;
    }
    
    // Transform Driver
    
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            // The read order fixes the layout (kind at offset 0, first at 1, last at 3), and
            // writeData must keep the same order.
            kind = stream.getUnsignedByte();
            first = stream.getUnsignedShort();
            last = stream.getUnsignedShort();
        } catch (IOException exceptn) {
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        // Rewinding to startPosition makes the write replace the original five bytes. The stream
        // must also be a WritableStream, or the cast fails.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(last);
    }
    
    @Override
    public final Object clone() {
        try {
            FlaggedCellRecord copy = (FlaggedCellRecord) super.clone();
            // The shallow copy shares the stream, but its cursor reference is cleared.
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
        // ctx.handler is dereferenced without a null check, so a handler must be set before enter
        // is called.
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endFlaggedCellRecord(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        // A leaf record: 0 tells the cursor there is nothing further to descend into.
        return 0;
    }
}
