/*
 * Reads one unsigned 32-bit value and keeps it in a long, because values up to 4294967295 do not
 * fit an int. It passes the value to the sink, when one is set, as a visit call and a matching end
 * call; skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public final class UIntField implements EmfElement {
    public UIntField() {
    }

    long value;

    public void read(EmfCursor ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getUnsignedInt();
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitLongAlt(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endLongAlt(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
