package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Single-token operator: begin checks the token and parse returns 0 without reading more.
 */
public final class StrokeFillStarOperator implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor state;
    public RandomAccessReader value;
    public long offset;
    public int depth;
    
    public StrokeFillStarOperator(PdfTransform transform) {
        this.transform = transform;
    }
    
    public StrokeFillStarOperator() {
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
    		// Reader, position and depth are taken before the token is consumed, so the offset is
    		// where the operator starts.
    		this.value = d.frames[d.depth].reader;
    		offset = d.transform.tokenEnd(value);
            depth = d.transform.getDepth();

            Token t = d.transform.advance();
            // Only kind 547 is accepted; any other token throws.
            if (t.kind !=  547) { 
 
                throw new TransformException("Illegal start token, found [" + t.toString()
        				+ "], expected OP_B_star at position "+t.position);
            }
        }
        catch (IOException ex) {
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
        StrokeFillStarOperator cloned  = (StrokeFillStarOperator) super.clone();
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
      cursor.handler.startStrokeFillStarOperator(cursor.frames[cursor.depth].generation, this);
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
      
      cursor.handler.endStrokeFillStarOperator(cursor.frames[cursor.depth].generation);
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
