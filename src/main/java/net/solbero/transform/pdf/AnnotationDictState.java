/*
 * Parses one dictionary whose entries are chosen by one-token lookahead: a kind-119 key followed
 * by a name, a kind-516 key followed by a value, or any entry that ReferenceParser2.matches
 * accepts. begin records the frame's reader, the end offset of its current token and the transform
 * depth, then consumes the opening kind-8 token. parse runs a state machine on the current cursor
 * frame, hands each entry to a child through setElementState, and resumes at state 3 when called
 * again. attach and skip bind the cursor and report start or end to its handler under the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class AnnotationDictState implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader objectRef;
  public long offset;
  public int generation;
  
  public AnnotationDictState(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public AnnotationDictState()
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
      // objectRef, offset and generation are captured before the opening token is consumed; a next
      // token other than kind 8 raises a TransformException with its text and position.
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
		  // An IOException from the reader or transform is rethrown as a TransformException whose
		  // message is the cursor's string form.
		  throw new TransformException(cursor.toString(), e);
		}
  }
  
	@Override
	public final Object clone()
  {
    try
    {
      // Object.clone copies fields shallowly, so the copy refers to the same transform and
      // objectRef; context is cleared so the copy has no cursor until attach or skip sets one.
      AnnotationDictState state = (AnnotationDictState)super.clone();
      state.context = null;
      return state;
    }
    catch (CloneNotSupportedException e)
    {
      // Unreachable because the class implements Cloneable.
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
  	cursor.handler.startAnnotationDictState(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endAnnotationDictState(cursor.frames[cursor.depth].generation);
  }
  
	@Override
	public final int parse(PdfCursor cursor) throws IOException
	{
    // The loop repeats until result is non-negative: state 0 sets it to 0 and the dispatching
    // states take it from setElementState.
    int result = -1;
    ParserState frame = cursor.frames[cursor.depth];
    frame.matched = false;
    
    for (;result<0;)
    {
      switch (frame.state)
      {
        // Reached when nextState finds no known entry; the next token must then be kind 9,
        // otherwise parsing fails with its text, hex form and position.
        case 0:
        {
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
        }
                 
            // Points the frame's values at the transform's shared nodeList, then falls through to
            // reset the counters.
            case 1:
          cursor.frames[cursor.depth].values =
                  cursor.transform.nodeList;
        case 2:
          // remember the entry count and start counting again
          frame.lastCount = frame.count;
          frame.count = 0;
          frame.state = 4;
          break;
          
        case 5:
        {
            // Consumes the key token itself, and sets state 3 before dispatching the name child so
            // the next call counts this entry.
            Token token;
      
      	    if ((token = cursor.transform.advance()).kind != 119)
      	    {
      	      throw new TransformException("Illegal start token, found ["
                + token.toString() + "], expected KEY_Subtype at position "
                + token.position);
            }
        
        frame.state = 3;
          result = cursor.setElementState(286,
            cursor.transform.nameState);
          break;
        }
          
        case 6:
        {
            Token token;
      
      	    if ((token = cursor.transform.advance()).kind != 516)
      	    {
      	      throw new TransformException("Illegal start token, found ["
                + token.toString() + "], expected KEY_PrintState at " +
                "position " + token.position);
            }
        
        frame.state = 3;
          result = cursor.setElementState(362,
            cursor.transform.valueStateParser);
          break;
        }
          
        // Unlike states 5 and 6, no token is consumed here; referenceParser2 starts at the token
        // that nextState only peeked at.
        case 7:
          frame.state = 3;
          result = cursor.setElementState(34,
            cursor.transform.referenceParser2);
          break;
          
        // Reached on the call after a child finishes: counts that entry and falls through to
        // choose the next one. Example: keys 119, then 516, then a kind-9 token run 4→5, 3→6, 3→0
        // and leave count at 2.
        case 3:
          frame.count++;
        case 4:
          frame.state = nextState(cursor);
          break;
                 
        // Any unknown state is reset to 0, so the next loop pass demands the closing token.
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
    
    // tokenAt(1) peeks without consuming; because kinds 516 and 119 are tested first,
    // ReferenceParser2.matches is only consulted for other kinds.
    switch (cursor.transform.tokenAt(1).kind)
    {
      case 516:
        result = 6;
        break;
      case 119:
        result = 5;
        break;
      default:
        if (ReferenceParser2.matches(cursor.transform,
          cursor.frames[cursor.depth].reader))
        {
          result = 7;
        }
        break;
    }

	  
	  return result;
	}
}
