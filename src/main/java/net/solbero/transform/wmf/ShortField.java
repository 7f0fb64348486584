package net.solbero.transform.wmf;

import java.io.IOException;

/**
 * One signed short, passed to the handler when entered.
 */
public final class ShortField implements WmfField {
    short value;

    @Override
    public void read(ParseContext ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getShort();
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.shortValue(ctx.frames[ctx.depth].nodeId, value);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endShortValue(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    /**
     * No child nodes, so stepping finishes at once with 0.
     */
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
