/*
 * Matches the single content-stream operator token the error text calls OP_TL as a leaf parse
 * element. begin records the reader, start offset and depth, and consumes that token. parse then
 * returns 0 at once because no operands or children follow within this element. attach and skip
 * report a start or end event to the cursor's handler, tagged with the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TextLeadingOperator
    implements Cloneable, ParseElement {

    /**
     * Not read by any method here; the transform is taken from the cursor, so leaving it null is
     * harmless to them.
     */
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader element;
    public long startPosition;
    public int position;

//------------------------------------------------------------------------------
    public TextLeadingOperator(PdfTransform transform) {
        this.transform = transform;
    }

//------------------------------------------------------------------------------
    public TextLeadingOperator() {
        this.transform = null;
    }

//------------------------------------------------------------------------------
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

//------------------------------------------------------------------------------
    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {

        this.element = context.frames[context.depth].reader;

        // Captured before the operator is consumed, so it marks the element's starting point.
        this.startPosition = context.transform.tokenEnd(this.element);
        this.position = context.transform.getDepth();

        Token token;

        // Consumes one token and rejects any kind other than the expected operator, naming its
        // text and position.
        if ((token =  context.transform.advance()).kind != 604)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_TL at position " + token.position);

        } catch(IOException ex)
        {
            // Adds the cursor's description to I/O failures.
            throw new TransformException(context.toString(), ex);
        }
    }

//------------------------------------------------------------------------------
    @Override
    public final Object clone() {

        try {
            TextLeadingOperator clone = (TextLeadingOperator)super.clone();

            // Clones share the reader and offsets but start unbound; attach or skip supplies the
            // cursor.
            clone.context = null;

            return clone;
        }
        catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

//------------------------------------------------------------------------------
    @Override
    public void end(PdfCursor context) throws IOException {
    }

//------------------------------------------------------------------------------
    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startTextLeadingOperator(context.frames[context.depth].generation, this);
    }

//------------------------------------------------------------------------------
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        // End event for this element, keyed by the current frame's generation.
        context.handler.endTextLeadingOperator(context.frames[context.depth].generation);
    }

//------------------------------------------------------------------------------
    @Override
    public final int parse(PdfCursor context) throws IOException {

        // begin already consumed the whole operator, so parsing finishes here with action 0.
        int action = 0;

        return action;
    }

}
