/*
 * Handles the cm operator as a leaf element. begin records the reader position and depth and then
 * consumes the OP_cm token. parse returns 0 at once without reading further tokens. attach and
 * skip report the start or end of the element to the cursor's handler, tagged with the current
 * frame's generation; this element keeps no parse progress in the frame.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ConcatMatrixParser implements Cloneable,ParseElement {

    public PdfCursor context;
    public RandomAccessReader key;
    public long offset;
    public int depth;

    final PdfTransform transform;

    public ConcatMatrixParser(PdfTransform transform) {
        this.transform = transform;
    }

    public ConcatMatrixParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Offset and depth are captured before the operator token is consumed. A different token kind
     * aborts with its text and position, and reader IOExceptions are rethrown as
     * TransformException.
     */
    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            RandomAccessReader key = context.frames[context.depth].reader;
            this.key = key;
            this.offset = context.transform.tokenEnd(key);

            depth = context.transform.getDepth();

            Token token;
            // 554 = OP_cm
            if((token = context.transform.advance()).kind != 554) {
                throw new TransformException("Illegal start token, found ["+token.toString()+"], expected OP_cm at position "+token.position);
            }


        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * The copy is made by Object.clone and cannot fail here, because the class implements
     * Cloneable. context is cleared so the clone holds no cursor until attach or skip sets one.
     */
    @Override
    public final Object clone() {
        try {
            ConcatMatrixParser copy = (ConcatMatrixParser) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }    

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startConcatMatrixParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endConcatMatrixParser(context.frames[context.depth].generation);
    }

    /**
     * The operator was already consumed in begin, so the element completes immediately.
     */
    @Override
    public final int parse(PdfCursor context) throws IOException {

        return 0;
    }

}
