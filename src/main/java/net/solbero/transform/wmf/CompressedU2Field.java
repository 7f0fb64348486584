/*
 * Reads one variable-length unsigned integer from the current frame's stream through Helper. It
 * reports the value to the visitor as an int option and closes that option on exit. It has no
 * children, so step returns 0, and a null handler turns both visitor calls into no-ops.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedU2Field implements WmfField {
    int value;

    @Override
    public void read(ParseContext context) throws IOException {
        value = Helper.readCompressedIntU2(context.frames[context.depth].stream);
    }

    @Override
    public void enter(ParseContext context) throws IOException {
        if (context.handler != null) {
            context.handler.intOption(context.frames[context.depth].nodeId, value);
        }
    }

    @Override
    public void exit(ParseContext context) throws IOException {
        if (context.handler != null) {
            context.handler.endIntOption(context.frames[context.depth].nodeId);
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
