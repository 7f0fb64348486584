package net.solbero.transform.pdf;

import java.io.IOException;

/**
 * Leaf node that carries a single char; it reports the char to the visitor, if one is set, and
 * parses nothing.
 */
public final class CharHandler implements PdfNode
{

   char value;

   @Override
   public void begin(PdfCursor context) throws IOException
   {
   }

   @Override
   public void attach(PdfCursor context) throws IOException
   {
      ContentVisitorInterface h = context.handler;
      // No visitor is required; with a null handler the char is dropped.
      if (h != null)
         h.visitChar(context.frames[context.depth].generation, value);
   }

   @Override
   public void skip(PdfCursor context) throws IOException
   {
      ContentVisitorInterface h = context.handler;
      if (h != null)
         h.skipChar(context.frames[context.depth].generation);
   }

   @Override
   public void end(PdfCursor context)
   {
   }

   @Override
   public PdfNode withChildren(PdfNode[] nodeList)
   {
      return this;
   }

   @Override
   public int parse(PdfCursor context) throws IOException
   {
      return 0;
   }
}
