package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Holds a 32-bit fixed-point value from the stream, converted to a double. It is a leaf with no
 * children.
 */
public final class Fixed4Field implements WmfField {
    double value;

    @Override
    public void read(ParseContext context) throws IOException {
        value = Helper.fixed4ToDouble(context.frames[context.depth].stream.getInt());
    }

    @Override
    public void enter(ParseContext context) throws IOException {
        // Visitor calls are skipped when no handler is set.
        if (context.handler != null) {
            context.handler.doubleParam(context.frames[context.depth].nodeId, value);
        }
    }

    @Override
    public void exit(ParseContext context) throws IOException {
        if (context.handler != null) {
            context.handler.endDoubleParam(context.frames[context.depth].nodeId);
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
