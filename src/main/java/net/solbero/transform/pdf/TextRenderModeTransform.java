/*
 * Matches one operator token of kind 606, which the error message calls OP_Tr, and forwards it to
 * the cursor's handler. begin reads and checks the token, and parse returns 0 without reading
 * more. attach and skip give the handler the current frame's generation for the start and end
 * calls.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TextRenderModeTransform implements Cloneable, ParseElement {

    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int depth;

    public TextRenderModeTransform(final PdfTransform transform) {
        this.transform = transform;
    }

    public TextRenderModeTransform() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            // Taken before the operator is consumed, so these values locate the start of the
            // operator.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            depth = context.transform.getDepth();

            final Token token = context.transform.advance();
            // Any other kind raises TransformException reporting the token and its position.
            if (token.kind != 606) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_Tr at position " + token.position);
            }
        } catch (IOException ioex) {
            throw new TransformException(context.toString(), ioex);
        }
    }

    @Override
    public final Object clone() {

        try {
            final TextRenderModeTransform copy = (TextRenderModeTransform) super.clone();

            // Shallow copy: the reader and transform remain shared, and only the cursor link is
            // dropped.
            copy.context = null;

            return copy;
        } catch (CloneNotSupportedException ex) {
            // this should never happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;

        // Passes this element to the handler, with offset, depth and objectRef as recorded in
        // begin.
        context.handler.startTextRenderModeTransform(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
    
        context.handler.endTextRenderModeTransform(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // No operands or children are parsed here; the operator token alone makes up the element.
        return 0;
    }
}
