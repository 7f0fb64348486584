package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Array of unsigned 16-bit values read from the frame's reader on begin. The item count is the frame's start value.
 */
public final class IntArrayOperand implements ParseElement
{
  int[] values;

  public IntArrayOperand()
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
    // The count is checked before allocating, so an oversized start fails without allocating;
    // exactly 100000 items is allowed.
    if (context.frames[context.depth].start > 100000)
    {
      throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].start + " items. The limit is 100000 items");
    }
    // A start of zero gives an empty array and reads nothing.
    values = new int[context.frames[context.depth].start];
    for (int ix = 0; ix < values.length; ++ix)
    {
      values[ix] = context.frames[context.depth].reader.getUnsignedShort();
    }
  }

  public void attach(PdfCursor context) throws IOException
  {
    // Unlike the marker elements, a missing handler only skips reporting.
    if (context.handler != null)
    {
        context.handler.startIntArray2(
          context.frames[context.depth].generation,
          values);
    }
  }

  public void skip(PdfCursor context) throws IOException
  {
    if (context.handler != null)
    {
        context.handler.endIntArray2(context.frames[context.depth].generation);
    }
  }

  public void end(PdfCursor context)
  {
  }
}
