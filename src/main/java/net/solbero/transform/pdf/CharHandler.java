/*
 * Reports one char value to the cursor's handler: attach sends startChar and skip sends endChar,
 * each with the current frame's generation and only when a handler is set. No input is consumed,
 * and parse returns 0 at once.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class CharHandler implements ParseElement
{

   char value;

   @Override
   public void begin(PdfCursor context) throws IOException
   {
   }

   @Override
   public void attach(PdfCursor context) throws IOException
   {
      PdfTransform2 h = context.handler;
      if (h != null)
         h.startChar(context.frames[context.depth].generation, value);
   }

   @Override
   public void skip(PdfCursor context) throws IOException
   {
      PdfTransform2 h = context.handler;
      if (h != null)
         h.endChar(context.frames[context.depth].generation);
   }

   @Override
   public void end(PdfCursor context)
   {
   }

   @Override
   public ParseElement withChildren(ParseElement[] children)
   {
      return this;
   }

   @Override
   public int parse(PdfCursor context) throws IOException
   {
      return 0;
   }
}
