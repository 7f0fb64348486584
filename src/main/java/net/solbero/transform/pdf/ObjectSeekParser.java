/*
 * Moves the current frame's reader to the end of its last token and restarts the transform there,
 * recording the parent frame's stream reader on the way. All of the work happens in begin, and
 * parse reports completion immediately. attach and skip only notify the handler with the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectSeekParser
implements Cloneable, ParseElement {
    /**
     * Null when built with the no-argument constructor; begin uses the cursor's transform.
     */
    final PdfTransform transform;

    public ObjectSeekParser() {
        transform = null;
    }

    public ObjectSeekParser(PdfTransform transform) {
        this.transform = transform;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    /**
     * Holds the stream reader of the frame one level above the current one, captured in begin.
     */
    public RandomAccessReader parentObject;
    public int generation;
    public RandomAccessReader entry;
    public long offset;
    @Override
    public final void begin(PdfCursor context)
    throws java.io.IOException {
        try {
            entry = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(entry);
            generation = context.transform.getDepth();
            // offset already holds this position; the reader is moved there before restart so that
            // tokenizing resumes just past the last token.
            entry.setPosition(context.transform.tokenEnd(entry));
            // Reads the frame one level up, so begin needs a depth of at least 1; at depth 0 the
            // index is -1 and the array access throws.
            parentObject = context.frames[context.depth - 1].streamReader;
            context.transform.restart(entry);
        } catch(java.io.IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            var result = (ObjectSeekParser) super.clone();
            // A clone starts without a cursor until attach or skip supplies one.
            result.context = null;
            return result;
        } catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void end(PdfCursor context) throws java.io.IOException {
        return;
    }

    @Override
    public final int parse(PdfCursor context) throws java.io.IOException {
        // Nothing is left to parse after begin has repositioned the transform, so 0 ends the
        // element at once.
        int expected = 0;
        return expected;
    }

    PdfCursor context;
    @Override
    public final void attach(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.startObjectSeekParser(context.frames[context.depth].generation,
            this);
    }

    @Override
    public final void skip(PdfCursor context) throws java.io.IOException {
        this.context = context;
        // Skipping still notifies the handler, using the generation stored in the current frame.
        context.handler.endObjectSeekParser(context.frames[context.depth].generation);
    }

}
