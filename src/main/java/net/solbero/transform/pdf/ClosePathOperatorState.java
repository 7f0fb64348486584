/*
 * Parse element for one close-path operator. begin records where the element starts and consumes
 * one token, rejecting any token whose kind is not 572, which the error message calls OP_h. The
 * element has no inner grammar, so parse returns 0 at once and end does nothing. attach and skip
 * bind the element to the cursor and tell the cursor's handler that it starts or ends, keyed by
 * the top frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class ClosePathOperatorState implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader objectRef;
    public long startPos;
    public int startMark;

    
    public ClosePathOperatorState(PdfTransform transform) {
        this.transform = transform;
    }
  
    public ClosePathOperatorState() {
        transform = null;
    }
   
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }
    
    /**
     * Records the reader, its position and the current mark, then reads the operator.
     */
    @Override
    public final void begin(PdfCursor sc) throws IOException {
        try {
            // The reader, token end and depth are captured before advance consumes the operator,
            // so they describe the position just ahead of it.
            this.objectRef = sc.frames[sc.depth].reader;
            startPos = sc.transform.tokenEnd(objectRef);
            startMark = sc.transform.getDepth();
            
            Token secondToken;

            secondToken = sc.transform.advance();

            if (secondToken.kind != 572) {
                throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected OP_h at position " + secondToken.position);
            }

        }
        catch (IOException e) {
            // A read failure is rethrown as a TransformException whose message is the cursor's
            // text, with the original exception as its cause.
            throw new TransformException(sc.toString(), e);
        }
    }
    
    
    
    
    @Override
    public final Object clone() {
        try {
            ClosePathOperatorState s = (ClosePathOperatorState) super.clone();
            // super.clone copies fields shallowly. The copy drops only the cursor binding, so it
            // needs attach or skip before use, while the reader and positions stay shared with
            // this element.
            s.context = null;
            return s;
        }
        catch (CloneNotSupportedException e) { // this should never happen
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void end(PdfCursor sc) throws IOException {
    }
    
    @Override
    public final void attach(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.startClosePathOperatorState(sc.frames[sc.depth].generation, this);
    }
      
    @Override
    public final void skip(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.endClosePathOperatorState(sc.frames[sc.depth].generation);
    }

    @Override
    public final int parse(PdfCursor sc) throws IOException {
        return 0;   
    }

    
}
