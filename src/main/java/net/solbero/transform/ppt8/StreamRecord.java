/*
 * Wraps the bytes at the current frame's position in an EncodedString built from that frame's
 * flags and character maps, and reports it to the cursor's handler on attach and detach. process
 * does nothing and returns 0, leaving stream positioning to other code.
 */
package net.solbero.transform.ppt8;

public final class StreamRecord implements RecordHandler {

    net.solbero.core.EncodedString stream;

    public StreamRecord() {
    }

    @Override
    public void read(final RecordCursor context) throws java.io.IOException {
        // A flags value of -1 selects the constructor without a flags argument; any other value is
        // passed through.
        if(context.records[context.depth].flags != -1) {
            this.stream = new net.solbero.core.EncodedString(context.records[context.depth].stream, context.records[context.depth].stream.getPosition(), context.records[context.depth].flags, 1, context.records[context.depth].charMaps);
        }
        else {
            this.stream = new net.solbero.core.EncodedString(context.records[context.depth].stream, context.records[context.depth].stream.getPosition(), 1, context.records[context.depth].charMaps);
        }
    }

    @Override
    public void attach(final RecordCursor context) throws java.io.IOException {
        // Handler notifications are skipped when the cursor has no handler.
        if(context.handler != null) {
            context.handler.visitEncodedString2(context.records[context.depth].index, this.stream);
        }
    }

    @Override
    public void detach(final RecordCursor context) throws java.io.IOException {
        if(context.handler != null) {
            context.handler.endEncodedString2(context.records[context.depth].index);
        }
    }

    @Override
    public void postRead(RecordCursor context) {
    }

    @Override
    public int process(RecordCursor context) throws java.io.IOException {
        // Returns at once without moving any stream.
        int retValue = 0;
        return retValue;
    }
}
