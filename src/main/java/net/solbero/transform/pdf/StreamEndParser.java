/*
 * Checks for the end-of-stream token as a one-token leaf element. begin records the reader, offset
 * and depth, then consumes the next token and fails unless it is kind 803. Nothing remains for
 * parse, which reports completion at once, and end does nothing. attach and skip notify the
 * handler.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamEndParser
implements Cloneable, ParseElement {
    /**
     * Null when built with the no-argument constructor; begin uses the cursor's transform.
     */
    final PdfTransform transform;

    public StreamEndParser() {
        transform = null;
    }

    public StreamEndParser(PdfTransform transform) {
        this.transform = transform;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    public int generation;
    public RandomAccessReader entry;
    public long offset;
    @Override
    public final void begin(PdfCursor context)
    throws java.io.IOException {
        try {
            entry = context.frames[context.depth].reader;
            // offset and generation are recorded before advance, so they reflect the state ahead
            // of the end marker.
            offset = context.transform.tokenEnd(entry);
            generation = context.transform.getDepth();
            Token token = context.transform.advance();
            if (token.kind != 803)
                throw new TransformException("Illegal start token, found [" + token.toString() + "]"
                + ", expected SPECIAL_END_STREAM" + " at position " + token.position);
        } catch(java.io.IOException e) {
            // Any IOException from reading is rewrapped with the cursor's description as its
            // message.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            var result = (StreamEndParser) super.clone();
            // Clearing the cursor in the copy means a clone must be attached or skipped before its
            // context field is used.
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
        // 0 marks the element complete, because the end marker was fully handled in begin.
        int expected = 0;
        return expected;
    }

    PdfCursor context;
    @Override
    public final void attach(PdfCursor context) throws java.io.IOException {
        this.context = context;
        // The generation passed on comes from the cursor's current frame, not from the field set
        // in begin.
        context.handler.startStreamEndParser(context.frames[context.depth].generation,
            this);
    }

    @Override
    public final void skip(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endStreamEndParser(context.frames[context.depth].generation);
    }

}
