package net.solbero.transform.word8;

import java.io.IOException;

/**
 * Reads a double and publishes its value; the position is not kept, so it cannot be written back.
 */
public final class DoubleValueTransform implements Word8Record {

    /**
     * Only register publishes this, so it holds whatever read stored last; register before read
     * publishes 0.0.
     */
    double value;

    @Override
    public void read(ParseContext context)
            throws IOException {
        // Unlike the other records, I/O errors are not wrapped in TransformException.
        value = context.frames[context.depth].stream.getDouble();
    }

    @Override
    public void reset(ParseContext context) {
    }

    @Override
    public void register(ParseContext context)
            throws IOException {
        // With no owner, the value is read but not published.
        if (context.currentOwner != null) {
            context.currentOwner.visitDoubleValueTransform(context.frames[context.depth].elementIndex, value);
        }
    }

    @Override
    public void unregister(ParseContext context)
            throws IOException {
        if (context.currentOwner != null) {
            // The null check matches register, so a visit and its end are skipped together.
            context.currentOwner.endDoubleValueTransform(context.frames[context.depth].elementIndex);
        }
    }

    @Override
    public int process(ParseContext context)
            throws IOException {
        // Returns 0 at once: a plain value begins no child frames.
        return 0;
    }

}
