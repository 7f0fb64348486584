/*
 * Reads one boolean value as a leaf element of the parse tree. begin records where the token sits
 * and decodes it through BooleanTypeTransform, so parse has nothing left to consume and reports
 * completion at once. attach and skip only report the element's start or end to the cursor's
 * handler.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BooleanParser
implements Cloneable, ParseElement {
    /**
     * Null when built with the no-argument constructor; none of the methods here read it, they
     * take the transform from the cursor instead.
     */
    final PdfTransform transform;

    public BooleanParser() {
        transform = null;
    }

    public BooleanParser(PdfTransform transform) {
        this.transform = transform;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    public int generation;
    public RandomAccessReader entry;
    public long offset;
    public boolean value;
    @Override
    public final void begin(PdfCursor context)
    throws java.io.IOException {
        try {
            // The reader, offset and depth are captured before the value is read, so they describe
            // the position just ahead of the boolean.
            entry = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(entry);
            generation = context.transform.getDepth();
            value =
                BooleanTypeTransform.readBoolean(
                    context);
        } catch(java.io.IOException e) {
            // Any IOException is rewrapped with the cursor's description as its message.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            var result = (BooleanParser) super.clone();
            // The copy drops the cursor, so a clone must be attached or skipped before its context
            // field is used.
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
        // Returning 0 tells the caller the element is complete, since begin already consumed the
        // value.
        int expected = 0;
        return expected;
    }

    PdfCursor context;
    @Override
    public final void attach(PdfCursor context) throws java.io.IOException {
        this.context = context;
        // The handler gets the generation stored in the cursor's current frame, not the generation
        // field set in begin.
        context.handler.startBooleanParser(context.frames[context.depth].generation,
            this);
    }

    @Override
    public final void skip(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endBooleanParser(context.frames[context.depth].generation);
    }

}
