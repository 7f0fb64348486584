/*
 * Captures a block of raw bytes as a range over the current frame's stream, reports that range to
 * the visitor on enter, and closes it on exit. It has no children, so step returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.StreamRange;

public final class BinaryDataRecord implements WmfField {
    StreamRange data;

    @Override
    public void read(ParseContext context) throws IOException {
        // The length is the frame's savedIndex, which must already hold the byte count. The skip
        // then moves past those bytes so the next field starts after them. For example, savedIndex
        // 16 at position 100 covers bytes 100 to 115 and leaves the stream at 116.
        data = new StreamRange(context.frames[context.depth].stream,
                (context.frames[context.depth].stream.getPosition()),
                context.frames[context.depth].savedIndex);
        context.frames[context.depth].stream.skip(context.frames[context.depth].savedIndex);
    }

    @Override
    public void enter(ParseContext context) throws IOException {
        if (context.handler != null) {
            context.handler.rangeValue(context.frames[context.depth].nodeId, data);
        }
    }

    @Override
    public void exit(ParseContext context) throws IOException {
        if (context.handler != null) {
            context.handler.endRangeValue(context.frames[context.depth].nodeId);
        }
    }

    @Override
    public void finish(ParseContext context) {
        // Nothing to do
    }

    @Override
    public int step(ParseContext context) throws IOException {
        return 0;
    }
}
