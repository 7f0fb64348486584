/*
 * Recognises the OP_ET operator as a leaf element. begin consumes one token and fails unless it is
 * OP_ET, and parse returns 0 at once, so the element has no children or inner states. attach and
 * skip report start and end to the cursor's handler using the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class EndTextOperandState implements Cloneable, ParseElement {
    final PdfTransform transform;

    /**
     * Set by attach or skip; clones start with it cleared.
     */
    public PdfCursor context;
    public RandomAccessReader startToken;
    public long startOffset;
    public int startLine;

    public EndTextOperandState(PdfTransform transform) {
        this.transform = transform;
    }

    public EndTextOperandState() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        // Has no children to take, so the same instance is kept.
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        ParserState frame = context.frames[context.depth];
        try {
            startToken = frame.reader;
            startOffset = context.transform.tokenEnd(frame.reader);
            // Records getDepth() at entry, not a line count.
            startLine = context.transform.getDepth();

            Token token;
            // Exactly one token is consumed; a mismatch reports the found token and its position.
            if ((token = context.transform.advance()).kind != 564) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_ET at position " + token.position);
            }
        }
        catch (IOException ex) {
            // Read failures are rethrown as TransformException carrying the cursor's text.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: transform and the recorded start fields stay shared, and context is
            // cleared so the copy is unattached.
            final EndTextOperandState obj = (EndTextOperandState) super.clone();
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
        outer.handler.startEndTextOperandState(p.generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.endEndTextOperandState(p.generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Nothing beyond the operator token is parsed, so parsing ends straight away with 0.
        int newState = 0;
        return newState;
    }
}
