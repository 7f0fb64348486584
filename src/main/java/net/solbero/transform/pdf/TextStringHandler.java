/*
 * Wraps a string element as an EncodedString built in begin, hands it to the handler on attach and
 * signals its end on skip. Both callbacks do nothing without a handler, and parse returns 0
 * without reading.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class TextStringHandler implements ParseElement
{
  EncodedString text;

  @Override public void
  begin(PdfCursor context) throws IOException
  {
      // Uses the fixed CharMaps.UNICODE_UTF16 map and the value 2 instead of the frame's charMaps,
      // so this string decodes the same whatever maps the frame carries.
      this.text = new EncodedString(
          context.frames[context.depth].reader,
          context.frames[context.depth].reader.getPosition(),
          context.frames[context.depth].start,
          2,
          CharMaps.UNICODE_UTF16
      );
  }

  @Override public void
  attach(PdfCursor context) throws IOException
  {
      if (context.handler != null) {
          context.handler.startEncodedString7(
              context.frames[context.depth].generation, this.text
          );
      }
  }

  @Override public void
  skip(PdfCursor context) throws IOException
  {
      if (context.handler != null) {
          context.handler.endEncodedString7(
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
      return 0;
  }
}
