/*
 * Wraps a string that starts at the current stream position, passing 2 and the UTF-16 character
 * map, and reports it to the sink, when one is set, as a visit call and a matching end call; skip
 * and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringField implements EmfElement {
    EncodedString table;

    public Utf16StringField() {
    }

    public void read(EmfCursor ctx) throws IOException {
        // A frame count other than -1, for example 12, is passed as the string's length; -1
        // selects the EncodedString constructor that takes no length, which leaves the extent to
        // that class.
        if (ctx.frames[ctx.depth].count != -1) {
            table = new EncodedString(ctx.frames[ctx.depth].stream, ctx.frames[ctx.depth].stream.getPosition(), ctx.frames[ctx.depth].count, 2, CharMaps.UNICODE_UTF16);
        } else {
            table = new EncodedString(ctx.frames[ctx.depth].stream, ctx.frames[ctx.depth].stream.getPosition(), 2, CharMaps.UNICODE_UTF16);
        }
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitEncodedStringAlt2(ctx.frames[ctx.depth].kind, table);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endEncodedStringAlt2(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
