/*
 * Reads an array of 32-bit ints whose element count is the current frame's flags, and reports it
 * to the cursor's handler between visitIntArray5 and endIntArray5.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class Int32ArrayStep implements RecordHandler {

    int[] values;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Caps the count at 100000 before allocating, so a corrupt count cannot demand a huge
        // array; a negative count fails at the allocation instead.
        if (context.records[context.depth].flags > 100000) {
            throw new TransformException("Attempted to allocate an array of " + context.records[context.depth].flags
                    + " items. The limit is 100000 items");
        }
        this.values = new int[context.records[context.depth].flags];
        for (int i = 0; i < this.values.length; i++) {
            // Each getInt call consumes one element in stream order; a count of 0 leaves an empty
            // array.
            this.values[i] = context.records[context.depth].stream.getInt();
        }
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // When there is no handler, the array is read but not reported.
        if (context.handler != null) {
            context.handler.visitIntArray5(context.records[context.depth].index, this.values);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endIntArray5(context.records[context.depth].index);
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
