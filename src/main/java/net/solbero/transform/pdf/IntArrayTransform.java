/*
 * Reads a counted run of values from the current frame's reader with getInt into an int array
 * during begin. attach passes that array to the cursor's handler and skip sends the matching end
 * call. parse, end and withChildren do no work.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class IntArrayTransform implements ParseElement
{
  /**
   * Stays null until begin runs, and attach reports exactly this array.
   */
  int[] values;

  public IntArrayTransform(
  )
  {
  }

  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }

  public int parse(PdfCursor context) throws IOException
  {
    return 0;
  }

  public void begin(PdfCursor context) throws IOException
  {
    {
      // The count is the current frame's start: 100000 is allowed, while 100001 throws before
      // anything is allocated or read.
      if (context.frames[context.depth].start > 100000)
      {
        throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].start + " items. The limit is 100000 items");

      }

      // A start of 0 yields an empty array, and no reads are made.
      values = new int[context.frames[context.depth].start];
      for (int ix = 0; ix < values.length; ++ix)
      {
        values[ix] = context.frames[context.depth].reader.getInt();
      }
    }
  }

  public void attach(PdfCursor context) throws IOException
  {
    if (context.handler != null)
    {
        context.handler.startIntArray5(
          context.frames[context.depth].generation,
          values);
    }
  }

  public void skip(PdfCursor context) throws IOException
  {
    if (context.handler != null)
    {
        context.handler.endIntArray5(context.frames[context.depth].generation);
    }
  }

  public void end(PdfCursor context)
  {
  }
}
