/*
 * Parser element for an empty value that consumes no input. begin only records the frame's reader,
 * current token end and transform depth, and parse reports completion at once. attach and skip
 * bind the cursor and send start and end events to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class EmptyValueParser implements Cloneable, ParseElement {

    final net.solbero.transform.pdf.PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader ref;
    public long offset;
    public int generation;

    public EmptyValueParser(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    public EmptyValueParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Unlike the dictionary parsers, no opening token is read here, so the input position is left
     * as it was.
     */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            ref = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(ref);
            generation = cursor.transform.getDepth();
        } catch (IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final java.lang.Object clone() {
        try {
            EmptyValueParser res = (EmptyValueParser) super.clone();
            res.context = null;
            return res;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor cursor) throws IOException { }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startEmptyValueParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endEmptyValueParser(context.frames[context.depth].generation);
    }

    /**
     * Returns 0 on every call and ignores frame state, so nothing is read.
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        return 0;
    }

}
