/*
 * Reads an array of unsigned 16-bit values whose element count is the current frame's flags, and
 * reports it to the cursor's handler between visitIntArray2 and endIntArray2.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UInt16ArrayStep implements RecordHandler {

    int[] values;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Rejects counts over 100000 before allocating, while exactly 100000 passes. A negative
        // count fails at new int[] with NegativeArraySizeException.
        if (context.records[context.depth].flags > 100000) {
            throw new TransformException("Attempted to allocate an array of " + context.records[context.depth].flags
                    + " items. The limit is 100000 items");
        }
        this.values = new int[context.records[context.depth].flags];
        for (int i = 0; i < this.values.length; i++) {
            // Unsigned 16-bit values, at most 65535, fit an int slot without wrapping; a count of
            // 0 reads nothing.
            this.values[i] = context.records[context.depth].stream.getUnsignedShort();
        }
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // With no handler, the values are read but not reported.
        if (context.handler != null) {
            context.handler.visitIntArray2(context.records[context.depth].index, this.values);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endIntArray2(context.records[context.depth].index);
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
