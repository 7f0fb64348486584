/*
 * Matches a single operator token of kind 587 as one element under the cursor. begin records the
 * current frame's reader, the transform's token end and the transform depth, then consumes the
 * operator token and rejects any other kind. parse does no further work and reports completion at
 * once. attach and skip tell the cursor's handler where the element starts and ends, tagged with
 * the frame generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RgOperatorParser implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    /* State */
    public PdfCursor parentState;
    public RandomAccessReader stream;
    public long streamOffset;
    public int tokenIndex;
         
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /* Methods */
    public RgOperatorParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public RgOperatorParser() {
        transform = null;
    }

    @Override
    public final void begin(final PdfCursor parser) throws IOException {
        // Get stream without setting range
        try {
            this.stream = parser.frames[parser.depth].reader;
            this.streamOffset = parser.transform.tokenEnd(this.stream);
            this.tokenIndex = parser.transform.getDepth();
                        
            // The token is consumed even when its kind is wrong; the mismatch then throws with the
            // token and its position.
            Token t = parser.transform.advance();
            if (t.kind != 587) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected OP_RG at position " + t.position);
            }
            
        } catch (IOException e) {
            // Read failures are rethrown with the cursor's description attached.
            throw new TransformException(parser.toString(), e);
        }
     }

    @Override
    public void end(final PdfCursor parser) throws IOException {
    }

    @Override
    public final Object clone() {
        try { 
            RgOperatorParser o = (RgOperatorParser)super.clone();
            // The shallow copy drops the cursor reference so that it is not attached anywhere.
            o.parentState = null;
            return o;
        } catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }
    
    @Override
    public final void attach(PdfCursor parser) throws IOException {
        parentState = parser;
        parser.handler.startRgOperatorParser(parser.frames[parser.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor parser) throws IOException {
        parentState = parser;
        parser.handler.endRgOperatorParser(parser.frames[parser.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor parser) throws IOException {
        // begin already consumed the operator, so there is nothing left to parse.
        return 0;
    }
}
