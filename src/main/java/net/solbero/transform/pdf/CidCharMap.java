/*
 * Parses a CMap begincidchar ... endcidchar block as a state machine that a PdfCursor drives and
 * can resume. begin records where the block starts and consumes the opening token, and attach or
 * skip report the element to the cursor's handler. parse is then called repeatedly. It reads
 * mapping entries as pairs of child elements for as long as isNameToken accepts the next token,
 * then requires the closing token. The current frame's state, count and lastCount carry progress
 * between calls.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for a begincidchar ... endcidchar block
 *
 */
public final class CidCharMap implements Cloneable,ParseElement
{
   /**
    * The no-argument constructor leaves this null; every method here reaches the transform through
    * the cursor instead.
    */
   final PdfTransform transform;

   public PdfCursor context;
   public RandomAccessReader key;

   public long offset;
   public int generation;

   /**
    * Constructs a parser instance for the specified transform
    */
   public CidCharMap(PdfTransform transform)
   {
      this.transform = transform;
   }

   public CidCharMap()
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
          // The frame's reader becomes the key, offset is the transform's token end for it, and
          // generation is the transform depth when the block begins.
          key = cursor.frames[ cursor.depth].reader;
          offset = cursor.transform.tokenEnd( key);
          generation = cursor.transform.getDepth();

         // Consumes the opening token; any kind other than 752, which the message calls
         // CM_begincidchar, stops parsing.
         if ((token = cursor.transform.advance()).kind != 752)
         {
            throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected CM_begincidchar at position " + token.position);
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
         CidCharMap clone = (CidCharMap)super.clone();
         // The copy shares every other field with the original; it has no cursor until attach or
         // skip sets one.
         clone.context = null;
         return clone;
      }
      catch (CloneNotSupportedException exception)
      {
         // Unreachable in practice, since the class implements Cloneable.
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
      context.handler.startCidCharMap( context.frames[ context.depth].generation, this);
   }

   @Override
   public final void skip(final PdfCursor context) throws IOException
   {
      this.context = context;
      // let the handler skip this element
      context.handler.endCidCharMap( context.frames[ context.depth].generation);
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
      // non-negative value so that a child can run.
      while( result < 0)
      {
         switch( context.state)
         {
            case (0):  // End of object
            {
               if ((token = cursor.transform.advance()).kind != 753)
               {
                  throw new TransformException( "Illegal end token, found [" + token.toString() + " (" + Helper.getHexString( token.toString()) + ")], expected CM_endcidchar at position " + token.position);
               }

               // Exit current state machine
               result = 0;
               continue;
            }

            case (1): // take over the current values
            {
                // values refers to the transform's nodeList array itself, so later changes to
                // nodeList show through it.
                cursor.frames[ cursor.depth].values = cursor.transform.nodeList;
               break; // switch()
            }
            case (2):
            {
               break; // switch()
            }
            case (3): // after child element
            {
                // Each finished pair adds one; two pairs take count from 0 to 2 before state 4
                // fails its check.
                context.count++;
            }
            case (4): // Parse next child element
            {
               // There is no break here, so an accepted token falls straight into state 5 and
               // starts the next pair.
               if (!ResourceOperator.isNameToken( cursor.transform, context.reader))
               {
                   // Puts back the count saved in lastCount when state 1 or 2 last ran, then heads
                   // for the closing token.
                   context.count = context.lastCount;
                   context.state = 0;
                  continue;
               }
            }

            case (5): // first entry of a mapping pair
            {
                // The state is set before the child starts, so the next call goes on with the
                // second entry.
                context.state = 6;
               result = cursor.setElementState( 813, cursor.transform.valueStateParser);
               continue;
            }

            case (6): // second entry of a mapping pair
            {
                // Going back to state 3 counts the finished pair before looking for another.
                context.state = 3;
               result = cursor.setElementState( 816, cursor.transform.valueStateParser);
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
          context.count = 0;
          context.state = 4;
      }

      return result;
   } // end parse()

}
