/*
 * Reads one 8-byte value with getLong from the current frame's stream and reports it to the
 * listener, if one is set, through onLongAlt and then onEndLongAlt under the frame's tag. advance
 * returns 0 immediately, so no child frames follow.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class WideStringProperty implements RecordHandler {

    long value;

    @Override
    public void read(final ParseContext context) throws IOException {
        // Only these 8 bytes at the current position are consumed.
        value = context.frames[context.depth].stream.getLong();
    }

    @Override
    public void begin(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onLongAlt(context.frames[context.depth].tag, value);
        }
    }

    @Override
    public void end(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onEndLongAlt(context.frames[context.depth].tag);
        }
    }

    @Override
    public void init(final ParseContext context) {}

    @Override
    public int advance(final ParseContext context) throws IOException {
        return 0;
    }

}
