/*
 * Parse element that marks where stream data begins. begin records the start, moves the frame's
 * reader to the end of the current token, stores the enclosing frame's sourceReader in value, and
 * restarts the transform on the reader. parse returns 0 at once and end does nothing, so all of
 * the element's work happens in begin. attach and skip report the element to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class StreamOffsetState implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader objectRef;
    public long startPos;
    public int startMark;

    
    public StreamOffsetState(PdfTransform transform) {
        this.transform = transform;
    } 
    public StreamOffsetState() {
        transform = null;
    }
  
    
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }
    
    /**
     * Records the reader, its position and the current mark, and takes the
     * linked reader of the enclosing frame.
     */
    @Override
    public final void begin(PdfCursor sc) throws IOException {
        try {
            this.objectRef = sc.frames[sc.depth].reader;
            startPos = sc.transform.tokenEnd(objectRef);
            startMark = sc.transform.getDepth();
            
            // Sets the reader to the position tokenEnd reports, which is the same value kept in
            // startPos.
            objectRef.setPosition(sc.transform.tokenEnd(objectRef));
            
            // Needs an enclosing frame. At depth 0 the index depth - 1 is -1, and the array access
            // throws.
            value = sc.frames[sc.depth - 1].sourceReader;
            
            // restart is called only after the position is set, so it sees the reader at the token
            // end.
            sc.transform.restart(objectRef);

            
        }
        catch (IOException e) {
            throw new TransformException(sc.toString(), e);
        }
    }
    
    @Override
    public final Object clone() {
        try {
            StreamOffsetState s = (StreamOffsetState) super.clone();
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
    
    /**
     * Holds the enclosing frame's sourceReader, set in begin; clone copies the reference, not the
     * reader.
     */
    public net.solbero.core.RandomAccessReader value;
   
    
    @Override
    public final void attach(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.startStreamOffsetState(sc.frames[sc.depth].generation, this);
    }
      
    @Override
    public final void skip(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.endStreamOffsetState(sc.frames[sc.depth].generation);
    }
    
    
    @Override
    public final int parse(PdfCursor sc) throws IOException {

        return 0;
        
    }

    
}
