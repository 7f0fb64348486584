/*
 * Reads one unsigned 16-bit value into an int, so values up to 65535 stay positive. It reports the
 * value through the handler's int parameter callbacks. With a null handler, enter and exit do
 * nothing, and step always returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

public final class UnsignedShortField implements WmfField {
    int value;

    @Override
    public void read(ParseContext ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getUnsignedShort();
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.intParam(ctx.frames[ctx.depth].nodeId, value);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endIntParam(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
