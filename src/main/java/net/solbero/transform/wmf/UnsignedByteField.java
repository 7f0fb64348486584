/*
 * Reads one unsigned byte into a short, which is wide enough for the unsigned range. It reports
 * the value through the handler's short parameter callbacks. With a null handler, enter and exit
 * do nothing, and step always returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

public final class UnsignedByteField implements WmfField {
    short value;

    @Override
    public void read(ParseContext ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getUnsignedByte();
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.shortParam(ctx.frames[ctx.depth].nodeId, value);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endShortParam(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
