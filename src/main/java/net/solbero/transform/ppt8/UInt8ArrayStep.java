/*
 * Reads an array of unsigned bytes whose element count is the current frame's flags, and reports
 * it to the cursor's handler between visitIntArray and endIntArray.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UInt8ArrayStep implements RecordHandler {

    int[] values;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Counts above 100000 throw before allocation, while 100000 is allowed. A negative count
        // fails at new int[] with NegativeArraySizeException.
        if (context.records[context.depth].flags > 100000) {
            throw new TransformException("Attempted to allocate an array of " + context.records[context.depth].flags
                    + " items. The limit is 100000 items");
        }
        this.values = new int[context.records[context.depth].flags];
        for (int i = 0; i < this.values.length; i++) {
            // Each unsigned byte, from 0 to 255, is stored in an int slot in stream order; a count
            // of 0 reads nothing.
            this.values[i] = context.records[context.depth].stream.getUnsignedByte();
        }
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // With no handler set, the bytes are consumed but not reported.
        if (context.handler != null) {
            context.handler.visitIntArray(context.records[context.depth].index, this.values);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endIntArray(context.records[context.depth].index);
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
