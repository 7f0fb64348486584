/*
 * Parses a PDF array as a resumable state machine driven by a PdfCursor. begin consumes the
 * opening token; parse is then called repeatedly. Each call either hands the next element to the
 * transform's value parser through setElementState and returns that event, or consumes the closing
 * token and returns 0. Progress between calls (state, count, lastCount, values) is kept in the
 * cursor's current frame, not in the handler. attach and skip report the array's start and end to
 * the cursor's handler under that frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayHandler implements Cloneable, ParseElement
{
   final PdfTransform transform;
   /**
    * Set by attach or skip and cleared in clone, so a copy is bound to no cursor until one of
    * those runs.
    */
   public PdfCursor context;

   /**
    * Set by begin: the frame's reader, the tokenEnd position taken before the opening token is
    * consumed, and the transform depth at that point.
    */
   public RandomAccessReader reader;
   public long startOffset;
   public int startIndex;

   public ArrayHandler(PdfTransform transform)
   {
      this.transform = transform;
   }

   public ArrayHandler()
   {
      transform = null;
   }

   @Override
   public ParseElement withChildren(ParseElement[] children)
   {
      return this;
   }

   @Override
   public final void begin(PdfCursor context) throws IOException
   {
      final Token token;
      try
      {
         this.reader = context.frames[context.depth].reader;
         this.startOffset = context.transform.tokenEnd(reader);
         this.startIndex = context.transform.getDepth();
         // Kind 6 is the token the message calls START_ARRAY; any other token aborts the parse.
         if ( (token = context.transform.advance()).kind != 6)
            throw new TransformException("Illegal start token, found [" + token.toString()
                                       + "], expected START_ARRAY at position " + token.position);
      }
      catch (IOException ie)
      {
         throw new TransformException(context.toString(), ie);
      }
   }

   @Override
   public final Object clone()
   {
      try
      {
         // This is a shallow field copy. The catch branch cannot run, because the class implements
         // Cloneable.
         ArrayHandler copy = (ArrayHandler)super.clone();
         copy.context = null;
         return copy;
      }
      catch (CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void end(PdfCursor context) throws IOException
   {
   }

   @Override
   public final void attach(PdfCursor context) throws IOException
   {
      this.context = context;
      // Requires context.handler to be non-null, because it is called without a check.
      context.handler.startArrayHandler(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException
   {
      this.context = context;
      context.handler.endArrayHandler(context.frames[context.depth].generation);
   }

   // States: 0 reads the closing token, 3 and 4 check for another element,
   // 5 reads the next element.
   @Override
   public final int parse(final PdfCursor context) throws IOException
   {
      int eventType = -1;
      Token token;
      final ParserState frame = context.frames[context.depth];
      frame.matched = false;

      while (eventType < 0)
      {
         switch (frame.state)
         {
            case 0:
               if ( (token = context.transform.advance()).kind != 7)
                  throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                                             + Helper.getHexString(token.toString()) + ")], expected END_ARRAY at position "
                                             + token.position);
               return 0;

            case 1:
               // values now refers to the same array as nodeList rather than to a copy, so later
               // writes to nodeList show through values.
               context.frames[context.depth].values = context.transform.nodeList;
               break;

            case 2:
               break;

            // Falls through into states 4 and 5. Example: entering state 4 with count 0 reads one
            // element with no check. Once back in state 3, count becomes 1, so each further
            // element is read only if ResourceOperator.isNameToken accepts what follows. Otherwise
            // count is restored to lastCount and state 0 expects the closing token.
            case 3:
               frame.count++;
            case 4:
               if (frame.count >= 1)
               {
                  if (!ResourceOperator.isNameToken(context.transform, frame.reader))
                  {
                     frame.count = frame.lastCount;
                     frame.state = 0;
                     continue;
                  }
               }
            case 5:
               frame.state = 3;
               // If setElementState returns a negative value, the loop runs again, now in state 3.
               eventType = context.setElementState(808, context.transform.valueStateParser);
               continue;

            default:
               context.frames[context.depth].state = 0;
               continue;
         }
         // Only states 1 and 2 reach this point. It saves the count, restarts counting and moves
         // to the element loop.
         frame.lastCount = frame.count;
         frame.count = 0;
         frame.state = 4;
      }
      return eventType;
   }
}
