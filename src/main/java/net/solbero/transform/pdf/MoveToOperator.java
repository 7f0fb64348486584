/*
 * Matches a single move-to operator token. begin records the frame reader, token end and depth,
 * then consumes one token and rejects any kind other than 580 with a TransformException. parse has
 * nothing more to read and reports a match at once. attach and skip forward the current frame's
 * generation to the handler's start and end callbacks. clone keeps the recorded fields but clears
 * the cursor, so the copy refers to no parser state until attach or skip runs on it.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class MoveToOperator implements Cloneable,ParseElement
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
   /**
    * Filled by begin from the transform's token end for the frame reader, read before the start
    * token is taken.
    */
   public long offset;
   /**
    * Filled by begin from the transform's depth; the handler calls below use the frame's
    * generation instead of this field.
    */
   public int generation;
   // ////////////////////////////////////////////////////////////////
   // Construction
   // ////////////////////////////////////////////////////////////////


   public MoveToOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public MoveToOperator()
   {
      // Leaves transform null; begin, attach and skip reach the transform and handler through the
      // cursor, so they work with either constructor.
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
         this.offset = cursor.transform.tokenEnd(reader);
         this.generation = cursor.transform.getDepth();


         // Consume start token
         Token t;
         // advance takes the token before its kind is checked; any kind but 580 aborts with the
         // found token and its position in the message.
         if ((t=cursor.transform.advance()).kind!=580)
            throw new TransformException("Illegal start token, found ["+t.toString()+"], expected OP_m at position "+t.position);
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
         MoveToOperator cloned = (MoveToOperator)super.clone();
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

      // Passes the generation held by the cursor's current frame at call time, together with this
      // element, not the value begin stored.
      cursor.handler.startMoveToOperator(cursor.frames[cursor.depth].generation,this);
   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endMoveToOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      // No body follows the start token, so the element matches immediately with 0.
      return 0;
   }
}
