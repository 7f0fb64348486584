/*
 * Wraps a byte-unit encoded string at the current position of the frame's stream and passes it to
 * the cursor's handler between the visit and end calls; process does nothing further.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class ByteStringStep implements RecordHandler {

    EncodedString reader;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Built from the frame's flags and charMaps with unit size 1; read makes no get call on
        // the stream itself.
        this.reader = new EncodedString(context.records[context.depth].stream, context.records[context.depth].stream.getPosition(), context.records[context.depth].flags, 1, context.records[context.depth].charMaps);
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        // Without a handler, the string is still wrapped but reported to no one.
        if (context.handler != null) {
            context.handler.visitEncodedString(context.records[context.depth].index, this.reader);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endEncodedString(context.records[context.depth].index);
        }
    }

    @Override
    public void postRead(RecordCursor context) {
    }

    @Override
    public int process(RecordCursor streamContext) throws IOException {
        // Leaves the stream where it is and returns 0.
        return 0;
    }
}
