/*
 * Wraps the current frame's reader, from its present position, in an EncodedString during begin.
 * attach hands that string to the cursor's handler and skip sends the matching end call. parse,
 * end and withChildren do no work.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class StreamTransform2 implements ParseElement
{
  /**
   * Null until begin runs, and attach reports exactly this object.
   */
  EncodedString stream;

  public StreamTransform2(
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
      // A start of -1 selects the constructor without that argument. Any other value, 0 included,
      // is passed through as the third argument.
      if (context.frames[context.depth].start != -1)
      {
        // Both constructors begin at the reader's current position and take the frame's charMaps.
        stream = new EncodedString(
          context.frames[context.depth].reader,
          context.frames[context.depth].reader.getPosition(),
          context.frames[context.depth].start,
          1,
          context.frames[context.depth].charMaps);
      }
      else
      {
        stream = new EncodedString(
          context.frames[context.depth].reader,
          context.frames[context.depth].reader.getPosition(),
          1,
          context.frames[context.depth].charMaps);
      }
  }

  public void attach(PdfCursor context) throws IOException
  {
    // With no handler set, attach does nothing and the string built in begin goes unreported.
    if (context.handler != null)
    {
        context.handler.startEncodedString6(
          context.frames[context.depth].generation,
          stream);
    }
  }

  public void skip(PdfCursor context) throws IOException
  {
    if (context.handler != null)
    {
        context.handler.endEncodedString6(context.frames[context.depth].generation);
    }
  }

  public void end(PdfCursor context)
  {
  }
}
