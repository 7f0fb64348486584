/*
 * Dispatches a value to one child parser chosen by peeking at the next token. chooseState maps
 * kind 806 to indirectRefParser, 5 to nullObject and 6 to valueStateParser, and it picks nameState
 * when NameState.startsName accepts the reader. Each dispatch state sets frame.state to 0 before
 * pushing the child, so the call after the child returns ends the node with 0. If nothing matches,
 * the node ends with no child. The frame's values share the transform's nodeList rather than a
 * copy.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfValueElement implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
	public PdfCursor context;
	public RandomAccessReader token;
	public long offset;
	public int position;
  
  public PdfValueElement(PdfTransform transform)
  {
    this.transform = transform;
  }

  public PdfValueElement()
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
			
		} catch (IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}
	
	// ---------------------------------------------------------------------------
    @Override
    public final Object clone()
    {
        try {
            PdfValueElement copy = (PdfValueElement)super.clone();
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
		cursor.handler.startPdfValueElement(cursor.frames[cursor.depth].generation, this);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void skip(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.endPdfValueElement(cursor.frames[cursor.depth].generation);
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
                // values is the nodeList array itself, so nothing is snapshotted for this node.
                cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                //NO break here. fall through
                
                case 2:// ELEMENT__SKIP
                  // look ahead
                  frame.state = chooseState(cursor);
                  break;
                  
                case 3: 
                  // Trace: if the next token has kind 806, state 3 sets 0 and pushes element 27
                  // with indirectRefParser; on the next call, state 0 returns 0.
                  frame.state = 0; // next step
                  nextElement = cursor.setElementState(27, cursor.transform.indirectRefParser);
                  break;

                case 4: 
                  frame.state = 0; // next step
                  nextElement = cursor.setElementState(25, cursor.transform.valueStateParser);
                  break;

                case 5:
                  frame.state = 0; // next step
                  nextElement = cursor.setElementState(24, cursor.transform.nullObject);
                  break;

                case 6:  
                  frame.state = 0;
                  nextElement = cursor.setElementState(22, cursor.transform.nameState);
                  break;
                  
                default:
                  // An unknown state is mapped to 0, so the loop ends on its next pass.
                  cursor.frames[cursor.depth].state = 0;
                  break;
      	    }
      	}
        // return the next element state
        return(nextElement);
  	}   // end of parser()



	  
	  /**
	   * Returns 0 when no case matches, and state 0 then ends the node in the same call with no
	   * child run. Because of the case order, the NameState check is made only for kinds other
	   * than 806, 5 and 6.
	   */
	  private int chooseState(PdfCursor cursor) throws IOException {
		int nextElement = 0;
		
		switch(cursor.transform.tokenAt(1).kind) {
			case 806 : 
						nextElement = 3;
						break;
			case 5 : 
						nextElement = 5;
						break;
			case 6 : 
						nextElement = 4;
						break;
			default:
					if(NameState.startsName(cursor.transform, 
							cursor.frames[cursor.depth].reader)) 
						nextElement = 6;
					break;
		}

		return nextElement;
	}
}
