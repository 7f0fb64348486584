/*
 * Reads one float from the current frame's stream and reports it to the cursor's handler, if any,
 * between the visit and end calls.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

public final class FloatStep implements RecordHandler {

    float value;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Consumed from the frame stream's current position.
        this.value = context.records[context.depth].stream.getFloat();
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // Reporting is skipped when no handler is set; the value is still read.
        if (context.handler != null) {
            context.handler.visitFloat(context.records[context.depth].index, this.value);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endFloat(context.records[context.depth].index);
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
