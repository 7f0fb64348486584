/*
 * Captures the single-byte string that starts at the top frame's current stream position, using
 * the frame's saved index as its extent. The handler receives it as a string value on enter and
 * the matching end call on exit, and step always returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;

/** 
 * Single-byte string field.
 * The char encoding is taken from the frame's charMap.
 */
public final class CodepageStringField implements WmfField {
    EncodedString reader;

    @Override
    public final void read(ParseContext ctx) throws IOException {
        // The string is bound to the frame's stream and its current position, so the stream must
        // already sit at the text before read is called.
        reader = new EncodedString(ctx.frames[ctx.depth].stream, ctx.frames[ctx.depth].stream.getPosition(), ctx.frames[ctx.depth].savedIndex, 1, ctx.frames[ctx.depth].charMap);
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.stringValue(ctx.frames[ctx.depth].nodeId, reader);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endStringValue(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
