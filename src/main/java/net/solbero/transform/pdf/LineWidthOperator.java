/*
 * Matches the single content-stream operator token the error text calls OP_W as a leaf parse
 * element. begin records the reader, start offset and depth, then consumes that token. parse then
 * returns 0 at once because the operator has no inner parts. attach and skip report the element to
 * the cursor's handler with the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class LineWidthOperator
    implements Cloneable, ParseElement {

    /**
     * Not read by any method here; they use the transform reached through the cursor, so a null
     * from the no-argument constructor is harmless to them.
     */
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader element;
    public long startPosition;
    public int position;

//------------------------------------------------------------------------------
    public LineWidthOperator(PdfTransform transform) {
        this.transform = transform;
    }

//------------------------------------------------------------------------------
    public LineWidthOperator() {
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

        // Read before the operator token is consumed, marking where the element begins.
        this.startPosition = context.transform.tokenEnd(this.element);
        this.position = context.transform.getDepth();

        Token token;

        // Exactly one token is consumed; a different kind aborts with its text and position.
        if ((token =  context.transform.advance()).kind != 612)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_W at position " + token.position);

        } catch(IOException ex)
        {
            // Wraps I/O failures together with the cursor's description.
            throw new TransformException(context.toString(), ex);
        }
    }

//------------------------------------------------------------------------------
    @Override
    public final Object clone() {

        try {
            LineWidthOperator clone = (LineWidthOperator)super.clone();

            // The copy keeps the original's reader and offsets but not its cursor; attach or skip
            // must bind one.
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
        // Start event, keyed by the generation of the frame at the current depth.
        context.handler.startLineWidthOperator(context.frames[context.depth].generation, this);
    }

//------------------------------------------------------------------------------
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endLineWidthOperator(context.frames[context.depth].generation);
    }

//------------------------------------------------------------------------------
    @Override
    public final int parse(PdfCursor context) throws IOException {

        // The operator was fully consumed by begin, so parsing is complete immediately.
        int action = 0;

        return action;
    }

}
