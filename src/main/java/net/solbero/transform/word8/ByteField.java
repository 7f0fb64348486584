/*
 * Holds one signed byte read from the current frame's stream and reports it to the context's
 * current owner. register passes the value under the frame's element index, unregister ends that
 * entry, and reset and process do no work.
 */
package net.solbero.transform.word8;

import java.io.IOException;

/**
 * Word8Record for signed byte term: reads 1 byte into owner field.
 */
public final class ByteField implements Word8Record {
    byte value;
    @Override
    public void read(ParseContext context) throws IOException {
        this.value = context.frames[context.depth].stream.getByte();
    }
    @Override
    public void register(ParseContext context) throws IOException {
        // With no current owner the byte is still read but reported nowhere.
        if (context.currentOwner != null) {
            context.currentOwner.visitByteField(context.frames[context.depth].elementIndex, value);
        }
    }
    @Override
    public void unregister(ParseContext context) throws IOException {
        if (context.currentOwner != null) {
            context.currentOwner.endByteField(context.frames[context.depth].elementIndex);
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
