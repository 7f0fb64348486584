/*
 * Rewinds the enclosing frame's reader and, when the element ends, registers that frame's stream
 * with an ancestor frame. begin records reader, token end and depth without consuming a token.
 * parse moves the reader of frame depth-1 back to that frame's stored offset and matches at once.
 * end finds the frame given by findAncestorDepth(82), adds the depth-1 frame's streamReader to its
 * resourceA and sets its sawKey flag. attach and skip report the current frame's generation to the
 * handler, and clone clears the cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class SeekOperator implements Cloneable,ParseElement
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


   public SeekOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public SeekOperator()
   {
      // begin, end and parse all go through the cursor, so a null transform does not stop them.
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
         SeekOperator cloned = (SeekOperator)super.clone();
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
     // Both end and parse index frame depth-1, so this element needs an enclosing frame on the
     // cursor.
     int depth = cursor.findAncestorDepth(82);
     // The stream comes from the direct parent frame but is registered on the ancestor frame found
     // above, which may lie further up the stack.
     cursor.frames[depth].resourceA.addStream(cursor.frames[cursor.depth - 1].streamReader);
     // Marks on the ancestor frame that this registration happened.
     cursor.frames[depth].sawKey = true;
   };

   @Override
   public final void attach(PdfCursor cursor)
         throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Passes the generation from the cursor's current frame together with this element.
      cursor.handler.startSeekOperator(cursor.frames[cursor.depth].generation,this);
   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endSeekOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      // Seeks to exactly the parent frame's stored offset, so the parent's reading resumes there
      // rather than where its reader had moved.
      cursor.frames[cursor.depth-1].reader.setPosition(cursor.frames[cursor.depth-1].offset+0L);

      // Nothing is read by this element, so it reports a match with 0.
      return 0;
   }
}
