/*
 * Reads one unsigned 16-bit value and keeps it in an int, because values up to 65535 do not fit a
 * short. It passes the value to the sink, when one is set, as a visit call and a matching end
 * call; skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public final class UShortField implements EmfElement {
    public UShortField() {
    }

    int value;

    public void read(EmfCursor ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getUnsignedShort();
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitIntAlt(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endIntAlt(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
