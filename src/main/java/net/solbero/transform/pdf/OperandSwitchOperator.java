/*
 * Chooses one of three alternatives from a one-token lookahead and hands the work to another parse
 * element through the cursor. parse is a re-entrant state machine on the current frame's state.
 * States 1 and 2 ask nextStateFor for the branch, states 3, 5 and 6 push elements 27, 25 or 24
 * after setting the state to resume at, and state 4 takes the pushed element's result. begin
 * consumes no token and only records reader, token end and depth. attach and skip report the
 * frame's generation to the handler, and clone clears the cursor.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class OperandSwitchOperator implements Cloneable,ParseElement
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


   public OperandSwitchOperator(PdfTransform transform)
   {
      this.transform = transform;
   }

   public OperandSwitchOperator()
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
         OperandSwitchOperator cloned = (OperandSwitchOperator)super.clone();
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

      cursor.handler.startOperandSwitchOperator(cursor.frames[cursor.depth].generation,this);
   }

   @Override
   public final void skip(PdfCursor cursor) throws IOException
   {
      // Store the parser state
      this.cursor = cursor;

      // Notify the handler managed by PdfCursor
      cursor.handler.endOperandSwitchOperator(cursor.frames[cursor.depth].generation);
   }

   @Override
   public final int parse(PdfCursor cursor)
         throws IOException
   {
      // -1 keeps the loop running; it stops once next is 0 from state 0 or a non-negative result
      // from setElementState.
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
            case 1:
            {
               // Copy the parent's values into the saved set and use it as the current set
               for (int i=0; i <cursor.frames[cursor.depth].savedValues.length; i++)
                  cursor.frames[cursor.depth].savedValues[i] = cursor.frames[cursor.depth-1].values[i];
               // From here, writes such as state.values[3] land in this frame's own copy, so the
               // parent frame's array is never altered; this needs a depth of at least 1 and
               // savedValues no longer than the parent's values.
               cursor.frames[cursor.depth].values=cursor.frames[cursor.depth].savedValues;
               break;
            }
            case 2:
            {
               break;
            }
            case 3:
            {
               // The resume state is set before the push, so re-entry after element 27 finishes
               // lands in state 4.
               state.state = 4;
               state.values[3] = cursor.transform.nodeList[3];
               next = cursor.setElementState(27, cursor.transform.indirectRefParser);
               continue;
            }
            case 4:
            {
               // Take over the value produced by the pushed element
               state.values[3] = cursor.transform.nodeList[3];
               // On the next pass state 0 sets next to 0, ending the loop with a match.
               state.state = 0;
               continue;
            }
            case 5:
            {
               // States 5 and 6 resume straight at state 0 and keep no value from the pushed
               // element.
               state.state = 0;
               next = cursor.setElementState(25, cursor.transform.valueStateParser);
               continue;
            }
            case 6:
            {
               state.state = 0;
               next = cursor.setElementState(24, cursor.transform.nullObject);
               continue;
            }
            default:
            {
               // Epsilon
               cursor.frames[cursor.depth].state = 0;
               // frames[depth] is the same object as state, so any unknown state finishes as a
               // match without reading a token.
               continue;
            }
         }
         // States 1 and 2 choose the alternative from the next token
         state.state = nextStateFor(cursor);
      }
      // Returns 0 for a completed match, otherwise the setElementState result for the element just
      // pushed.
      return next;
   }

   // Determine next state from the next token
   private int nextStateFor(PdfCursor cursor)
      throws IOException
   {
      Token token;
      // Only looks at lookahead position 1; this method advances nothing itself, leaving the token
      // to the chosen branch.
      token=cursor.transform.tokenAt(1);

      // Example: kind 806 gives state 3, which pushes element 27 with indirectRefParser; kind 5
      // gives 6 (nullObject) and kind 6 gives 5 (valueStateParser).
      switch( token.kind)
      {
         case 5: return 6;
         case 6: return 5;
         case 806: return 3;
         // Any other kind yields state 0, so the element matches with nothing consumed.
         default: return 0;
      }
   }
}
