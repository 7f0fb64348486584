/*
 * Parses a fixed sequence of values by pushing value elements through the cursor: element 729,
 * then 727, then 728, then 730 only when a value starts next. parse is a re-entrant state machine
 * on the current frame. Each pushing state first sets the state to resume at, and the following
 * state copies the pushed element's result from nodeList into values slots 0 and 1. begin consumes
 * no token and only records reader, token end and depth. attach and skip report the frame's
 * generation to the handler, and clone clears the cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class TextMatrixOperator implements Cloneable,ParseElement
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


   public TextMatrixOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public TextMatrixOperator()
   {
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
         TextMatrixOperator cloned = (TextMatrixOperator)super.clone();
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

      cursor.handler.startTextMatrixOperator(cursor.frames[cursor.depth].generation,this);
   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endTextMatrixOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      // -1 means no result yet; the loop stops at 0 from state 0 or at a non-negative
      // setElementState result.
      int next = -1;
      ParserState state = cursor.frames[cursor.depth];
      state.matched = false;
      while (next < 0)
      {
         switch (state.state)
         {
            case 0: // matched
            {
               next = 0;
               continue;
            }
            // State 1 snapshots transform.nodeList, not the parent frame's values, into this
            // frame's savedValues, so later writes to values land in that copy.
            case 1:
            {
               // Copy the transform's result values into the saved set...
               for (int i=0; i <cursor.frames[cursor.depth].savedValues.length; i++)
                  cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
               // ...and point values to that set
               cursor.frames[cursor.depth].values=cursor.frames[cursor.depth].savedValues;
               break;
            }
            // States 2 and 3 skip the snapshot and go straight to the first push.
            case 2:
            case 3:
            {
               break;
            }
            case 4:
            {
               // The resume state is set before the push, so re-entry after element 727 continues
               // at state 5.
               state.state = 5;
               next = cursor.setElementState(727, cursor.transform.valueStateParser);
               continue;
            }
            case 5:
            {
               state.state = 6;
               // Slots 0 and 1 are taken from nodeList before 728 is pushed, then overwritten in
               // state 6 with what 728 left there.
               state.values[0] = cursor.transform.nodeList[0];
               state.values[1] = cursor.transform.nodeList[1];
               next = cursor.setElementState(728, cursor.transform.valueStateParser);
               continue;
            }
            case 6:
            {
               // Take over the values produced by the pushed element
               state.values[0] = cursor.transform.nodeList[0];
               state.values[1] = cursor.transform.nodeList[1];
               state.state = 7;
               continue;
            }
            case 7:
            {
               // Checks the frame's reader via ArrayEndCheck; when no value starts, nothing is
               // pushed and element 730 is skipped.
               if (!ArrayEndCheck.isValueStart(cursor.transform, state.reader))
               {
                  // Optional element is absent
                  state.state = 8;
                  continue;
               }
               state.state = 8;
               state.values[0] = cursor.transform.nodeList[0];
               next = cursor.setElementState(730, cursor.transform.valueStateParser);
               continue;
            }
            case 8:
            {
               // On the absent path no element is pushed between states 7 and 8, so nodeList[0]
               // here has not been refreshed by element 730.
               state.values[0] = cursor.transform.nodeList[0];
               state.state = 0;
               continue;
            }
            default:
            {
               // Epsilon
               cursor.frames[cursor.depth].state = 0;
               // frames[depth] is state, so any unknown state finishes as a match.
               continue;
            }
         }
         // States 1 to 3 continue with the first element
         state.state = 4;
         // Re-entry lands in state 4, so 729 is the first value element, before 727 and 728.
         next = cursor.setElementState(729, cursor.transform.valueStateParser);
      }
      // Example: from state 1 the calls push 729, 727, 728 and, if a value follows, 730; after the
      // last one returns, state 8 and then state 0 yield 0.
      return next;
   }
}
