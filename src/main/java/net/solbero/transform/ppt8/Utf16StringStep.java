/*
 * Wraps a UTF-16 string at the current position of the frame's stream and reports it through
 * visitEncodedString3 and endEncodedString3 when a handler is set; process does nothing further.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringStep implements RecordHandler {

    EncodedString reader;

    @Override
    public void read(RecordCursor context) throws IOException {
        // Uses the fixed UNICODE_UTF16 map with unit size 2, ignoring the frame's own charMaps;
        // the frame's flags is passed just as in ByteStringStep.
        this.reader = new EncodedString(context.records[context.depth].stream, context.records[context.depth].stream.getPosition(), context.records[context.depth].flags, 2, CharMaps.UNICODE_UTF16);
    }

    @Override
    public void attach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            // With no handler, the string is wrapped but not reported.
            context.handler.visitEncodedString3(context.records[context.depth].index, this.reader);
        }
    }

    @Override
    public void detach(RecordCursor context) throws IOException {
        if (context.handler != null) {
            context.handler.endEncodedString3(context.records[context.depth].index);
        }
    }

    @Override
    public void postRead(RecordCursor context) {
    }

    @Override
    public int process(RecordCursor streamContext) throws IOException {
        // Does not move the stream; returns 0.
        return 0;
    }
}
