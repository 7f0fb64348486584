/*
 * Reads an array of signed bytes whose element count is the current frame's flags, and reports it
 * to the cursor's handler between visitIntArray3 and endIntArray3.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class Int8ArrayStep implements RecordHandler {

    int[] values;

    @Override
    public void read(RecordCursor context) throws IOException {
        // The 100000 limit is checked before allocating; a larger count throws, and a negative
        // count fails at the allocation with NegativeArraySizeException.
        if (context.records[context.depth].flags > 100000) {
            throw new TransformException("Attempted to allocate an array of " + context.records[context.depth].flags
                    + " items. The limit is 100000 items");
        }
        this.values = new int[context.records[context.depth].flags];
        for (int i = 0; i < this.values.length; i++) {
            // Each getByte result is stored widened in an int slot, in stream order; a count of 0
            // reads nothing.
            this.values[i] = context.records[context.depth].stream.getByte();
        }
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // Without a handler, the bytes are consumed but not reported.
        if (context.handler != null) {
            context.handler.visitIntArray3(context.records[context.depth].index, this.values);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endIntArray3(context.records[context.depth].index);
        }
    }

    @Override
    public void postRead(RecordCursor context) {
    }

    @Override
    public int process(RecordCursor streamContext) throws IOException {
        return 0;
    }
}
