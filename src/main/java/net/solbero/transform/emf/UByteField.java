/*
 * Reads one unsigned byte and keeps it in a short, because values 128 to 255 do not fit a signed
 * byte. It passes the value to the sink, when one is set, as a visit call and a matching end call;
 * skip and step do nothing.
 */
package net.solbero.transform.emf;

import java.io.IOException;

public final class UByteField implements EmfElement {
    public UByteField() {
    }

    short value;

    public void read(EmfCursor ctx) throws IOException {
        value = ctx.frames[ctx.depth].stream.getUnsignedByte();
    }

    public void visit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.visitShortAlt(ctx.frames[ctx.depth].kind, value);
        }
    }

    public void emit(EmfCursor ctx) throws IOException {
        if (ctx.currentSink != null) {
            ctx.currentSink.endShortAlt(ctx.frames[ctx.depth].kind);
        }
    }

    public void skip(EmfCursor ctx) {
    }

    public int step(EmfCursor ctx) throws IOException {
        return 0;
    }
}
