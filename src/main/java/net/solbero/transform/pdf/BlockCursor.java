/*
 * Handles an element that opens with token kind 558 and has no body of its own. begin notes the
 * reader, the token-end position and the transform depth, then consumes and checks that token.
 * parse returns 0 on its first call without reading anything further. attach and skip report the
 * start and end to the cursor's handler under the current frame's generation, and clone returns a
 * copy with no cursor attached.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BlockCursor implements ParseElement, Cloneable {
    /**
     * Null with the no-argument constructor; the methods here use the cursor's transform instead.
     */
    final PdfTransform transform;

    public RandomAccessReader reader;
    public long startPos;
    public int startMark;

    public PdfCursor context;

    public BlockCursor(PdfTransform theTransform) {
        transform = theTransform;
    }

    public BlockCursor() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        try {
            reader = context.frames[context.depth].reader;
            startPos = context.transform.tokenEnd(reader);
            startMark = context.transform.getDepth();
            Token t;
            if ((t = context.transform.advance()).kind != 558) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected OP_d0 at position " + t.position);
            }
        } catch (IOException e) {
            // Read failures are rethrown as TransformException carrying the cursor's text.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            BlockCursor newCursor = (BlockCursor) super.clone();
            newCursor.context = null;
            return newCursor;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startOpD0Handler(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endOpD0Handler(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Returning 0 ends this element at once; nothing after the opening token is consumed here.
        return 0;
    }
}
