/*
 * Marks a parse element that records where it started and reports start and end events to the
 * cursor's handler, but consumes no tokens itself: begin reads no token and parse returns 0 at
 * once. When a tree of elements is built, withChildren hands back its second child instead of
 * itself.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class AlternativeState implements Cloneable, ParseElement {
    final PdfTransform transform;

    /**
     * Set by attach or skip to the cursor it last ran under; clones start with it cleared.
     */
    public PdfCursor context;
    public RandomAccessReader startToken;
    public long startOffset;
    public int startLine;

    public AlternativeState(PdfTransform transform) {
        this.transform = transform;
    }

    public AlternativeState() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        // Replaces this element with the second child, so the array must hold at least two entries
        // or indexing throws.
        return children[1];
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        ParserState frame = context.frames[context.depth];
        try {
            startToken = frame.reader;
            startOffset = context.transform.tokenEnd(frame.reader);
            // Holds the transform's getDepth() value at entry, not a count of text lines.
            startLine = context.transform.getDepth();
        }
        catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {
        try {
            final AlternativeState obj = (AlternativeState) super.clone();
            // The copy shares transform and the start fields with the original, but stays detached
            // from any cursor until attach or skip sets context.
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
        // The handler is keyed by the current frame's generation; skip sends the matching end
        // event with the same key.
        outer.handler.startAlternativeState(p.generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.endAlternativeState(p.generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        int newState = 0;
        // No tokens are read, so the element finishes immediately with 0.
        return newState;
    }
}
