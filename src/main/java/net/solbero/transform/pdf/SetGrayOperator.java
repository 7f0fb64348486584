/*
 * Matches a single set-gray operator token. begin records the frame reader, token end and depth,
 * then consumes one token and throws a TransformException unless its kind is 570. parse has no
 * further input to read and returns 0 at once. attach and skip pass the current frame's generation
 * to the handler's start and end callbacks. clone keeps the recorded fields but clears the cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class SetGrayOperator implements Cloneable,ParseElement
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


   public SetGrayOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public SetGrayOperator()
   {
      // begin reads the transform via the cursor, so this constructor still gives a working
      // element.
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
         // Taken before advance runs, so it marks the reader position ahead of the start token.
         this.offset = cursor.transform.tokenEnd(reader);
         this.generation = cursor.transform.getDepth();


         // Consume start token
         Token t;
         // The token is taken first and then checked; any kind but 570 aborts with the found token
         // and its position in the message.
         if ((t=cursor.transform.advance()).kind!=570)
            throw new TransformException("Illegal start token, found ["+t.toString()+"], expected OP_g at position "+t.position);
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
         SetGrayOperator cloned = (SetGrayOperator)super.clone();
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

      // The generation is read from the cursor's frame at call time, not from the field begin
      // filled.
      cursor.handler.startSetGrayOperator(cursor.frames[cursor.depth].generation,this);
   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endSetGrayOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      // The start token was consumed in begin, so the element is matched.
      return 0;
   }
}
