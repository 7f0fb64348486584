/*
 * Matches a single operator token of kind 603, named OP_TJ in the error text, and announces it to
 * the cursor's handler. begin consumes that token, and parse returns 0 immediately because nothing
 * else is read here. attach and skip pass the current frame's generation to the handler's start
 * and end calls.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TextArrayTransform implements Cloneable, ParseElement {

    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int depth;

    public TextArrayTransform(final PdfTransform transform) {
        this.transform = transform;
    }

    public TextArrayTransform() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            // Recorded before advance, so offset and depth reflect the position just before the
            // operator.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            depth = context.transform.getDepth();

            final Token token = context.transform.advance();
            // A token of any other kind stops parsing with a TransformException giving its
            // position.
            if (token.kind != 603) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_TJ at position " + token.position);
            }
        } catch (IOException ioex) {
            throw new TransformException(context.toString(), ioex);
        }
    }

    @Override
    public final Object clone() {

        try {
            final TextArrayTransform copy = (TextArrayTransform) super.clone();

            // Object.clone copies every field, so only the cursor reference is cleared on the
            // copy.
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

        // The handler receives this element together with the position fields set in begin.
        context.handler.startTextArrayTransform(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
    
        context.handler.endTextArrayTransform(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // The element ends as soon as begin has consumed its single token.
        return 0;
    }
}
