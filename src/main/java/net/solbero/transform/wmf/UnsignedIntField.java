/*
 * Reads one unsigned 32-bit value into a long, so values above the int range stay positive. It
 * reports the value through the handler's long parameter callbacks. With a null handler, enter and
 * exit do nothing, and step always returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

public final class UnsignedIntField implements WmfField {
    long value;

    @Override
    public void read(ParseContext ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getUnsignedInt();
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.longParam(ctx.frames[ctx.depth].nodeId, value);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endLongParam(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
