/*
 * Reads one float from the top frame's stream and keeps it until enter hands it to the handler as
 * a float value, with exit closing it. With a null handler, both calls are no-ops, and step always
 * returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

public final class FloatField implements WmfField {
    float value;

    @Override
    public void read(ParseContext ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getFloat();
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.floatValue(ctx.frames[ctx.depth].nodeId, value);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endFloatValue(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
