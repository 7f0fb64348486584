/*
 * Parse element whose content is a single name. begin records the start position and reads the
 * name through NameState.readName, keeping the returned token in the token field. parse returns 0
 * at once because nothing follows the name, and end does nothing. accepts lets a caller test the
 * reader in advance and reports true only when NameState.startsName does.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class IccProfileState implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader objectRef;
    public long startPos;
    public int startMark;
    public Token token;

    
    public IccProfileState(PdfTransform transform) {
        this.transform = transform;
    }

    public IccProfileState() {
        transform = null;
    }
  
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }
    
    /**
     * Records the reader, its position and the current mark, then reads the name.
     */
    @Override
    public final void begin(PdfCursor sc) throws IOException {
        try {
            this.objectRef = sc.frames[sc.depth].reader;
            startPos = sc.transform.tokenEnd(objectRef);
            startMark = sc.transform.getDepth();
            
            // token keeps the name read here, for anyone holding this element after begin.
            token = NameState.readName(sc);
   
        }
        catch (IOException e) {
            throw new TransformException(sc.toString(), e);
        }
    }
    
    
    @Override
    public final Object clone() {
        try {
            IccProfileState s = (IccProfileState) super.clone();
            // The copy shares the token and reader with this element but has no cursor until it is
            // attached or skipped.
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
        sc.handler.startIccProfileState(sc.frames[sc.depth].generation, this);
    }
      
    @Override
    public final void skip(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.endIccProfileState(sc.frames[sc.depth].generation);
    }
    
    
    @Override
    public final int parse(PdfCursor sc) throws IOException {

        return 0;
        
    }

    public static boolean accepts(PdfTransform transform, net.solbero.core.RandomAccessReader pis) throws IOException {
        // Starts at true and is ANDed with each check, so it stays true only if every check
        // passes; here there is a single check.
        boolean traversed = true;
        traversed &= NameState.startsName(transform, pis);
        
        return traversed;
    }
    
}
