/*
 * Parses a dictionary between a kind-8 and a kind-9 token in which every entry goes to
 * referenceParser2, for as long as ReferenceParser2.matches accepts the frame's reader. begin
 * records reader, offset and depth and consumes the opener. parse keeps the entry count in the
 * frame, resumes at state 3 after each child returns, and state 0 checks the closer. attach and
 * skip bind the cursor and report start and end to its handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryBodyState implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader objectRef;
  public long offset;
  public int generation;
  
  public DictionaryBodyState(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public DictionaryBodyState()
  {
  	this.transform = null;
  }
  
  @Override
  public ParseElement withChildren(ParseElement[] children)
  {
    // Ignores the supplied children and returns this element unchanged.
    return this;
  }
  
  
  @Override
  public final void begin(PdfCursor cursor) throws IOException
  {
    try
    {      
      // objectRef, offset and generation are captured before the opening token is consumed.
      this.objectRef = cursor.frames[cursor.depth].reader;
      offset = cursor.transform.tokenEnd(objectRef);
      generation = cursor.transform.getDepth();
        Token start;
  
  	  if ((start = cursor.transform.advance()).kind != 8)
  	  {
  	
  	    throw new TransformException("Illegal start token, found [" +
  	    
  	      start.toString() + "], expected START_DICTIONARY at " +
  	      "position " + start.position);
  	  }
      
		}
		catch (IOException e)
		{
		  // An IOException is rethrown as a TransformException carrying the cursor's string form.
		  throw new TransformException(cursor.toString(), e);
		}
  }
  
	@Override
	public final Object clone()
  {
    try
    {
      DictionaryBodyState state = (DictionaryBodyState)super.clone();
      // The shallow copy is detached from any cursor until attach or skip sets context.
      state.context = null;
      return state;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
	}
	
	
  @Override
  public void end(PdfCursor cursor) throws IOException
  {
  }
  
  @Override
  public final void attach(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.startDictionaryBodyState(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endDictionaryBodyState(cursor.frames[cursor.depth].generation);
  }
  
	@Override
	public final int parse(PdfCursor cursor) throws IOException
	{
    int result = -1;
    ParserState frame = cursor.frames[cursor.depth];
    frame.matched = false;
    
    for (;result<0;)
    {
      switch (frame.state)
      {
        // When nextState finds no reference, the next token must be kind 9; any other token raises
        // a TransformException with its text, hex form and position.
        case 0:
          Token end;
    
    	    if ((end = cursor.transform.advance()).kind != 9)
    	    {
    	      throw new TransformException("Illegal end token, found ["
              + end.toString() + " (" + Helper.getHexString
              (end.toString()) + ")], expected END_DICTIONARY at position "
              + end.position);
          }
      
      result = 0;
          break;
                 
            // Shares the transform's nodeList rather than copying it, then falls through to reset
            // the counters.
            case 1:
          cursor.frames[cursor.depth].values =
                  cursor.transform.nodeList;
        case 2:
          // remember the entry count and start counting again
          frame.lastCount = frame.count;
          frame.count = 0;
          frame.state = 4;
          break;
          
        // No token is consumed here, so referenceParser2 starts at the token
        // ReferenceParser2.matches accepted; state 3 is set first so the next call counts the
        // entry.
        case 5:
          frame.state = 3;
          result = cursor.setElementState(34,
            cursor.transform.referenceParser2);
          break;
          
        // Example: two matching entries followed by a kind-9 token run 4→5, 3→5, 3→0 and leave
        // count at 2.
        case 3:
          frame.count++;
        case 4:
          frame.state = nextState(cursor);
          break;
                 
        default:
          cursor.frames[cursor.depth].state = 0;
          break;
      }
    }
    
    return result;
	}
	
	/**
	 * Returns 5 when a reference starts at the frame's reader, otherwise 0, which routes parse to
	 * the closing-token check.
	 */
	private int nextState(PdfCursor cursor) throws IOException
	{
	  int result = 0;
    
    if (ReferenceParser2.matches(cursor.transform,
      cursor.frames[cursor.depth].reader))
    {
      result = 5;
    }

	  
	  return result;
	}
}
