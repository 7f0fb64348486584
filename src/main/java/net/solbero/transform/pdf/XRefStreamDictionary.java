/*
 * Parses a cross-reference stream dictionary as a state machine that a PdfCursor drives and can
 * resume. begin consumes the opening dictionary token, attach or skip report the element through
 * the handler's stream-array-element callbacks, and parse is called repeatedly. Before each entry,
 * nextState looks one token ahead and maps the key's kind to a state that consumes the key and
 * starts a child for its value. Filter, DecodeParms, FFilter, FDecodeParms, Root, Encrypt and Info
 * each have a follow-up state that sets a slot of the frame values again once the child is done.
 * Unlisted keys go to the generic parser, and anything that parser rejects leads to the closing
 * token check.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for a cross-reference stream dictionary
 *
 */
public final class XRefStreamDictionary implements Cloneable,ParseElement
{
   /**
    * Null with the no-argument constructor; all parsing goes through cursor.transform.
    */
   final PdfTransform transform;

   public PdfCursor context;
   public RandomAccessReader key;

   public long offset;
   public int generation;

   /**
    * Constructs a parser instance for the specified transform
    */
   public XRefStreamDictionary(PdfTransform transform)
   {
      this.transform = transform;
   }

   public XRefStreamDictionary()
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
          // Key, offset and generation describe where the dictionary starts: the frame's reader,
          // the transform's token end for it, and the transform depth.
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
         // I/O failures are rethrown as TransformException with the cursor's description.
         throw new TransformException( cursor.toString(), exception);
      }
   }

   @Override
   public final Object clone()
   {
      try
      {
         XRefStreamDictionary clone = (XRefStreamDictionary)super.clone();
         // The shallow copy keeps every other field; it gets a cursor again only from attach or
         // skip.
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
      // Assigned before the callback, so the handler already finds the cursor on this instance.
      this.context = context;
      // register this state with the handler
      context.handler.startStreamArrayElement( context.frames[ context.depth].generation, this);
   }

   @Override
   public final void skip(final PdfCursor context) throws IOException
   {
      // skip reports only the generation, through endStreamArrayElement, and does not pass this
      // instance.
      this.context = context;
      // let the handler skip this element
      context.handler.endStreamArrayElement( context.frames[ context.depth].generation);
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
      // non-negative value so that a child can run. Each state sets context.state first, so the
      // next call resumes in the right place.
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
                // Copies savedValues.length slots, so nodeList must be at least that long. Slots 0
                // and 2, which later states write, then change only this copy and not nodeList.
                for (int i = 0; i < cursor.frames[ cursor.depth].savedValues.length; i++)
                    cursor.frames[ cursor.depth].savedValues[i] = cursor.transform.nodeList[i];

                cursor.frames[ cursor.depth].values = cursor.frames[ cursor.depth].savedValues;
               break; // switch()
            }
            // State 2 keeps the current values and only resets the counters below.
            case (2):
            {
               break; // switch()
            }
            case (3): // after child element
            {
                // Counts each finished entry, generic ones included, then falls through to choose
                // the next key.
                context.count++;
            }
            case (4): // Parse next child element
            {
               // No token is consumed here: the chosen state reads the key, or state 0 reads the
               // end token.
               context.state = nextState( cursor);

               continue;
            }

            case (5): // Attribute: Type
            {
               if ((token = cursor.transform.advance()).kind != 17)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
               }

                context.state = 3;
               // Type is read as a name under element id 33, as Subtype is below under element
               // 286.
               result = cursor.setElementState( 33, cursor.transform.nameState);
               continue;
            }

            case (6): // Attribute: Subtype
            {
               if ((token = cursor.transform.advance()).kind != 119)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Subtype at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 286, cursor.transform.nameState);
               continue;
            }

            case (7): // Attribute: Length
            {
               if ((token = cursor.transform.advance()).kind != 255)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
               }

                context.state = 3;
               // Length, Size, Prev, ID, Index and W all go to the general value parser without
               // touching any slot; they differ only in key kind and element id.
               result = cursor.setElementState( 30, cursor.transform.valueStateParser);
               continue;
            }

            case (8): // Attribute: Filter
            {
               if ((token = cursor.transform.advance()).kind != 256)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
               }

               context.state = 9;
               // Slot 2 is primed with the filter state before the filter child runs.
               context.values[ 2] = cursor.transform.filterState;

               // The Filter value is parsed by filterState as element 31; when it returns, state 9
               // takes slot 2 from nodeList.
               result = cursor.setElementState( 31, cursor.transform.filterState);
               continue;
            }
            case (9): // After Attribute: Filter
            {
                // For example, a key of kind 256 runs states 8 and 9 in turn, and slot 2 ends as
                // the transform's node 2 as it stands after the Filter child.
                context.values[ 2] = cursor.transform.nodeList[ 2];
                context.state = 3;
               continue;
            }

            case (10): // Attribute: DecodeParms
            {
               if ((token = cursor.transform.advance()).kind != 258)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
               }

               // A DecodeParms dictionary is read as one, as in a stream dictionary.
               context.state = 11;
               // Slot 0 holds the transform's decodeParmsDictionary while the value is parsed as
               // element 32.
               context.values[ 0] = cursor.transform.decodeParmsDictionary;

               result = cursor.setElementState( 32, cursor.transform.valueStateParser);
               continue;
            }
            case (11): // After Attribute: DecodeParms
            {
                context.values[ 0] = cursor.transform.nodeList[ 0];
                // Slot 0 is taken from nodeList again once the DecodeParms child is done, so
                // decodeParmsDictionary stays there only while that child runs.
                context.state = 3;
               continue;
            }

            case (12): // Attribute: F
            {
               if ((token = cursor.transform.advance()).kind != 123)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);
               }

                context.state = 3;
               // The F entry goes to fileSpecState as element 116 and has no follow-up state.
               result = cursor.setElementState( 116, cursor.transform.fileSpecState);
               continue;
            }

            case (13): // Attribute: FFilter
            {
               if ((token = cursor.transform.advance()).kind != 257)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_FFilter at position " + token.position);
               }

               context.state = 14;
               // Unlike Filter, FFilter fills slot 2 from nodeList rather than with filterState,
               // before the same filter parser runs as element 287.
               context.values[ 2] = cursor.transform.nodeList[2];

               result = cursor.setElementState( 287, cursor.transform.filterState);
               continue;
            }
            case (14): // After Attribute: FFilter
            {
                context.values[ 2] = cursor.transform.nodeList[ 2];
                context.state = 3;
               continue;
            }

            case (15): // Attribute: FDecodeParms
            {
               if ((token = cursor.transform.advance()).kind != 259)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_FDecodeParms at position " + token.position);
               }

               context.state = 16;
               // Slot 0 is set from nodeList both before and after the FDecodeParms value, which
               // the general value parser reads as element 288.
               context.values[ 0] = cursor.transform.nodeList[0];

               result = cursor.setElementState( 288, cursor.transform.valueStateParser);
               continue;
            }
            case (16): // After Attribute: FDecodeParms
            {
                context.values[ 0] = cursor.transform.nodeList[ 0];
                context.state = 3;
               continue;
            }

            case (17): // Attribute: Size
            {
               if ((token = cursor.transform.advance()).kind != 366)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Size at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 397, cursor.transform.valueStateParser);
               continue;
            }

            case (18): // Attribute: Prev
            {
               if ((token = cursor.transform.advance()).kind != 18)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Prev at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 235, cursor.transform.valueStateParser);
               continue;
            }

            case (19): // Attribute: Root
            {
               if ((token = cursor.transform.advance()).kind != 19)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Root at position " + token.position);
               }

               // Root is the only entry here handed to the catalog state, as in the trailer
               // dictionary; slot 0 is restored in state 20.
               context.state = 20;
               context.values[ 0] = cursor.transform.catalogHandler;

               // The Root value is read by indirectRefParser as element 399 while slot 0 holds
               // catalogHandler.
               result = cursor.setElementState( 399, cursor.transform.indirectRefParser);
               continue;
            }
            case (20): // After Attribute: Root
            {
                // Puts the transform's node 0 back into slot 0, so catalogHandler stays there only
                // while the Root child runs.
                context.values[ 0] = cursor.transform.nodeList[ 0];
                context.state = 3;
               continue;
            }

            case (21): // Attribute: Encrypt
            {
               if ((token = cursor.transform.advance()).kind != 20)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Encrypt at position " + token.position);
               }

               // Encrypt uses the same before-and-after update of slot 0 as FDecodeParms, as
               // element 400.
               context.state = 22;
               context.values[ 0] = cursor.transform.nodeList[0];

               // Encrypt and Info are read as any value, a reference or a dictionary, as in the
               // trailer dictionary; they differ only in element id and the value put in slot 0.
               result = cursor.setElementState( 400, cursor.transform.valueStateParser);
               continue;
            }
            case (22): // After Attribute: Encrypt
            {
                context.values[ 0] = cursor.transform.nodeList[ 0];
                context.state = 3;
               continue;
            }

            case (23): // Attribute: Info
            {
               if ((token = cursor.transform.advance()).kind != 456)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Info at position " + token.position);
               }

               context.state = 24;
               context.values[ 0] = cursor.transform.nodeList[0];

               // Info is element 401; state 24 sets slot 0 again, as state 22 does for Encrypt.
               result = cursor.setElementState( 401, cursor.transform.valueStateParser);
               continue;
            }
            case (24): // After Attribute: Info
            {
                context.values[ 0] = cursor.transform.nodeList[ 0];
                context.state = 3;
               continue;
            }

            case (25): // Attribute: ID
            {
               if ((token = cursor.transform.advance()).kind != 71)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_ID at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 301, cursor.transform.valueStateParser);
               continue;
            }

            case (26): // Attribute: Index
            {
               if ((token = cursor.transform.advance()).kind != 472)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Index at position " + token.position);
               }

                context.state = 3;
               // Index is element 579, and W below is element 110.
               result = cursor.setElementState( 579, cursor.transform.valueStateParser);
               continue;
            }

            case (27): // Attribute: W
            {
               if ((token = cursor.transform.advance()).kind != 86)
               {
                  throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_W at position " + token.position);
               }

                context.state = 3;
               result = cursor.setElementState( 110, cursor.transform.valueStateParser);
               continue;
            }

            case (28): // Entry not recognized, parsed as a generic entry
            {
                // Unknown keys that the generic parser accepts are read as element 34 and counted
                // like known ones.
                context.state = 3;
               result = cursor.setElementState( 34, cursor.transform.referenceParser2);
               continue;
            }

            // Any state outside 0 to 28 falls back to the end token check, which runs on the next
            // pass of the loop.
            default: // unknown state
            {
                // continue with the end of the object
                cursor.frames[ cursor.depth].state = 0;

               continue;
            }
         }

          // only reached after states 1 and 2
          context.lastCount = context.count;
          // lastCount keeps the entries counted before state 1 or 2 ran, and counting restarts
          // from zero.
          context.count = 0;
          context.state = 4;
      }

      return result;
   } // end parse()


   /**
    * This method contains the lookahead logic for the XRefStreamDictionary
    */
   private int nextState(PdfCursor cursor) throws IOException
   {
      int nameOffset = 0, nameLength = 0;

      // Each listed kind is the one the chosen state then checks with advance; for example, kind
      // 255 picks state 7, which requires KEY_Length.
      switch( cursor.transform.tokenAt(1).kind)
      {
         case (17):
         {
            return 5;
         }
         case (119):
         {
            return 6;
         }
         case (255):
         {
            return 7;
         }
         case (256):
         {
            return 8;
         }
         case (258):
         {
            return 10;
         }
         case (123):
         {
            return 12;
         }
         case (257):
         {
            return 13;
         }
         case (259):
         {
            return 15;
         }
         case (366):
         {
            return 17;
         }
         case (18):
         {
            return 18;
         }
         case (19):
         {
            return 19;
         }
         case (20):
         {
            return 21;
         }
         case (456):
         {
            return 23;
         }
         case (71):
         {
            return 25;
         }
         case (472):
         {
            return 26;
         }
         case (86):
         {
            return 27;
         }
         default:
         {
            // Returns 28 when the generic parser accepts the entry, otherwise 0. In that case
            // state 0 requires the end token and throws on anything else.
            return ReferenceParser2.matches( cursor.transform, cursor.frames[ cursor.depth].reader)
               ? 28 // generic entry
               : 0;
         }
      }
   }


}
