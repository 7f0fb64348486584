/*
 * Walks an array node as a small state machine kept in the cursor's current frame. On start it
 * snapshots the transform's nodeList into the frame. It then hands control in turn to two children
 * run by valueStateParser under element states 105 and 106, and it finishes once both have
 * returned. begin records where the token sits, attach and skip send start and end events to the
 * handler, and clone gives a copy with no cursor attached.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfArrayElement implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
	public PdfCursor context;
	public RandomAccessReader token;
	public long offset;
	public int position;
  
  public PdfArrayElement(PdfTransform transform)
  {
    this.transform = transform;
  }

  public PdfArrayElement()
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
			// offset comes from transform.tokenEnd on the frame's reader and position from
			// transform.getDepth; an IOException is rewrapped as a TransformException carrying the
			// cursor's description.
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
            PdfArrayElement copy = (PdfArrayElement)super.clone();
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
		cursor.handler.startPdfArrayElement(cursor.frames[cursor.depth].generation, this);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void skip(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.endPdfArrayElement(cursor.frames[cursor.depth].generation);
	}

	//---------------------------------------------------------------------------
	@Override
	public final int parse(PdfCursor cursor) throws IOException	
  {
		ParserState frame;
  	    
  	    frame = cursor.frames[cursor.depth];
  	    // The loop runs until nextElement is non-negative: 0 ends the array, and any other value
  	    // comes from setElementState and names the child to run next. States that only change
  	    // frame.state, such as 5 and the default, loop again within the same call.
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
                // Copies as many leading nodeList entries as savedValues holds, so values points
                // at a snapshot that later writes to nodeList do not change.
                for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
                  cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
              }
                cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                //NO break here. fall through
                
                case 2:// ELEMENT__SKIP
                case 3:// ELEMENT__FINISH
                  frame.state = 4;
                  // switch to the inner element called
                  nextElement = cursor.setElementState(105, cursor.transform.valueStateParser);
                  break;
                  
                case 4: 
                  frame.state = 5; 
                  frame.values[0] = cursor.transform.nodeList[0];
                  nextElement = cursor.setElementState(106, cursor.transform.valueStateParser);
                  break;
                  
                case 5:
                  frame.values[0] = cursor.transform.nodeList[0]; // reset null marker
                  // Trace: a call in state 1 returns after pushing 105, the next call in state 4
                  // returns after pushing 106, and the one after that in state 5 moves to 0 and
                  // returns 0 in the same call.
                  frame.state =  0; // END
                  break;

                default:
                  cursor.frames[cursor.depth].state = 0;
                  break;
      	    }
      	}
        // return the next element state
        return(nextElement);
  	}   // end of parser() 
}
