/*
 * Operand node that runs two children in turn under element states 105 and 106 through
 * valueStateParser, keeping its progress in the cursor's current frame between calls to parse. It
 * points the frame's values straight at the transform's nodeList instead of copying it.
 * withChildren returns the eighth child rather than this node, and the static isOperand tells from
 * the next token's kind whether an operand starts there.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfRefOperand implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
	public PdfCursor context;
	public RandomAccessReader token;
	public long offset;
	public int position;
  
  public PdfRefOperand(PdfTransform transform)
  {
    this.transform = transform;
  }

  public PdfRefOperand()
  {
    this.transform = null;
  }

  //----------------------------------------------------------------------------
  @Override
  public ParseElement withChildren(ParseElement[] children)
  {
    // Needs at least eight children; a shorter array makes this throw
    // ArrayIndexOutOfBoundsException.
    return children[7];
  }
  
	// ---------------------------------------------------------------------------
	@Override
	public final void begin(PdfCursor cursor) throws IOException
	{
		try {
			token = cursor.frames[cursor.depth].reader;
			offset = cursor.transform.tokenEnd(token);
			position = cursor.transform.getDepth();
			
		} catch (IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}
	
	// ---------------------------------------------------------------------------
    @Override
    public final Object clone()
    {
        try {
            PdfRefOperand copy = (PdfRefOperand)super.clone();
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
		cursor.handler.startPdfRefOperand(cursor.frames[cursor.depth].generation, this);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void skip(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.endPdfRefOperand(cursor.frames[cursor.depth].generation);
	}

	//---------------------------------------------------------------------------
	@Override
	public final int parse(PdfCursor cursor) throws IOException	
  {
		ParserState frame;
  	    
  	    frame = cursor.frames[cursor.depth];
  	    frame.matched = false;

  	    int nextElement = -1; 
      	  
      	while(nextElement<0)
      	{
      	    switch (frame.state)
      	    {
      	    case 0:
      	      // all children parsed
      	      nextElement = 0;
      	      break;
      	      
      	    case 1: // ELEMENT__START
                // values and nodeList are then the same array, so writes through either are seen
                // by the other and the children work on the live list, not on a snapshot.
                cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                //NO break here. fall through
                
                case 2:// ELEMENT__SKIP
                case 3:// ELEMENT__FINISH
                  // Trace: a call in state 1 pushes 105 and returns, the next call in state 4 sets
                  // state 0 and pushes 106, and the call after that returns 0.
                  frame.state = 4;
                  // switch to the inner element called
                  nextElement = cursor.setElementState(105, cursor.transform.valueStateParser);
                  break;
                  
                case 4: 
                  frame.state = 0; // END
                  nextElement = cursor.setElementState(106, cursor.transform.valueStateParser);
                  break;

                default:
                  // An unknown state becomes 0 and the loop runs again, so the call ends by
                  // returning 0.
                  cursor.frames[cursor.depth].state = 0;
                  break;
      	    }
      	}
        // return the next element state
        return(nextElement);
  	}   // end of parser()


	// true when the next token is one of the operand token kinds
	public static boolean isOperand(
	    PdfTransform transform, RandomAccessReader token) 
    throws IOException {
		// The result depends only on the kind of transform.tokenAt(1): kinds 5, 15, 806 and 808
		// give true, and every other kind gives false.
		boolean ok = true;		
		switch(transform.tokenAt(1).kind) {
				case 5 : case 15 :
				case 806 : case 808 :		
					break;
				default:
					ok=false;
					break;
		}

		return ok;
	}
}
