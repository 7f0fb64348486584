/*
 * Reads one signed byte from the top frame's stream and reports it to the handler as a byte value.
 * With a null handler, enter and exit are skipped, and step always returns 0 because the field has
 * no children to walk.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

public final class ByteField implements WmfField {
    byte value;

    @Override
    public void read(ParseContext ctx) throws IOException {
    	value = ctx.frames[ctx.depth].stream.getByte();
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.byteValue(ctx.frames[ctx.depth].nodeId, value);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endByteValue(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }}
