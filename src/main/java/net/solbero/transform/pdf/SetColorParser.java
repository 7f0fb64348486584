/*
 * Parses an element consisting of a single start token, which the message calls OP_SC. begin notes
 * the element's reader, end position and depth, then consumes and checks that token. attach and
 * skip tell the cursor's handler that the element starts or ends. parse produces no children.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SetColorParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;
    
    public SetColorParser(final PdfTransform ts) {
        transform = ts;
    }

    public SetColorParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor v) throws IOException {
        try {
            // These three values are read before advance, so they mark where the element starts.
            objectRef = v.frames[v.depth].reader;
            offset = v.transform.tokenEnd(objectRef);
            generation = v.transform.getDepth();
            final Token token;
            if ((token = v.transform.advance()).kind != 592) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_SC at position " + token.position);
            }
       } catch (IOException io) {
             throw new TransformException(v.toString(), io);
       }
    }
    
    @Override
    public final Object clone() {
        try {
            final SetColorParser dst = (SetColorParser)super.clone();
            // Only context is cleared; the reader and position fields are shared with the original
            // as they were.
            dst.context = null;
            return dst;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void end(final PdfCursor cursor) throws IOException {
    }
    
    @Override
    public final void attach(final PdfCursor v) throws IOException {
        context = v;
        v.handler.startSetColorParser(v.frames[v.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor v) throws IOException {
        context = v;
        v.handler.endSetColorParser(v.frames[v.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor v) throws IOException {
        // Always returns 0 at once, so the element is finished without any child event.
        return 0;
    }
}
