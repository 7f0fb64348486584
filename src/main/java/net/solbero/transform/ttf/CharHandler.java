/*
 * Reports a single stored character to the context's visitor on entry and signals leaving it on
 * exit. It reads no bytes and pushes no child frames, so step returns 0.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

public final class CharHandler implements TtfStep {
    char character;

    @Override
    public void read(ParseContext context) throws IOException {
    }
    @Override
    public void enter(ParseContext context) throws IOException {
        // Both callbacks are skipped when no visitor is attached.
        if (context.visitor != null) {
        context.visitor.visit(context.frames[context.depth].stepIndex, character);
    }}
    @Override
    public void leave(ParseContext context) throws IOException {
        if (context.visitor != null) {
            context.visitor.leaveChar(context.frames[context.depth].stepIndex);
        }
    }
    @Override
    public void assignVariable(ParseContext context) { }
    @Override
    public int step(ParseContext context) throws IOException {
        return 0;
    }
}
