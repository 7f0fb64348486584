/*
 * Holds one 2-byte short read from the current frame's stream and reports it to the context's
 * current owner. register passes the value under the frame's element index, unregister ends that
 * entry, and reset and process do no work.
 */
package net.solbero.transform.word8;

import java.io.IOException;

/**
 * Word8Record for short term: reads 2 bytes into owner field.
 */
public final class ShortField implements Word8Record {
    short value;
    @Override
    public void read(ParseContext context) throws IOException {
        this.value = context.frames[context.depth].stream.getShort();
    }
    @Override
    public void register(ParseContext context) throws IOException {
        // With no current owner the short is read but reported nowhere.
        if (context.currentOwner != null) {
            context.currentOwner.visitShortField(context.frames[context.depth].elementIndex, value);
        }
    }
    @Override
    public void unregister(ParseContext context) throws IOException {
        if (context.currentOwner != null) {
            context.currentOwner.endShortField(context.frames[context.depth].elementIndex);
        }
    }
    @Override
    public void reset(ParseContext context) {
    }
    @Override
    public int process(ParseContext context) throws IOException {
        return 0;
    }
}
