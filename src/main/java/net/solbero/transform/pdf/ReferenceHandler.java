/*
 * Handles a reference element that consumes no tokens of its own. begin records where the element
 * starts, moves the frame's reader to the transform's current token end, keeps the enclosing
 * frame's stream reader and calls restart on the transform with that reader. parse then returns 0
 * at once. attach and skip report the start and end to the cursor's handler under the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ReferenceHandler implements Cloneable, ParseElement
{
   final PdfTransform transform;
   /**
    * Set by attach or skip and cleared in clone, so a copy is bound to no cursor until one of
    * those runs.
    */
   public PdfCursor context;

   public RandomAccessReader reader;
   public long startOffset;
   public int startIndex;
   public RandomAccessReader parent;

   public ReferenceHandler(PdfTransform transform)
   {
      this.transform = transform;
   }

   public ReferenceHandler()
   {
      transform = null;
   }

   @Override
   public ParseElement withChildren(ParseElement[] children)
   {
      return this;
   }

   @Override
   public final void begin(PdfCursor context) throws IOException
   {
      try
      {
         this.reader = context.frames[context.depth].reader;
         this.startOffset = context.transform.tokenEnd(reader);
         this.startIndex = context.transform.getDepth();
         // The reader is repositioned to tokenEnd before restart, so the transform resumes reading
         // from that offset.
         this.reader.setPosition(context.transform.tokenEnd(reader));
         // Reads the frame one level up, so the cursor depth must be at least 1.
         this.parent = context.frames[context.depth - 1].streamReader;
         context.transform.restart(reader);
      }
      catch (IOException ie)
      {
         throw new TransformException(context.toString(), ie);
      }
   }

   @Override
   public final Object clone()
   {
      try
      {
         // This is a shallow field copy, so reader and parent are shared with the original. The
         // catch branch cannot run, because the class implements Cloneable.
         ReferenceHandler copy = (ReferenceHandler)super.clone();
         copy.context = null;
         return copy;
      }
      catch (CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void end(PdfCursor context) throws IOException
   {
   }

   @Override
   public final void attach(PdfCursor context) throws IOException
   {
      this.context = context;
      context.handler.startReferenceHandler(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException
   {
      this.context = context;
      context.handler.endReferenceHandler(context.frames[context.depth].generation);
   }

   @Override
   public final int parse(PdfCursor context) throws IOException
   {
      // Nothing is read here, because begin has already positioned and restarted the transform.
      return 0;
   }

}
