/*
 * Reads an array of unsigned 32-bit values whose element count is the current frame's flags, and
 * reports it to the cursor's handler between visitLongArray and endLongArray.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UInt32ArrayStep implements RecordHandler {

    long[] values;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Rejects counts over 100000 before allocating; a negative count fails at the allocation
        // with NegativeArraySizeException.
        if (context.records[context.depth].flags > 100000) {
            throw new TransformException("Attempted to allocate an array of " + context.records[context.depth].flags
                    + " items. The limit is 100000 items");
        }
        this.values = new long[context.records[context.depth].flags];
        for (int i = 0; i < this.values.length; i++) {
            // Long slots are needed because an unsigned value such as 0xFFFFFFFF, which is
            // 4294967295, exceeds the int range; a count of 0 reads nothing.
            this.values[i] = context.records[context.depth].stream.getUnsignedInt();
        }
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // Without a handler, the values are read but not reported.
        if (context.handler != null) {
            context.handler.visitLongArray(context.records[context.depth].index, this.values);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endLongArray(context.records[context.depth].index);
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
