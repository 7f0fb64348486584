package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Reads its whole value in begin and keeps it in payload, so parse has nothing left to do.
 */
public final class ResourceOperator  implements Cloneable, ParseElement {
    final PdfTransform transform;
    public EncodedString payload;
    public PdfCursor context;
    public RandomAccessReader value;
    public long offset;
    public int depth;
    
    public ResourceOperator(PdfTransform transform) {
        this.transform = transform;
    }
    
    public ResourceOperator() {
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
            this.value = d.frames[d.depth].reader;
            // The position is taken before readString moves the reader, so offset is where the
            // value starts.
            offset = d.transform.tokenEnd(d.frames[d.depth].reader);
            depth = d.transform.getDepth();

            // The value is read as a string, through the same cursor.
            this.payload = HexStringState.readHexString(d);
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
        ResourceOperator cloned = (ResourceOperator) super.clone();
        // Only the cursor is cleared; the clone keeps the same payload reference.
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
      
      // The frame's generation tells the handler which frame this instance is registered for.
      d.handler.startResourceOperator(d.frames[d.depth].generation, this);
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
    
      d.handler.endResourceOperator(d.frames[d.depth].generation);
    }

    /**
     * parse
     * 
     * The value has been read in begin; nothing is left to parse.
     * 
     * @param d The cursor providing runtime state information.
     * @return always 0
     * @throws IOException 
     */ 
    @Override
	public final int parse(PdfCursor d) throws IOException {

		return 0; // parsing has finished
	}

    /**
     * True only when the next token is kind 808; the buffer argument is not read.
     */
    public static boolean isNameToken(PdfTransform transform, RandomAccessReader buffer) throws IOException {
        int ahead = 1;
		return (transform.tokenAt(1).kind == 808);
    }
    
}
