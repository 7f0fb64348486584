/*
 * Parses a fixed pair, a value through valueStateParser followed by an array through arrayState,
 * with no lookahead and no token checks of its own. begin records reader, offset and depth. parse
 * dispatches one child per call across states 1 to 5, keeps slot 0 of the frame's values in step
 * with nodeList[0], and returns 0 on the call after the array child finishes. attach and skip
 * report start and end to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class NumberArrayState implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader objectRef;
  public long offset;
  public int generation;
  
  public NumberArrayState(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public NumberArrayState()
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
      NumberArrayState state = (NumberArrayState)super.clone();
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
  	cursor.handler.startNumberArrayState(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endNumberArrayState(cursor.frames[cursor.depth].generation);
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
                 
            // Copies the first savedValues.length entries of nodeList into the frame's savedValues
            // and uses that as values, so nodeList must be at least that long; it then falls
            // through to dispatch the value child.
            case 1:
          for (int i = 0; i <
                  cursor.frames[cursor.depth].savedValues.length; i++)
        {
          cursor.frames[cursor.depth].savedValues[i] =
                  cursor.transform.nodeList[i];
        }
          
          cursor.frames[cursor.depth].values =
                  cursor.frames[cursor.depth].savedValues;
        case 2:
        case 3:
          frame.state = 4;
          result = cursor.setElementState(105,
            cursor.transform.valueStateParser);
          break;
          
        // Runs on the call after the value child returns; since frame is the same object as
        // cursor.frames[cursor.depth], slot 0 of the copied values is refreshed from nodeList[0]
        // before the array child starts.
        case 4:
          frame.state = 5;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(106,
            cursor.transform.arrayState);
          break;
          
        // After the array child returns, slot 0 is refreshed again and state 0 ends the element on
        // the next loop pass.
        case 5:
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 0;
          break;
                 
        default:
          cursor.frames[cursor.depth].state = 0;
          break;
      }
    }
    
    return result;
	}
}
