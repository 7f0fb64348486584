/*
 * Reads no fields of its own: read notes where the record starts in the current frame's stream and
 * asks the handler one frame up, an EscherTransform2, for a byte range. createEscherTransform then
 * makes a new Escher sub-transform that consumes that range as its source. enter and exit report
 * the record to the cursor's handler under the frame's count. handle moves the parent stream back
 * to the parent frame's position and ends with no child records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;

public final class EscherStreamRecord implements Cloneable, DataWriter, RecordHandler {
    // Parent
    final Excel8Transform transform;
    
    // Aux data
    public RandomAccessReader sourceStream;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public EscherStreamRecord(Excel8Transform newParent) {
        transform = newParent;
    }
    
    public EscherStreamRecord() {
        transform = null;
    }
    
    // aux methods
    
    public final CursorProducingTransform createEscherTransform() throws IOException {
        // Call only after read, since sourceStream stays null until then. The new transform must
        // be both a StreamConsumingTransform and a CursorProducingTransform, or the casts throw
        // ClassCastException.
        ParentedTransform eSubTransform = TransformType.newTransform(TransformType.ESCHER_TRANSFORM);
        ((StreamConsumingTransform) eSubTransform).setSource(sourceStream);
        return (CursorProducingTransform) eSubTransform;
    }
    
    // Transform Driver
    
    @Override
    public final void read(RecordCursor ctx) throws IOException {
        try {
            stream = ctx.frames[ctx.depth].stream;
            startPosition = stream.getPosition();
            // Needs depth of at least 1, because both the handler and the range come from the
            // frame one level up (depth - 1).
            sourceStream = ((EscherTransform2) ctx.frames[ctx.depth - 1].handler).
                getRange(ctx, ctx.depth - 1);
        } catch (IOException exceptn) {
            // Any IOException is rethrown as a TransformException carrying the cursor's text, so
            // failures can be placed in the record tree.
            throw new TransformException(ctx.toString(), exceptn);
        }
    }
    
    // Basic methods
    
    @Override
    public final void writeData() throws IOException {
        // No bytes are serialized here; writing only puts the stream back where the record began.
        stream.setPosition(startPosition);
    }
    
    @Override
    public final Object clone() {
        try {
            EscherStreamRecord copy = (EscherStreamRecord) super.clone();
            // super.clone is shallow, so the copy still shares stream and sourceStream, but its
            // cursor link is dropped so it is not tied to the current traversal.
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
        ctx.handler.endEscherStreamRecord(ctx.frames[ctx.depth].count);
    }
    
    @Override
    public final int handle(RecordCursor ctx) throws IOException {
        // The offset is zero, so the parent stream lands exactly on the parent frame's stored
        // position; returning 0 ends handling without starting a child.
        ctx.frames[ctx.depth - 1].stream.setPosition(
            ctx.frames[ctx.depth - 1].position + 0L);
        return 0;
    }
}
