/*
 * Matches a single operator token as a parser element. begin records the start position and
 * consumes a token that must be of kind 609, which its error message calls OP_Tz. parse returns 0
 * at once without reading tokens or touching the frame, so begin does all the token work. attach
 * and skip report the frame's generation to the cursor's handler as a start and an end.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TextScaleOperatorHandler implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long startOffset;
    public int startIndex;

    public TextScaleOperatorHandler(PdfTransform transform) {
        this.transform = transform;
    }

    public TextScaleOperatorHandler() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        try {
            // Reader, token end offset and depth are recorded before the operator token is
            // consumed.
            this.objectRef = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.objectRef);
            this.startIndex = context.transform.getDepth();
            Token t;
            // Any other kind stops parsing with a TransformException naming the found token and
            // its position.
            if ((t = context.transform.advance()).kind != 609) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected OP_Tz at position " + t.position);
            }

        } catch(IOException e) {
            // I/O failures become a TransformException with the cursor's description and the
            // cause.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy with the cursor reference cleared.
            TextScaleOperatorHandler c = (TextScaleOperatorHandler)super.clone();
            c.context = null;
            return c;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startTextScaleOperatorHandler(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endTextScaleOperatorHandler(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Returns 0 immediately; in the other handlers, 0 from parse marks a finished element.
        return 0;
    }
}
