/*
 * Holds one signed 64-bit long read from the current frame's stream and passes it to the cursor's
 * sink, when one is set, as a visit call and a matching end call; skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public final class LongField implements EmfElement {
    public LongField() {
    }

    long value;

    public void read(EmfCursor ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getLong();
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitLong(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endLong(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
