/*
 * Expression node with no children of its own. begin records the frame's reader, its tokenEnd
 * offset and the transform depth, then consumes one token and requires it to be OP_EX; parse
 * returns 0 straight away. attach and skip hand the node to the handler's start and end expression
 * callbacks with the frame's generation, and clone returns a shallow copy with context cleared.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfExpressionElement implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
	public PdfCursor context;
	public RandomAccessReader token;
	public long offset;
	public int position;
  
  public PdfExpressionElement(PdfTransform transform)
  {
    this.transform = transform;
  }

  public PdfExpressionElement()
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
		Token startToken;
		
		try {
			token = cursor.frames[cursor.depth].reader;
			offset = cursor.transform.tokenEnd(token);
			position = cursor.transform.getDepth();
			
		    // The opening token is consumed in begin, so parse has nothing left to read; any kind
		    // other than 565, the OP_EX kind named in the message, aborts with the token's text
		    // and position.
		    startToken = cursor.transform.advance();
		    if(startToken.kind!=565)
		    {
		    	throw new TransformException("Illegal start token, found ["+
		    	startToken.toString()+ "], expected OP_EX at position "+startToken.position);
		    }
		} catch (IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}
	
	// ---------------------------------------------------------------------------
    @Override
    public final Object clone()
    {
        try {
            PdfExpressionElement copy = (PdfExpressionElement)super.clone();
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
		// cursor.handler is dereferenced without a null check, so attach and skip need a handler
		// to be set.
		this.context = cursor;
		// call element in handler
		cursor.handler.startPdfExpressionElement(cursor.frames[cursor.depth].generation, this);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void skip(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.endPdfExpressionElement(cursor.frames[cursor.depth].generation);
	}

	//---------------------------------------------------------------------------
	@Override
	public final int parse(PdfCursor cursor) throws IOException	
  	{
		return 0;
  	}   // end of parser()   
}
