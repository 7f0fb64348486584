package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Holds a 32-bit stream int converted to a double through Helper.fixed2ToDouble. It is a leaf with
 * no children.
 */
public final class Fixed2Field implements WmfField {
    double value;

    @Override
    public void read(ParseContext context) throws IOException {
        value = Helper.fixed2ToDouble(context.frames[context.depth].stream.getInt());
    }

    @Override
    public void enter(ParseContext context) throws IOException {
        // Visitor calls are skipped when no handler is set.
        if (context.handler != null) {
            context.handler.doubleOption(context.frames[context.depth].nodeId, value);
        }
    }

    @Override
    public void exit(ParseContext context) throws IOException {
        if (context.handler != null) {
            context.handler.endDoubleOption(context.frames[context.depth].nodeId);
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
