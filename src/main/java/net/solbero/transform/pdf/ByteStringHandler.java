/*
 * Wraps a string element as an EncodedString built in begin from the frame's reader, its current
 * position, the frame start, the value 1 and the frame's charMaps. attach passes that object to
 * the handler, and skip signals its end. Both callbacks do nothing when the cursor has no handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class ByteStringHandler implements ParseElement
{
  EncodedString text;

  @Override public void
  begin(PdfCursor context) throws IOException
  {
      this.text = new EncodedString(
          context.frames[context.depth].reader,
          context.frames[context.depth].reader.getPosition(),
          context.frames[context.depth].start,
          1,
          context.frames[context.depth].charMaps
      );
  }

  @Override public void
  attach(PdfCursor context) throws IOException
  {
      if (context.handler != null) {
          context.handler.startEncodedString5(
              context.frames[context.depth].generation, this.text
          );
      }
  }

  @Override public void
  skip(PdfCursor context) throws IOException
  {
      if (context.handler != null) {
          context.handler.endEncodedString5(
              context.frames[context.depth].generation
          );
      }
  }

  @Override public void
  end(PdfCursor context)
  {
  }

  @Override public ParseElement
  withChildren(ParseElement[] children)
  {
      return this;
  }

  @Override public int
  parse(PdfCursor context) throws IOException
  {
      // Returns 0 immediately: all the work happens in begin, so there are no tokens left to
      // consume here.
      return 0;
  }
}
