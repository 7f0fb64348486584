/*
 * Wraps the text at the stream's current position in an EncodedString and hands that object to the
 * context's current owner on register and unregister; process returns 0 and opens no child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class OptionalSegmentTransform implements Word8Record {

    /**
     * Created afresh by each read; register passes the most recent one.
     */
    EncodedString writer;

    @Override
    public void read(ParseContext context)
            throws IOException {
        // A frame limit of -1 selects the constructor that takes no limit; any other value is
        // passed as the limit.
        if (context.frames[context.depth].limit != -1) {
            writer = new EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].limit, 1, context.frames[context.depth].charMap);
        } else {
            writer = new EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), 1, context.frames[context.depth].charMap);
        }
    }

    @Override
    public void reset(ParseContext context) {
    }

    @Override
    public void register(ParseContext context)
            throws IOException {
        // Skipped when no owner is set.
        if (context.currentOwner != null) {
            context.currentOwner.visitOptionalSegmentTransform(context.frames[context.depth].elementIndex, writer);
        }
    }

    @Override
    public void unregister(ParseContext context)
            throws IOException {
        if (context.currentOwner != null) {
            context.currentOwner.endOptionalSegmentTransform(context.frames[context.depth].elementIndex);
        }
    }

    @Override
    public int process(ParseContext context)
            throws IOException {
        return 0;
    }

}
