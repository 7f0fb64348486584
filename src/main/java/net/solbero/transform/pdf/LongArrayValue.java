/*
 * Reads frame.start longs from the current frame's reader in begin and passes the resulting array
 * to the cursor's handler in attach; it has no parse states, so parse returns 0 at once.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LongArrayValue implements ParseElement
{
  /**
   * Replaced by a new array on each begin and handed to the handler by attach.
   */
  long[] values;

  @Override
  public void begin(PdfCursor cursor) throws IOException
  {
    // A start of 100000 is accepted and 100001 throws; a negative start passes this check and
    // makes the array allocation throw NegativeArraySizeException.
    if (cursor.frames[cursor.depth].start > 100000)
    {
      throw new TransformException("Attempted to allocate an array of " +
      
        cursor.frames[cursor.depth].start + " items. The limit is " +
        "100000 items");
    }
    
    values = new long[cursor.frames[cursor.depth].start];
    
    for (int ii = 0; ii < values.length; ii++)
    {
      values[ii] = cursor.frames[cursor.depth].reader.getLong();
    }
  }
  
  @Override
  public void attach(PdfCursor cursor) throws IOException
  {
    // Unlike the other elements, attach and skip do nothing when the cursor has no handler.
    if (cursor.handler != null)
    {
      cursor.handler.startLongArray2(cursor.frames[cursor.depth].generation, values);
    }
  }

  @Override
  public void skip(PdfCursor cursor) throws IOException
  {
    if (cursor.handler != null)
    {
      cursor.handler.endLongArray2(cursor.frames[cursor.depth].generation);
    }
  }

  @Override
  public void end(PdfCursor cursor)
  {
  }

	@Override
	public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }

  @Override
  public int parse(PdfCursor context) throws IOException {
    return 0;
  }
}
