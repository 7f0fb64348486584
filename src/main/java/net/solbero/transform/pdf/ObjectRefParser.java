/*
 * Reads one literal string through LiteralStringOperand.parseLiteral in begin and keeps it in
 * value, alongside the reader, position and depth recorded just before. attach and skip report
 * start and end to cursor.handler, and parse returns 0 because begin has already done the reading.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectRefParser implements Cloneable, ParseElement {

    final PdfTransform transform;

    public ObjectRefParser(PdfTransform transform) {
        this.transform = transform;
    }

    public ObjectRefParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    public PdfCursor parseContext;
    public RandomAccessReader ref;
    public long position;
    public int generation;
    public EncodedString value;

    @Override
    public final void begin(PdfCursor cursor) throws IOException {

        try {

            // position and generation are captured before parseLiteral reads past the string.
            ref = cursor.frames[cursor.depth].reader;
            this.position = cursor.transform.tokenEnd(ref);
            this.generation = cursor.transform.getDepth();

            this.value = LiteralStringOperand.parseLiteral(cursor);

        } catch (final IOException e) {
            // I/O errors are rethrown with the cursor's string form as message and the original as
            // cause.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public void end(PdfCursor cursor) throws IOException {
    }

    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.parseContext = cursor;
        cursor.handler
                .startObjectRefParser(cursor.frames[cursor.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.parseContext = cursor;
        cursor.handler
                .endObjectRefParser(cursor.frames[cursor.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            final ObjectRefParser clone = (ObjectRefParser) super.clone();
            // Shallow copy: value refers to the same object as in the original, and only the
            // cursor link is cleared.
            clone.parseContext = null;
            return clone;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
