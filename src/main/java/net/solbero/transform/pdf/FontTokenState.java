/*
 * Parses a single value whose kind is chosen from up to three lookahead tokens and handed to one
 * child: the null object, a real value, an indirect reference or an integer. This element consumes
 * no token itself; begin only records the frame's reader, the end offset of its current token and
 * the transform depth. parse sets up the frame's values, dispatches at most one child with the
 * state already set to 0, and returns 0 on the call after that child finishes.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class FontTokenState implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader objectRef;
  public long offset;
  public int generation;
  
  public FontTokenState(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public FontTokenState()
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
      FontTokenState state = (FontTokenState)super.clone();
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
  	cursor.handler.startFontTokenState(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endFontTokenState(cursor.frames[cursor.depth].generation);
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
                 
            // Points values at the shared nodeList and picks the child; if nextState returns 0,
            // the next pass reaches state 0 and parse returns 0 with no child dispatched.
            case 1:
          cursor.frames[cursor.depth].values =
                  cursor.transform.nodeList;
          frame.state = nextState(cursor);
          break;
          
        // Each dispatching state sets state 0 before the call, so the element ends once its single
        // child completes.
        case 3:
          frame.state = 0;
          result = cursor.setElementState(19,
            cursor.transform.realValueTransform);
          break;
          
        case 4:
          frame.state = 0;
          result = cursor.setElementState(24,
            cursor.transform.nullObject);
          break;
          
        case 5:
          frame.state = 0;
          result = cursor.setElementState(27,
            cursor.transform.indirectRefParser);
          break;
          
        case 6:
          frame.state = 0;
          result = cursor.setElementState(28,
            cursor.transform.integerTypeParser);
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
	
	private int nextState(PdfCursor cursor) throws IOException
	{
	  int result = 0;
    
    // Example: peeked kinds 806, 806, 14 give state 5 and indirectRefParser, while 806 followed by
    // anything else gives state 6 and integerTypeParser; kind 5 gives the null object, 807 the
    // real value, and any other kind 0.
    switch (cursor.transform.tokenAt(1).kind)
    {
      case 5:
        result = 4;
        break;
      case 807:
        result = 3;
        break;
      case 806:
        if (cursor.transform.tokenAt(2).kind == 806 &&
          cursor.transform.tokenAt(3).kind == 14)
        {
          result = 5;
        }
        else
        {
          result = 6;
        }
        break;
    }

	  
	  return result;
	}
}
