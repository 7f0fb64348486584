/*
 * A parse element that checks for a single closing token. begin records the frame's reader, the
 * token end offset and the transform depth, then advances one token and throws unless its kind is
 * 13, which the error text calls ENDOBJ. parse returns 0 at once, so the token check in begin is
 * all the parsing there is. attach and skip report the frame's generation to the handler.
 * isEndObjectAhead lets a caller test for the same kind before committing.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfEndObjectParser implements Cloneable, ParseElement {

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            this.objectRef = cursor.frames[cursor.depth].reader;
            this.offset = cursor.transform.tokenEnd(this.objectRef);
            this.generation = cursor.transform.getDepth();
            Token token;
            // The token is consumed by advance even when its kind is wrong. The exception reports
            // the token and its position.
            if ((token = cursor.transform.advance()).kind != 13) {
                throw new TransformException("Illegal start token, found ["
                        + token.toString()
                        + "], expected ENDOBJ at position "
                        + token.position);
            }
        } catch (IOException x) {
            // Only an IOException is wrapped here, with the cursor's text as the message.
            throw new TransformException("" + cursor, x);
        }
    }

    @Override
    public final Object clone() {
        try {
            PdfEndObjectParser ret = (PdfEndObjectParser) super.clone();
            // The copy is shallow. A null context means the clone is not tied to any cursor until
            // attach or skip sets one.
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.context = cursor;
        // Passes the frame's generation plus this element so the handler can read offset and
        // objectRef.
        this.context.handler.startPdfEndObjectParser(
                this.context.frames[this.context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.context = cursor;
        this.context.handler.endPdfEndObjectParser(
                this.context.frames[this.context.depth].generation);
    }

    @Override
    public void end(PdfCursor cursor) throws IOException {
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // Nothing is left to parse after begin, so the element reports completion at once.
        return 0;
    }

    public static boolean isEndObjectAhead(PdfTransform transform, RandomAccessReader reader) throws IOException {
        boolean ret = false;
        int lookahead = 1;
        // Returns true only for kind 13 at lookahead position 1. Every other kind gives false.
        switch (transform.tokenAt(1).kind) {
        case 13:
            ret = true;
            break;
        }
        return ret;
    }

    public int generation;
    public long offset;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    final PdfTransform transform;

    public PdfEndObjectParser(PdfTransform transform) {
        this.transform = transform;
    }

    public PdfEndObjectParser() {
        this.transform = null;
    }
}
