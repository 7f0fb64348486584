/*
 * Reads one value in the compressed form that Helper.readCompressedIntU2 decodes from the current
 * frame's stream and keeps it as an int. It reports the value to the sink, when one is set,
 * through a visit call and a matching end call; skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedUShortField implements EmfElement {
    public CompressedUShortField() {
    }

    int value;

    public void read(EmfCursor ctx) throws IOException {
        value = Helper.readCompressedIntU2(ctx.frames[ctx.depth].stream);
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitIntAlt2(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endIntAlt2(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
