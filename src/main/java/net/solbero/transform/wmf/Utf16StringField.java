/*
 * Captures a UTF-16 string at the top frame's current stream position, using the frame's saved
 * index as its extent. It passes the string to the handler as a string option, with exit closing
 * it. With a null handler, both calls are skipped, and step always returns 0.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/** 
 * UTF-16 string field, two bytes per char.
 */
public final class Utf16StringField implements WmfField {
    EncodedString reader;

    @Override
    public final void read(ParseContext ctx) throws IOException {
        // The unit size of 2 and the fixed UTF-16 map replace the frame's char map used by the
        // single-byte string fields.
        reader = new EncodedString(ctx.frames[ctx.depth].stream, ctx.frames[ctx.depth].stream.getPosition(), ctx.frames[ctx.depth].savedIndex, 2, CharMaps.UNICODE_UTF16);
    }

    @Override
    public void enter(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.stringOption(ctx.frames[ctx.depth].nodeId, reader);
    }

    @Override
    public void exit(ParseContext ctx) throws IOException {
        if (ctx.handler != null) ctx.handler.endStringOption(ctx.frames[ctx.depth].nodeId);
    }

    @Override
    public void finish(ParseContext ctx) {
    }
    
    @Override
    public int step(ParseContext ctx) throws IOException {
        return 0;
    }
}
