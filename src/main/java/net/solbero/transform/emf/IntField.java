/*
 * Holds one signed 32-bit int read from the current frame's stream and passes it to the cursor's
 * sink, when one is set, as a visit call and a matching end call; skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public final class IntField implements EmfElement {
    public IntField() {
    }

    int value;

    public void read(EmfCursor ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getInt();
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitInt(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endInt(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
