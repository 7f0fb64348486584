/*
 * Parses a single value chosen from one lookahead token and passed to one child element, without
 * consuming any token itself. begin records the frame's reader, the end offset of its current
 * token and the transform depth. parse points the frame's values at the shared nodeList,
 * dispatches at most one child with the state already set to 0, and returns 0 on the following
 * call. attach and skip bind the cursor and report start and end to the handler under the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Same layout as the other single-choice states: one lookahead token picks an array, number or
 * null child.
 */
public final class ResourceTokenState implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader objectRef;
  public long offset;
  public int generation;
  
  public ResourceTokenState(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public ResourceTokenState()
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
      this.objectRef = cursor.frames[cursor.depth].reader;
      offset = cursor.transform.tokenEnd(objectRef);
      generation = cursor.transform.getDepth();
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
      ResourceTokenState state = (ResourceTokenState)super.clone();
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
  	cursor.handler.startResourceTokenState(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endResourceTokenState(cursor.frames[cursor.depth].generation);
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
        case 0:
          result = 0;
          break;
                 
            // If nextState returns 0, the next loop pass reaches state 0 and parse returns 0 with
            // no child dispatched.
            case 1:
          cursor.frames[cursor.depth].values =
                  cursor.transform.nodeList;
          frame.state = nextState(cursor);
          break;
          
        // State is set to 0 before the call, so the call after the child completes ends this
        // element.
        case 3:
          frame.state = 0;
          result = cursor.setElementState(27,
            cursor.transform.arrayState);
          break;
          
        case 4:
          frame.state = 0;
          result = cursor.setElementState(25,
            cursor.transform.numberState);
          break;
          
        case 5:
          frame.state = 0;
          result = cursor.setElementState(24,
            cursor.transform.nullObject);
          break;
          
        // Chooses the child like state 1 but keeps the frame's current values.
        case 2:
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
	 * Kind 5 gives a null, 6 a number and 806 an array; any other kind returns 0 and the frame
	 * ends with nothing parsed.
	 */
	private int nextState(PdfCursor cursor) throws IOException
	{
	  int result = 0;
    
    // Example: a peeked kind 6 yields state 4, so numberState is dispatched with 25 and the frame
    // is already at state 0 when it returns.
    switch (cursor.transform.tokenAt(1).kind)
    {
      case 5:
        result = 5;
        break;
      case 6:
        result = 4;
        break;
      case 806:
        result = 3;
        break;
    }

	  
	  return result;
	}
}
