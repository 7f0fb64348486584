/*
 * Handles an element that opens with token kind 561 and has no body of its own. begin records the
 * reader, the token-end position and the transform depth, then consumes that token and rejects any
 * other kind. parse returns 0 straight away. attach and skip report the start and end to the
 * cursor's handler using the current frame's generation, and clone returns a copy detached from
 * any cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DpOperatorHandler implements ParseElement, Cloneable {
    /**
     * Null with the no-argument constructor; begin and parse use the cursor's transform.
     */
    final PdfTransform transform;

    public RandomAccessReader reader;
    public long startPos;
    public int startMark;

    public PdfCursor context;

    public DpOperatorHandler(PdfTransform theTransform) {
        transform = theTransform;
    }

    public DpOperatorHandler() {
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
            if ((t = context.transform.advance()).kind != 561) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected OP_DP at position " + t.position);
            }
        } catch (IOException e) {
            // Read failures are rethrown as TransformException carrying the cursor's text.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            DpOperatorHandler newCursor = (DpOperatorHandler) super.clone();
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
        context.handler.startMarkedContentPropertiesOperator(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endMarkedContentPropertiesOperator(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Returning 0 ends this element on the first call without consuming anything after the
        // opening token.
        return 0;
    }
}
