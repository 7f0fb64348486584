/*
 * Stands for a single operator token: begin consumes one token that must be kind 584 (OP_q in its
 * error text), and parse reads nothing more, returning 0 at once. attach and skip report the
 * element to the cursor's handler as start or end events, keyed by the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SaveGraphicsStateOp implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startPosition;
    
    public SaveGraphicsStateOp(final PdfTransform transform) {
        this.transform = transform;
    }

    public SaveGraphicsStateOp() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor cursor) throws IOException {
        try {
            final ParserState frame = cursor.frames[cursor.depth];
            // Before consuming, the frame's reader, its token end and the transform depth are
            // saved in token, offset and startPosition. An IOException from any step is rethrown
            // as a TransformException carrying the cursor's description.
            token = frame.reader;
            offset = cursor.transform.tokenEnd(token);
            startPosition = cursor.transform.getDepth();
            final Token t = cursor.transform.advance();
            if(t.kind!=584){
                throw new TransformException("Illegal start token, found ["+t.toString()+"], expected OP_q at position "+t.position);
            }
        } catch (IOException ex) { 
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public final Object clone() {
        try{
            final SaveGraphicsStateOp node = (SaveGraphicsStateOp)super.clone();
            // The copy shares every other field with the original; only its context is cleared
            // until attach or skip sets it again.
            node.context = null;
            return node;
        } catch(final CloneNotSupportedException ex){
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(final PdfCursor context) throws IOException {
        /* do nothing by default */

    }

    @Override
    public final void attach(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.startSaveGraphicsStateOp(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endSaveGraphicsStateOp(cursor.frames[cursor.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor cursor) throws IOException { 
        return 0;
    }
}
