/*
 * Checks for the OP_ID operator and reports it as a leaf element. begin records the frame's reader
 * and offset, then consumes one token, failing unless it is OP_ID. parse does no further work and
 * returns 0. attach and skip pass the start and end events to the cursor's handler, keyed by the
 * current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class IdentifierOperandState implements Cloneable, ParseElement {
    final PdfTransform transform;

    /**
     * Holds the cursor from the last attach or skip; null in a fresh clone.
     */
    public PdfCursor context;
    public RandomAccessReader startToken;
    public long startOffset;
    public int startLine;

    public IdentifierOperandState(PdfTransform transform) {
        this.transform = transform;
    }

    public IdentifierOperandState() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        // Takes no children; the element replaces itself with itself.
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        ParserState frame = context.frames[context.depth];
        try {
            startToken = frame.reader;
            startOffset = context.transform.tokenEnd(frame.reader);
            // Keeps the transform's getDepth() value, not a line number.
            startLine = context.transform.getDepth();

            Token token;
            // The operator token is consumed here, so parse has nothing left to read.
            if ((token = context.transform.advance()).kind != 574) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_ID at position " + token.position);
            }
        }
        catch (IOException ex) {
            // Wraps read failures in TransformException with the cursor's text.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {
        try {
            final IdentifierOperandState obj = (IdentifierOperandState) super.clone();
            // Copies share transform and start fields; only the cursor link is dropped.
            obj.context = null;
            return obj;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.startIdentifierOperandState(p.generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.endIdentifierOperandState(p.generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // No inner states exist; 0 ends the element at once.
        int newState = 0;
        return newState;
    }
}
