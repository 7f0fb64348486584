/*
 * A parse element that does all its work in begin. It takes the frame's reader, moves it to the
 * end of the current token, stores the parent frame's streamReader as entry, and restarts the
 * transform on the reader. parse then returns 0 immediately. attach and skip report the frame's
 * generation to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfXrefEntryParser implements Cloneable, ParseElement {

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            this.reader = cursor.frames[cursor.depth].reader;
            // offset and the new reader position both come from tokenEnd on the same reader,
            // computed before the reader is moved.
            this.offset = cursor.transform.tokenEnd(this.reader);
            this.generation = cursor.transform.getDepth();
            this.reader.setPosition(cursor.transform.tokenEnd(reader));
            // Reads the parent frame, so cursor.depth must be at least 1 when begin runs.
            this.entry = cursor.frames[cursor.depth - 1].streamReader;
            // Restarts the transform on the repositioned reader, after entry has been captured.
            cursor.transform.restart(reader);
        } catch (IOException x) {
            // Any IOException from the steps above becomes a TransformException carrying the
            // cursor's text.
            throw new TransformException("" + cursor, x);
        }
    }

    @Override
    public final Object clone() {
        try {
            PdfXrefEntryParser ret = (PdfXrefEntryParser) super.clone();
            // The clone is shallow and starts with a null context.
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.context = cursor;
        // The handler gets the frame's generation, not the generation field.
        this.context.handler.startPdfXrefEntryParser(
                this.context.frames[this.context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.context = cursor;
        this.context.handler.endPdfXrefEntryParser(
                this.context.frames[this.context.depth].generation);
    }

    @Override
    public void end(PdfCursor cursor) throws IOException {
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // begin has already done the work, so the element reports completion at once.
        return 0;
    }

    /**
     * The streamReader of the parent frame, captured in begin.
     */
    public RandomAccessReader entry;
    public int generation;
    public long offset;
    public PdfCursor context;
    final PdfTransform transform;
    /**
     * The current frame's reader, which begin repositions and passes to restart.
     */
    public RandomAccessReader reader;

    public PdfXrefEntryParser(PdfTransform transform) {
        this.transform = transform;
    }

    public PdfXrefEntryParser() {
        this.transform = null;
    }
}
