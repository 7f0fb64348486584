/*
 * Reads one 4-byte integer from the current frame's stream and reports it to the listener, if one
 * is set, through onIntAlt and then onEndIntAlt under the frame's tag. advance returns 0 at once,
 * so the record never pushes child frames.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class AnsiStringProperty implements RecordHandler {

    int value;

    @Override
    public void read(final ParseContext context) throws IOException {
        // Only the integer at the current position is consumed; begin and end report the value
        // stored here and read nothing more.
        value = context.frames[context.depth].stream.getInt();
    }

    @Override
    public void begin(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onIntAlt(context.frames[context.depth].tag, value);
        }
    }

    @Override
    public void end(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onEndIntAlt(context.frames[context.depth].tag);
        }
    }

    @Override
    public void init(final ParseContext context) {}

    @Override
    public int advance(final ParseContext context) throws IOException {
        return 0;
    }

}
