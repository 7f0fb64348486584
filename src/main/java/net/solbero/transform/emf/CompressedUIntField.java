/*
 * Reads one unsigned value in the compressed form that Helper.readCompressedIntU4 decodes from the
 * current frame's stream and keeps it as a long. It reports the value to the sink, when one is
 * set, through a visit call and a matching end call; skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedUIntField implements EmfElement {
    public CompressedUIntField() {
    }

    long value;

    public void read(EmfCursor ctx) throws IOException {
        value = Helper.readCompressedIntU4(ctx.frames[ctx.depth].stream);
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitLongAlt2(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endLongAlt2(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
