/*
 * Decodes one value with Helper.readCompressedIntU4 from the current frame's stream, keeps it as a
 * long, and reports it to the listener, if one is set, through onLongEnd and then onEndLongEnd.
 * advance returns 0 at once, so no child frames are pushed.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.Helper;

public final class DateTimeProperty implements RecordHandler {

    long value;

    @Override
    public void read(final ParseContext context) throws IOException {
        value = Helper.readCompressedIntU4(context.frames[context.depth].stream);
    }

    @Override
    public void begin(final ParseContext context) throws IOException {
        // With no listener the value is still read but not reported.
        if (context.listener != null) {
            context.listener.onLongEnd(context.frames[context.depth].tag, value);
        }
    }

    @Override
    public void end(final ParseContext context) throws IOException {
        if (context.listener != null) {
            context.listener.onEndLongEnd(context.frames[context.depth].tag);
        }
    }

    @Override
    public void init(final ParseContext context) {}

    @Override
    public int advance(final ParseContext context) throws IOException {
        return 0;
    }

}
