/*
 * Parser element for the scn operator, which has no body to read. begin records the frame's
 * reader, its token end and the transform depth, and it consumes the operator token. attach and
 * skip report the element to the cursor's handler, and parse ends it at once.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for the scn operator
 *
 */
public final class ColorSceneOperator implements Cloneable,ParseElement
{
   /**
    * Left null by the no-argument constructor; the methods here use cursor.transform instead.
    */
   final PdfTransform transform;

   public PdfCursor context;
   public RandomAccessReader key;

   public long offset;
   public int generation;

   /**
    * Constructs a parser instance for the specified transform
    */
   public ColorSceneOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public ColorSceneOperator()
   {
      transform = null;
   }

   @Override
   public ParseElement withChildren(ParseElement[] newChildren)
   {
      // the children are ignored
      return this;
   }

   @Override
   public final void begin(PdfCursor cursor) throws IOException
   {
      Token token;

      try
      {
          key = cursor.frames[ cursor.depth].reader;
          offset = cursor.transform.tokenEnd( key);
          generation = cursor.transform.getDepth();

         // Any token kind but 595, which the message calls OP_scn, ends parsing with a
         // TransformException.
         if ((token = cursor.transform.advance()).kind != 595)
         {
            throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected OP_scn at position " + token.position);
         }
      }
      catch (IOException exception)
      {
         throw new TransformException( cursor.toString(), exception);
      }
   }

   @Override
   public final Object clone()
   {
      try
      {
         ColorSceneOperator clone = (ColorSceneOperator)super.clone();
         // The shallow copy has no cursor until attach or skip sets one.
         clone.context = null;
         return clone;
      }
      catch (CloneNotSupportedException exception)
      {
         throw new Error( "Can't happen???");
      }
   }

   @Override
   public void end(PdfCursor cursor) throws IOException
   {
   }

   @Override
   public final void attach(final PdfCursor context) throws IOException
   {
      // Set before the handler is called, so the callback already finds the cursor on this
      // instance.
      this.context = context;
      // register this state with the handler
      context.handler.startColorSceneOperator( context.frames[ context.depth].generation, this);
   }

   @Override
   public final void skip(final PdfCursor context) throws IOException
   {
      // skip passes only the generation to the handler, not this instance.
      this.context = context;
      // let the handler skip this element
      context.handler.endColorSceneOperator( context.frames[ context.depth].generation);
   }

   @Override
   public final int parse(final PdfCursor cursor) throws IOException
   {
      // Returns 0 at once without reading any tokens, so the element ends right after the operator
      // token that begin consumed.
      return 0;
   }

}
