/*
 * Matches a single restore-state operator token. begin records the frame reader, token end and
 * depth, then consumes one token and throws a TransformException for any kind other than 585.
 * parse matches immediately, since nothing follows that token. attach and skip tell the handler
 * about the element using the current frame's generation. clone keeps the recorded fields but
 * clears the cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class RestoreStateOperator implements Cloneable,ParseElement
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


   public RestoreStateOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public RestoreStateOperator()
   {
      // With transform null, the element still works, because begin, attach and skip reach
      // everything through the cursor.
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
         // Read before the start token is consumed, so it reflects the reader before this
         // element's token.
         this.offset = cursor.transform.tokenEnd(reader);
         this.generation = cursor.transform.getDepth();


         // Consume start token
         Token t;
         // The kind is checked only after advance has taken the token; anything but 585 throws
         // with the found token and its position.
         if ((t=cursor.transform.advance()).kind!=585)
            throw new TransformException("Illegal start token, found ["+t.toString()+"], expected OP_Q at position "+t.position);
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
         RestoreStateOperator cloned = (RestoreStateOperator)super.clone();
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

      // The generation comes from the cursor's current frame, not from the field set in begin.
      cursor.handler.startRestoreStateOperator(cursor.frames[cursor.depth].generation,this);
   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endRestoreStateOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      // Everything was consumed in begin, so 0 reports the match.
      return 0;
   }
}
