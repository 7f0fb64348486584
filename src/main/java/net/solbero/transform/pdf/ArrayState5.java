/*
 * Parses one array opened by a kind-6 token and closed by a kind-7 token, dispatching a child for
 * each element while ArrayEndCheck.isValueStart accepts the reader's position. The element parser
 * is taken from slot 8 of the parent frame's values, and state 1 also copies the parent's values
 * into this frame's savedValues, so the parent frame at depth - 1 must hold at least
 * savedValues.length entries and at least nine. begin records reader, offset and depth and
 * consumes the opener; attach and skip report start and end to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayState5 implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader objectRef;
  public long offset;
  public int generation;
  
  public ArrayState5(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public ArrayState5()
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
        Token start;
  
  	  if ((start = cursor.transform.advance()).kind != 6)
  	  {
  	
  	    throw new TransformException("Illegal start token, found [" +
  	    
  	      start.toString() + "], expected START_ARRAY at position " +
          start.position);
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
      ArrayState5 state = (ArrayState5)super.clone();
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
  	cursor.handler.startArrayState5(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endArrayState5(cursor.frames[cursor.depth].generation);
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
        // State 0 is the only exit that returns 0: the next token must be kind 7, otherwise a
        // TransformException reports its text, hex form and position.
        case 0:
          Token end;
    
    	    if ((end = cursor.transform.advance()).kind != 7)
    	    {
    	      throw new TransformException("Illegal end token, found ["
              + end.toString() + " (" + Helper.getHexString
              (end.toString()) + ")], expected END_ARRAY at position "
              + end.position);
          }
      
      result = 0;
          break;
                 
            // Copies the first savedValues.length entries of the parent's values into this frame's
            // savedValues, makes that the frame's values, then falls through to reset the
            // counters.
            case 1:
          // start from a copy of the parent frame's values
          for (int i = 0; i <
                  cursor.frames[cursor.depth].savedValues.length; i++)
        {
          cursor.frames[cursor.depth].savedValues[i] =
                  cursor.frames[cursor.depth - 1].values[i];
        }
          
          cursor.frames[cursor.depth].values =
                  cursor.frames[cursor.depth].savedValues;
        case 2:
          frame.lastCount = frame.count;
          frame.count = 0;
          frame.state = 4;
          break;
          
        // Counts the element the child just finished, then falls through to test for another.
        case 3:
          frame.count++;
        case 4:
          // When no further value starts, count is set back to lastCount, the value it held before
          // state 2 reset it, and the next pass checks the closing token.
          if (!ArrayEndCheck.isValueStart(cursor.transform,
            frame.reader))
        {
          frame.count = frame.lastCount;
          frame.state = 0;
          break;
        }
        // Falling through here means another value starts; state 3 is set before dispatch so the
        // next call counts this element. Example: for two elements the states run 1, 2, 4→5, then
        // 3, 4→5, then 3, 4→0.
        case 5:
          frame.state = 3;
          result = cursor.setElementState(34,
            cursor.frames[cursor.depth - 1].values[8]);
          break;
              
        // Any unknown state is reset to 0, which demands the closing token.
        default:
          cursor.frames[cursor.depth].state = 0;
          break;
      }
    }
    
    return result;
	}
}
