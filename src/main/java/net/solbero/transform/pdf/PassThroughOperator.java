/*
 * A parse element that reads nothing. begin records the current frame's reader, the transform's
 * token end and its depth without consuming a token, and parse reports a match with 0 at once.
 * attach and skip only forward the current frame's generation to the handler's start and end
 * callbacks, and attach also passes this element. withChildren ignores its argument and returns
 * the same instance. clone copies every field except the cursor, which stays cleared until the
 * copy is attached or skipped.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class PassThroughOperator implements Cloneable,ParseElement
{
   // ////////////////////////////////////////////////////////////////
   // Fields
   // ////////////////////////////////////////////////////////////////

   // The transform instance
   final PdfTransform transform;

   // The PdfCursor
   public PdfCursor cursor;

   // The rule parameters and reusable local variables
   public RandomAccessReader reader;
   public long offset;
   public int generation;
   // ////////////////////////////////////////////////////////////////
   // Construction
   // ////////////////////////////////////////////////////////////////


   public PassThroughOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public PassThroughOperator()
   {
      // begin reads the transform through the cursor, so an element built here still parses.
      this.transform = null;
   }

   @Override
   public ParseElement withChildren( ParseElement[] children ) { return this; }

   @Override
   public final void begin(PdfCursor cursor)
         throws IOException
   {
      try
      {
         // Initialize parameters and reusable local variables from the ParserState.
         this.reader = cursor.frames[cursor.depth].reader;
         // No token is consumed in begin, so this is the token end at the point where the element
         // starts.
         this.offset = cursor.transform.tokenEnd(reader);
         this.generation = cursor.transform.getDepth();

         return;
      }
      catch (IOException e)
      {
         // Wrap reader exceptions in TransformException
         throw new TransformException(cursor.toString(), e);
      }
   };

   @Override
   public final Object clone()
   {
      try
      {
         PassThroughOperator cloned = (PassThroughOperator)super.clone();
         cloned.cursor = null; // Clear reference to parser state
         return cloned;
      }
      catch (CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }

   // ////////////////////////////////////////////////////////////////
   // Parsing actions
   // ////////////////////////////////////////////////////////////////

   @Override
   public void end(PdfCursor cursor)
         throws IOException
   {
   };

   @Override
   public final void attach(PdfCursor cursor)
         throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Uses the generation from the cursor's current frame at call time rather than the
      // generation begin stored.
      cursor.handler.startPassThroughOperator(cursor.frames[cursor.depth].generation,this);
   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endPassThroughOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      // There is no rule body, so 0 means matched without reading anything.
      return 0;
   }
}
