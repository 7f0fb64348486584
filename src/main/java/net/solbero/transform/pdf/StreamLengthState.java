/*
 * Parses a single value chosen from one lookahead token and handed to one child: a literal string,
 * a hex string, an array or the null object. It consumes no token itself; begin records the
 * frame's reader, the end offset of its current token and the transform depth. parse points the
 * frame's values at the shared nodeList, dispatches at most one child with the state already set
 * to 0, and returns 0 on the call after that child finishes. attach and skip report start and end
 * to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * One lookahead token picks an array, subtype, print-state or null child.
 */
public final class StreamLengthState implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader objectRef;
  public long offset;
  public int generation;
  
  public StreamLengthState(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public StreamLengthState()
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
      StreamLengthState state = (StreamLengthState)super.clone();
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
  	cursor.handler.startStreamLengthState(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endStreamLengthState(cursor.frames[cursor.depth].generation);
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
          
        // Each dispatching state sets state 0 first, so the element ends once its single child
        // completes.
        case 3:
          frame.state = 0;
          result = cursor.setElementState(27,
            cursor.transform.arrayState);
          break;
          
        case 4:
          frame.state = 0;
          result = cursor.setElementState(20,
            cursor.transform.literalStringOperand);
          break;
          
        case 5:
          frame.state = 0;
          result = cursor.setElementState(21,
            cursor.transform.hexStringState);
          break;
          
        case 6:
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
	 * Kind 15 gives subtype, 5 null, 806 array and 808 print state; any other kind returns 0 and
	 * the frame ends empty.
	 */
	private int nextState(PdfCursor cursor) throws IOException
	{
	  int result = 0;
    
    // As the code reads: kind 15 dispatches literalStringOperand with 20, 808 hexStringState with
    // 21, 806 arrayState with 27, and 5 nullObject with 24.
    switch (cursor.transform.tokenAt(1).kind)
    {
      case 15:
        result = 4;
        break;
      case 5:
        result = 6;
        break;
      case 806:
        result = 3;
        break;
      case 808:
        result = 5;
        break;
    }

	  
	  return result;
	}
}
