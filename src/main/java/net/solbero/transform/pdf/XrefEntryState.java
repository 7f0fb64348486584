/*
 * Reads two integers and then the token that follows them, storing all three in public fields for
 * the handler, which receives this object in attach. All reading happens in begin; parse has no
 * states and returns 0 at once. skip binds the cursor and reports the end to the handler under the
 * frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class XrefEntryState implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
  public PdfCursor context;
  
  
  public RandomAccessReader source;
  public long offset;
  public int generation;
  
  /**
   * Filled in begin in read order, firstInt then secondInt, by IntegerTypeParser.readIntegerType.
   */
  public int firstInt;
  public int secondInt;
  /**
   * The token found after the two integers in begin.
   */
  public Token token;
  
  public XrefEntryState(PdfTransform transform)
  {
  	this.transform = transform;
  }
  
  public XrefEntryState()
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
      this.source = cursor.frames[cursor.depth].reader;
      offset = cursor.transform.tokenEnd(source);
      generation = cursor.transform.getDepth();
      // Both integers must be read before the reader is moved to tokenEnd, so the lookahead token
      // is the one after the second integer.
      firstInt = IntegerTypeParser.readIntegerType(cursor);
      secondInt = IntegerTypeParser.readIntegerType(cursor);
        // read the following token, then put the reader back
        this.source.setPosition(cursor.transform.tokenEnd(this.source));
        token = cursor.transform.advance();
        cursor.transform.restart(this.source);
      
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
      XrefEntryState state = (XrefEntryState)super.clone();
      // The shallow copy keeps the integers and token but is detached from any cursor until attach
      // or skip sets context.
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
  	cursor.handler.startXrefEntryState(cursor.frames[cursor.depth].generation, this);
  }
  
  @Override
  public final void skip(PdfCursor cursor) throws IOException
  {
  	context = cursor;
  	cursor.handler.endXrefEntryState(cursor.frames[cursor.depth].generation);
  }
  
	@Override
	public final int parse(PdfCursor cursor) throws IOException
	{
	  return 0;
	}
	
}
