package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Matches the end of a stream: begin consumes one SPECIAL_END_STREAM token and parse has nothing
 * left to read.
 */
public final class StreamEndParser
implements Cloneable, ElementParser {
    final PdfTransform transform;

    public StreamEndParser() {
        transform = null;
    }

    public StreamEndParser(PdfTransform transform) {
        this.transform = transform;
    }

    @Override
    public ElementParser withChildren(final ElementParser[] children) {
        return this;
    }

    public int generation;
    public RandomAccessReader entry;
    public long offset;
    @Override
    public final void begin(PdfCursor context)
    throws java.io.IOException {
        try {
            entry = context.frames[context.depth].entry;
            offset = context.transform.offsetOf(entry);
            generation = context.transform.currentGeneration();
            Token token = context.transform.nextToken();
            if (token.kind != 803)
                throw new TransformException("Illegal start token, found [" + token.toString() + "]"
                + ", expected SPECIAL_END_STREAM" + " at position " + token.position);
        } catch(java.io.IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            var result = (StreamEndParser) super.clone();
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
        int expected = 0;
        return expected;
    }

    PdfCursor context;
    @Override
    public final void attach(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.bind(context.frames[context.depth].generation,
            this);
    }

    @Override
    public final void skip(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.unbindStreamEnd(context.frames[context.depth].generation);
    }

}
