package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Reads nothing of its own; parse moves the enclosing frame's reader back to where that frame
 * started.
 */
public final class PositionRestoreOperator implements Cloneable, ParseElement {
    final PdfTransform transform;
    public RandomAccessReader target;
    public PdfCursor context;
    public RandomAccessReader value;
    public long offset;
    public int depth;
    
    public PositionRestoreOperator(PdfTransform transform) {
        this.transform = transform;
    }
    
    public PositionRestoreOperator() {
        this.transform = null;
    }
    
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }
    
    @Override
    public final void begin(PdfCursor d) throws IOException {
        
        try {
        	this.value = d.frames[d.depth].reader;
        	offset = d.transform.tokenEnd(value);
            depth = d.transform.getDepth();
            
            // Moves this frame's reader to the position the transform reports for it, before it is
            // consumed.
            d.frames[d.depth].reader.setPosition(d.transform.tokenEnd(d.frames[d.depth].reader));
            
            // Keeps the enclosing frame's length object; this needs depth of at least 1.
            this.target = d.frames[d.depth-1].streamReader;
            
            // Marks this frame's reader as consumed, so nothing is left for parse to read.
            d.transform.restart(d.frames[d.depth].reader);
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
        PositionRestoreOperator cloned = (PositionRestoreOperator) super.clone();
        cloned.context = null; // clear the reference to the cursor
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
     * @param d The cursor providing runtime state information.
     * @throws IOException 
     */ 
   @Override
    public final void attach(PdfCursor d) throws IOException {
      this.context = d;
     
      d.handler.startFilterVisitorPlaceholder( d.frames[d.depth].generation, this);
    }

    /**
     * skip
     * 
     * Stores the cursor and tells the handler to skip the current frame.
     * @param d The cursor providing runtime state information.
     * @throws IOException 
     */ 
    @Override
    public final void skip(PdfCursor d) throws IOException {
      this.context = d;
      
      d.handler.endFilterVisitorPlaceholder(d.frames[d.depth].generation);
    }

    /**
     * parse
     * 
     * Moves the enclosing frame's reader back to that frame's saved offset.
     * @param cursor The cursor providing runtime state information.
     * @return always 0
     * @throws IOException 
     */ 
    @Override
	public final int parse(PdfCursor cursor) throws IOException {
    	
    	// Works on the enclosing frame, not this one, so depth must be at least 1.
    	RandomAccessReader scope = cursor.frames[cursor.depth-1].reader;
    	
    	// Rewinds to the enclosing frame's stored offset, so its content can be read again from
    	// its start.
    	scope.setPosition(cursor.frames[cursor.depth-1].offset+0L);
    	
    	return 0;
	}
}
