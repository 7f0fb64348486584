/*
 * Parses an embedded file parameter dictionary as a state machine that a PdfCursor drives and can
 * resume. begin consumes the opening dictionary token, and attach or skip report the element to
 * the cursor's handler. parse is then called repeatedly: after each entry, nextState looks one
 * token ahead and picks the state that consumes that key and starts a child element for its value.
 * Unknown keys go to the generic entry parser. When neither a known key nor the generic parser
 * matches, the state machine requires the closing dictionary token and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for an embedded file parameter dictionary
 *
 */
public final class EmbeddedFileParams implements Cloneable,ParseElement
{
   /**
    * Null when built with the no-argument constructor; parsing goes through cursor.transform.
    */
   final PdfTransform transform;

   public PdfCursor context;
   public RandomAccessReader key;

   public long offset;
   public int generation;

   /**
    * Constructs a parser instance for the specified transform
    */
   public EmbeddedFileParams(PdfTransform transform)
   {
      this.transform = transform;
   }

   public EmbeddedFileParams()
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
          // Records the frame reader as key, its token end as offset and the transform depth as
          // generation, before the start token is consumed.
          key = cursor.frames[ cursor.depth].reader;
          offset = cursor.transform.tokenEnd( key);
          generation = cursor.transform.getDepth();

         // Kind 8 is the one the message calls START_DICTIONARY; any other kind stops parsing.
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
         EmbeddedFileParams clone = (EmbeddedFileParams)super.clone();
         // All other fields are shared with the original; only the cursor is cleared.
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
      this.context = context;
      // register this state with the handler
      context.handler.startEmbeddedFileParams( context.frames[ context.depth].generation, this);
   }

   @Override
   public final void skip(final PdfCursor context) throws IOException
   {
      // skip passes only the generation to the handler, not this instance.
      this.context = context;
      // let the handler skip this element
      context.handler.endEmbeddedFileParams( context.frames[ context.depth].generation);
   }

   @Override
   public final int parse(final PdfCursor cursor) throws IOException
   {
      Token token;
      int result = -1;
      ParserState context = cursor.frames[ cursor.depth];

      // clear the matched flag
      context.matched = false;

      // Ends the call once the end token is read (0), or once setElementState returns a
      // non-negative value so that a child can run; each state stores the next state first, so the
      // following call resumes there.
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

            case (1): // copy the current values
            {
                // Copies as many slots as savedValues holds, so nodeList must be at least that
                // long; later writes to values then change this copy, not nodeList.
                for (int i = 0; i < cursor.frames[ cursor.depth].savedValues.length; i++)
                    cursor.frames[ cursor.depth].savedValues[i] = cursor.transform.nodeList[i];

                cursor.frames[ cursor.depth].values = cursor.frames[ cursor.depth].savedValues;
               break; // switch()
            }
            case (2):
            {
               // State 2 keeps the current values and only resets the counters below.
               break; // switch()
            }
            case (3): // after child element
            {
                // One more entry is finished; execution falls through to choose the next one.
                context.count++;
            }
            case (4): // Parse next child element
            {
               // No token is consumed here: the chosen state reads the key, or state 0 reads the
               // end token.
               context.state = nextState( cursor);

               continue;
            }

            case (5): // Attribute: Size
            {
               if ((token = cursor.transform.advance()).kind != 366)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Size at position " + token.position);
               }

                // State 3 is set before the value child starts, so the next call counts this entry
                // and then chooses the next key.
                context.state = 3;
               result = cursor.setElementState( 397, cursor.transform.valueStateParser);
               continue;
            }

            case (6): // Attribute: CreationDate
            {
               if ((token = cursor.transform.advance()).kind != 112)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_CreationDate at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 128, cursor.transform.valueStateParser);
               continue;
            }

            case (7): // Attribute: ModDate
            {
               if ((token = cursor.transform.advance()).kind != 113)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_ModDate at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 129, cursor.transform.valueStateParser);
               continue;
            }

            case (8): // Attribute: Mac
            {
               if ((token = cursor.transform.advance()).kind != 359)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Mac at position " + token.position);
               }

               context.state = 9;
               // Slot 0 of the frame values is taken from the transform's node 0 before the Mac
               // dictionary is parsed as element 447, and state 9 takes it again afterwards.
               context.values[ 0] = cursor.transform.nodeList[0];

               result = cursor.setElementState( 447, cursor.transform.dictionaryState);
               continue;
            }
            case (9): // After Attribute: Mac
            {
                // Refreshes slot 0 from nodeList once the Mac child has run.
                context.values[ 0] = cursor.transform.nodeList[ 0];
                context.state = 3;
               continue;
            }

            case (10): // Attribute: CheckSum
            {
               if ((token = cursor.transform.advance()).kind != 460)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_CheckSum at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 448, cursor.transform.valueStateParser);
               continue;
            }
            case (11): // Entry not recognized, parsed as a generic entry
            {
                // An entry that the generic parser accepts is read as element 34 and counted like
                // a known key.
                context.state = 3;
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
          // lastCount keeps the count reached before state 1 or 2 ran, and counting starts again
          // from zero.
          context.count = 0;
          context.state = 4;
      }

      return result;
   } // end parse()


   /**
    * This method contains the lookahead logic for the EmbeddedFileParams
    */
   private int nextState(PdfCursor cursor) throws IOException
   {
      int nameOffset = 0, nameLength = 0;

      // Looks one token ahead at the next key. For example, a key of kind 112 yields state 6,
      // which then consumes the CreationDate key and starts its value as element 128.
      switch( cursor.transform.tokenAt(1).kind)
      {
         case (366):
         {
            return 5;
         }
         case (112):
         {
            return 6;
         }
         case (113):
         {
            return 7;
         }
         case (359):
         {
            return 8;
         }
         case (460):
         {
            return 10;
         }
         default:
         {
            // Returns 11 when the generic parser accepts the entry. Otherwise 0 sends parsing to
            // state 0, which throws unless the next token is the dictionary end.
            return ReferenceParser2.matches( cursor.transform, cursor.frames[ cursor.depth].reader)
               ? 11 // generic entry
               : 0;
         }
      }
   }


}
