/*
 * Wraps the text at the top frame's current stream position as a single-byte-unit string using the
 * frame's char map, then reports it to the handler as a string parameter between enter and exit.
 * With a null handler, enter and exit do nothing, and step always returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class BufferField implements WmfField {
	EncodedString reader;
	
    @Override
    public void read(ParseContext ctx) throws IOException {
        // a saved index of -1 means no length is known
        if (ctx.frames[ctx.depth].savedIndex != -1) {
            // With a known saved index, that value is passed after the start position. This is the
            // same argument slot that TextRecord fills with its length field.
            reader = new EncodedString(ctx.frames[ctx.depth].stream, ctx.frames[ctx.depth].stream.getPosition(), ctx.frames[ctx.depth].savedIndex, 1, ctx.frames[ctx.depth].charMap); 
        } else {
            // Without a known saved index, the shorter constructor is used and EncodedString alone
            // decides where the text ends.
            reader = new EncodedString(ctx.frames[ctx.depth].stream, ctx.frames[ctx.depth].stream.getPosition(), 1, ctx.frames[ctx.depth].charMap); 
        }
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.stringParam(ctx.frames[ctx.depth].nodeId, reader);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endStringParam(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
