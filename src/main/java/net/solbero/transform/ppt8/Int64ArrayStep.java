/*
 * Reads an array of 64-bit longs whose element count is the current frame's flags, and reports it
 * to the cursor's handler between visitLongArray2 and endLongArray2.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class Int64ArrayStep implements RecordHandler {

    long[] values;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Counts above 100000 throw before any allocation, while 100000 itself is accepted. A
        // negative count fails at new long[] with NegativeArraySizeException.
        if (context.records[context.depth].flags > 100000) {
            throw new TransformException("Attempted to allocate an array of " + context.records[context.depth].flags
                    + " items. The limit is 100000 items");
        }
        this.values = new long[context.records[context.depth].flags];
        for (int i = 0; i < this.values.length; i++) {
            // Elements are read in stream order into long slots; with a count of 0, nothing is
            // consumed.
            this.values[i] = context.records[context.depth].stream.getLong();
        }
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // With no handler set, the values are read and not reported.
        if (context.handler != null) {
            context.handler.visitLongArray2(context.records[context.depth].index, this.values);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endLongArray2(context.records[context.depth].index);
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
