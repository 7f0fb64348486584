/*
 * Holds one 4-byte int read from the current frame's stream and reports it to the context's
 * current owner. register passes the value under the frame's element index, unregister ends that
 * entry, and reset and process do nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

/**
 * Word8Record for int term: reads 4 bytes into owner field.
 */
public final class IntField implements Word8Record {
    int value;
    @Override
    public void read(ParseContext context) throws IOException {
        this.value = context.frames[context.depth].stream.getInt();
    }
    @Override
    public void register(ParseContext context) throws IOException {
        // With no current owner the int is read but goes unreported.
        if (context.currentOwner != null) {
            context.currentOwner.visitIntField(context.frames[context.depth].elementIndex, value);
        }
    }
    @Override
    public void unregister(ParseContext context) throws IOException {
        if (context.currentOwner != null) {
            context.currentOwner.endIntField(context.frames[context.depth].elementIndex);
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
