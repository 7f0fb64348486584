/*
 * Holds one signed 16-bit short read from the current frame's stream and passes it to the cursor's
 * sink, when one is set, as a visit call and a matching end call; skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public final class ShortField implements EmfElement {
    public ShortField() {
    }

    short value;

    public void read(EmfCursor ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getShort();
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitShort(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endShort(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
