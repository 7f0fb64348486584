/*
 * Handles a fixed five-byte record with the same layout as the other flagged records: one unsigned
 * byte kind, then unsigned shorts first and last. read captures the stream and start offset, and
 * writeData seeks back there to rewrite all three fields in the same order. enter and exit hand
 * the record and its frame count to the cursor's handler. handle starts no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlaggedColumnRecord implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Fields with auto-pos
    public short kind;
    /**
     * Unsigned short range 0..65535, widened to int so the full range is kept.
     */
    public int first;
    public int last;
    
    // Aux data
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public FlaggedColumnRecord(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public FlaggedColumnRecord() {
        transform = null;
    }
    
    // Transform Driver
    
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            // Byte offsets: kind at 0, first at 1..2, last at 3..4, five bytes in all.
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
        // Overwrites in place from the recorded start. Edits to kind, first or last reach the
        // stream only when writeData is called, and only if the stream is a WritableStream.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(last);
    }
    
    @Override
    public final Object clone() {
        try {
            FlaggedColumnRecord copy = (FlaggedColumnRecord) super.clone();
            // Clearing context keeps the copy from reporting through the original cursor; the
            // stream and start position are still shared.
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
        // ctx.handler must not be null here, since no check guards the call.
        ctx.handler.handle(ctx.frames[ctx.depth].count, this);
    }
    
    @Override
    public final void exit(RecordCursor ctx) throws IOException {
        context = ctx;
        ctx.handler.endFlaggedColumnRecord(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        // Returning 0 ends handling at once; this record has no nested records.
        return 0;
    }
}
