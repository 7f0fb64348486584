/*
 * Reads one double from the top frame's stream and keeps it until enter hands it to the handler as
 * a double value, with exit closing it. With a null handler, both calls are no-ops, and step
 * always returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

public final class DoubleField implements WmfField {
    double value;

    @Override
    public void read(ParseContext ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getDouble();
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.doubleValue(ctx.frames[ctx.depth].nodeId, value);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endDoubleValue(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
