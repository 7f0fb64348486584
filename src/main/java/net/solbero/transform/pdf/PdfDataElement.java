/*
 * Leaf node whose begin records the token position like the other Pdf elements and also reads a
 * header type through HeaderTypeToken.readHeaderType into result. result stays on the instance, so
 * the handler can read it after attach passes this element to startPdfDataElement. parse returns 0
 * at once because the node has no children, and skip reports the end through endPdfDataElement.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfDataElement implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
    /**
     * Filled only by begin; a clone shares this same EncodedString reference, because Object.clone
     * copies fields shallowly.
     */
    public EncodedString result;

	public PdfCursor context;
	public RandomAccessReader token;
	public long offset;
	public int position;
  
  public PdfDataElement(PdfTransform transform)
  {
    this.transform = transform;
  }

  public PdfDataElement()
  {
    this.transform = null;
  }

    //----------------------------------------------------------------------------
    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }
  
	// ---------------------------------------------------------------------------
	@Override
	public final void begin(PdfCursor cursor) throws IOException
	{
		try {
			token = cursor.frames[cursor.depth].reader;
			offset = cursor.transform.tokenEnd(token);
			position = cursor.transform.getDepth();
			
			// Runs after token, offset and position are set, so a failed read still leaves those
			// fields from this call; an IOException here is rewrapped with the cursor's
			// description.
			result = HeaderTypeToken.readHeaderType(cursor);
			
		} catch (IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}
	
	// ---------------------------------------------------------------------------
    @Override
    public final Object clone()
    {
        try {
            PdfDataElement copy = (PdfDataElement)super.clone();
            // Only context is cleared in the copy; token, offset, position and result keep the
            // values of the source.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???"); // Can't happen
        }
    }   // end of clone()
	
    //---------------------------------------------------------------------------
    @Override
    public void end(PdfCursor cursor) throws IOException
    {
    }
	
    //---------------------------------------------------------------------------
	@Override
	public final void attach(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.startPdfDataElement(cursor.frames[cursor.depth].generation, this);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void skip(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.endPdfDataElement(cursor.frames[cursor.depth].generation);
	}

	//---------------------------------------------------------------------------
	@Override
	public final int parse(PdfCursor cursor) throws IOException	
  {
		return(0); // no children
  	}
}
