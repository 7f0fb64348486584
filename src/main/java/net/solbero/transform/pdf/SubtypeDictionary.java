/*
 * Parses a dictionary in which only the Subtype key is read specifically, as a state machine that
 * a PdfCursor drives and can resume. begin consumes the opening dictionary token, and attach or
 * skip report the element to the cursor's handler. Each parse call picks up at the frame's saved
 * state, and nextState looks one token ahead to choose the next step. Subtype goes to the name
 * parser, and any other entry the generic parser accepts goes to that parser. Anything else leads
 * to the closing token check.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for a dictionary with a Subtype entry
 *
 */
public final class SubtypeDictionary implements Cloneable,ParseElement
{
   /**
    * Null with the no-argument constructor; parsing uses cursor.transform.
    */
   final PdfTransform transform;

   public PdfCursor context;
   public RandomAccessReader key;

   public long offset;
   public int generation;

   /**
    * Constructs a parser instance for the specified transform
    */
   public SubtypeDictionary(PdfTransform transform)
   {
      this.transform = transform;
   }

   public SubtypeDictionary()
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
          // Records the frame reader, its token end and the transform depth, then consumes the
          // start token.
          key = cursor.frames[ cursor.depth].reader;
          offset = cursor.transform.tokenEnd( key);
          generation = cursor.transform.getDepth();

         // Kind 8 is the one the message calls START_DICTIONARY.
         if ((token = cursor.transform.advance()).kind != 8)
         {
            throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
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
         SubtypeDictionary clone = (SubtypeDictionary)super.clone();
         // Only the cursor is reset in the copy; the other fields stay as in the original.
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
      // Set first, so the handler callback already sees the cursor on this instance.
      this.context = context;
      // register this state with the handler
      context.handler.startSubtypeDictionary( context.frames[ context.depth].generation, this);
   }

   @Override
   public final void skip(final PdfCursor context) throws IOException
   {
      // skip passes only the generation to the handler, not this instance.
      this.context = context;
      // let the handler skip this element
      context.handler.endSubtypeDictionary( context.frames[ context.depth].generation);
   }

   @Override
   public final int parse(final PdfCursor cursor) throws IOException
   {
      Token token;
      int result = -1;
      ParserState context = cursor.frames[ cursor.depth];

      // clear the matched flag
      context.matched = false;

      // A non-negative result ends the call: 0 after the end token, or whatever setElementState
      // returns when a child takes over.
      while( result < 0)
      {
         switch( context.state)
         {
            case (0):  // End of object
            {
               if ((token = cursor.transform.advance()).kind != 9)
               {
                  throw new TransformException( "Illegal end token, found [" + token.toString() + " (" + Helper.getHexString( token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
               }

               // Exit current state machine
               result = 0;
               continue;
            }

            case (1): // take over the current values
            {
                // values refers to nodeList itself, not a copy.
                cursor.frames[ cursor.depth].values = cursor.transform.nodeList;
               break; // switch()
            }
            case (2):
            {
               // State 2 leaves values as they are and only resets the counters below.
               break; // switch()
            }
            case (3): // after child element
            {
                // Each finished entry counts once; a dictionary with Subtype and one other key
                // reaches 2 before the end token.
                context.count++;
            }
            case (4): // Parse next child element
            {
               // No token is consumed here: the chosen state reads the key, or state 0 reads the
               // end token.
               context.state = nextState( cursor);

               continue;
            }

            case (5): // Attribute: Subtype
            {
               if ((token = cursor.transform.advance()).kind != 119)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Subtype at position " + token.position);
               }

                // Set before the child starts, so the next call counts this entry and looks for
                // another.
                context.state = 3;
               // The Subtype value is parsed as a name by nameState, under element id 286.
               result = cursor.setElementState( 286, cursor.transform.nameState);
               continue;
            }

            case (6): // Entry not recognized, parsed as a generic entry
            {
                context.state = 3;
               // Any entry the generic parser accepts is read as element 34 and counted like
               // Subtype.
               result = cursor.setElementState( 34, cursor.transform.referenceParser2);
               continue;
            }

            default: // unknown state
            {
                // continue with the end of the object
                cursor.frames[ cursor.depth].state = 0;

               continue;
            }
         }

          // only reached after states 1 and 2
          context.lastCount = context.count;
          // lastCount keeps the count reached before state 1 or 2 ran, and counting restarts from
          // zero.
          context.count = 0;
          context.state = 4;
      }

      return result;
   } // end parse()


   /**
    * This method contains the lookahead logic for the SubtypeDictionary
    */
   private int nextState(PdfCursor cursor) throws IOException
   {
      int nameOffset = 0, nameLength = 0;

      // For example, with Subtype next, kind 119 gives state 5; with any other key, the generic
      // parser decides between state 6 and state 0.
      if (cursor.transform.tokenAt(1).kind == 119)
      {
         return 5;
      }

      return ReferenceParser2.matches( cursor.transform, cursor.frames[ cursor.depth].reader)
            ? 6 // generic entry
            : 0;
   }


}
