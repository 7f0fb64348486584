package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Handles an operator with no operands: begin checks the token and parse has nothing more to read.
 */
public final class FillStarOperator implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor state;
    public RandomAccessReader value;
    public long offset;
    public int depth;
    
    public FillStarOperator(PdfTransform transform) {
        this.transform = transform;
    }
    
    public FillStarOperator() {
        this.transform = null;
    }
    
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor d) throws IOException {        
        // Get this parsers buffer and start offset        
        try {
    		// Records the frame's reader, its position and the depth before the token is consumed,
    		// so they mark where the operator starts.
    		this.value = d.frames[d.depth].reader;
    		offset = d.transform.tokenEnd(value);
            depth = d.transform.getDepth();

            Token t = d.transform.advance();
            // Only kind 568 is accepted; any other token throws here.
            if (t.kind !=  568) {
 
                throw new TransformException("Illegal start token, found [" + t.toString()
        				+ "], expected OP_f_star at position "+t.position);
            }
        }
        catch (IOException ex) {
            // Any IOException is rethrown with the cursor's text added as context.
            throw new TransformException(d.toString(), ex);
        }
    }


    /**
     * Clones the instance.
     * @return a copy of the instance with the cursor reference cleared
     */
    @Override
    public final Object clone() {
      try {
        FillStarOperator cloned  = (FillStarOperator) super.clone();
        // The clone must not keep the cursor of the instance it came from; attach or skip sets it
        // again.
        cloned.state = null; // clear the reference to the cursor
        return cloned;
      } catch (CloneNotSupportedException e) {
        // This should not occur, because we implement Cloneable
        throw new Error("Can't happen???");
      }
    }

    @Override
    public void end(PdfCursor d) throws IOException {
       
    }

    /**
     * attach
     * 
     * Stores the cursor and registers this instance with the cursor's handler.
     * @param state The cursor providing runtime state information.
     * @throws IOException 
     */ 
    @Override
    public final void attach(PdfCursor cursor) throws IOException {
      this.state = cursor;
      
      // The frame's generation tells the handler which frame this instance is registered for.
      cursor.handler.startFillStarOperator(cursor.frames[cursor.depth].generation, this);
    }

    /**
     * skip
     * 
     * Stores the cursor and tells the handler to skip the current frame.
     * @param state The cursor providing runtime state information.
     * @throws IOException 
     */ 
   @Override
    public final void skip(PdfCursor cursor) throws IOException {
      this.state = cursor;
      
      cursor.handler.endFillStarOperator(cursor.frames[cursor.depth].generation);
    }

    /**
     * parse
     * 
     * The operator has no content to parse.
     * 
     * @param d The cursor providing runtime state information.
     * @return always 0
     * @throws IOException 
     */ 
    @Override
	public final int parse(PdfCursor d) throws IOException {

		return 0; // parsing has finished
	}
}
