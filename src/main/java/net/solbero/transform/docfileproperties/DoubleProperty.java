/*
 * Reads one 8-byte floating-point value from the current frame's stream and reports it to the
 * listener, if one is set, through onDouble and then onEndDouble under the frame's tag. advance
 * returns 0 at once, so no child frames are pushed.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class DoubleProperty implements RecordHandler {

    double value;

    @Override
    public void read(final ParseContext context) throws IOException {
        // Only the double at the current position is consumed.
        value = context.frames[context.depth].stream.getDouble();
    }

    @Override
    public void begin(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onDouble(context.frames[context.depth].tag, value);
        }
    }

    @Override
    public void end(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onEndDouble(context.frames[context.depth].tag);
        }
    }

    @Override
    public void init(final ParseContext context) {}

    @Override
    public int advance(final ParseContext context) throws IOException {
        return 0;
    }

}
