/*
 * Reads a single byte from the current frame's stream and reports it to the listener, if one is
 * set, through onByte and then onEndByte under the frame's tag. advance returns 0 at once, so the
 * record never pushes child frames.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class BlobProperty implements RecordHandler {

    byte value;

    @Override
    public void read(final ParseContext context) throws IOException {
        // The byte keeps Java's signed range, -128 to 127, when it is passed to onByte.
        value = context.frames[context.depth].stream.getByte();
    }

    @Override
    public void begin(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onByte(context.frames[context.depth].tag, value);
        }
    }

    @Override
    public void end(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onEndByte(context.frames[context.depth].tag);
        }
    }

    @Override
    public void init(final ParseContext context) {}

    @Override
    public int advance(final ParseContext context) throws IOException {
        return 0;
    }

}
