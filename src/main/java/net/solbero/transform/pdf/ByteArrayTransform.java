/*
 * Reads a counted run of values from the current frame's reader with getByte and stores them in an
 * int array during begin. attach hands that array to the cursor's handler and skip sends the
 * matching end call. parse, end and withChildren do no work.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ByteArrayTransform implements ParseElement
{
  /**
   * Stays null until begin runs, and attach passes this same array to the handler.
   */
  int[] values;

  public ByteArrayTransform()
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
      // The item count is the current frame's start: 100000 is accepted, while 100001 throws
      // before any allocation or read.
      if (context.frames[context.depth].start > 100000)
      {
        throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].start + " items. The limit is 100000 items");

      }

      // A start of 0 gives an empty array, so the loop reads nothing.
      values = new int[context.frames[context.depth].start];
      for (int ix = 0; ix < values.length; ++ix)
      {
        values[ix] = context.frames[context.depth].reader.getByte();
      }
    }
  }

  public void attach(PdfCursor context) throws IOException
  {
    if (context.handler != null)
    {
        context.handler.startIntArray3(
          context.frames[context.depth].generation,
          values);
    }
  }

  public void skip(PdfCursor context) throws IOException
  {
    if (context.handler != null)
    {
        context.handler.endIntArray3(context.frames[context.depth].generation);
    }
  }

  public void end(PdfCursor context)
  {
  }
}
