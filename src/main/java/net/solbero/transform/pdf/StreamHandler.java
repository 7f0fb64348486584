/*
 * Parses a PDF stream's dictionary as a resumable state machine driven by a PdfCursor, with the
 * same lifecycle as the dictionary handler. begin consumes the opening token. Each parse call
 * accepts only entries that ReferenceParser2.matches recognises, handing each to the value parser
 * as element 605. Once the lookahead fails, the call consumes the closing token and returns 0.
 * Progress between calls lives in the cursor's current frame, and attach and skip report the start
 * and end to the cursor's handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamHandler implements Cloneable, ParseElement
{
   final PdfTransform transform;
   /**
    * Set by attach or skip and cleared in clone, so a copy is bound to no cursor until one of
    * those runs.
    */
   public PdfCursor context;

   public RandomAccessReader reader;
   public long startOffset;
   public int startIndex;

   public StreamHandler(PdfTransform transform)
   {
      this.transform = transform;
   }

   public StreamHandler()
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
         // Kind 8 is the token the message calls START_DICTIONARY; any other token aborts the
         // parse.
         if ( (token = context.transform.advance()).kind != 8)
            throw new TransformException("Illegal start token, found [" + token.toString()
                                       + "], expected START_DICTIONARY at position " + token.position);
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
         StreamHandler copy = (StreamHandler)super.clone();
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
      context.handler.startStreamHandler(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException
   {
      this.context = context;
      context.handler.endStreamHandler(context.frames[context.depth].generation);
   }

   // States: 0 reads the closing token, 3 and 4 pick the next entry,
   // 5 reads the referenced entry and 6 stores its values.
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
               // Reached when nextState finds no matching entry. An empty stream dictionary comes
               // here on the first pass.
               if ( (token = context.transform.advance()).kind != 9)
                  throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                                             + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position "
                                             + token.position);
               return 0;

            case 1:
               // Copies nodeList element by element into the frame's own savedValues, which
               // requires nodeList to be at least as long as savedValues.
               for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                  context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
               context.frames[context.depth].values = context.frames[context.depth].savedValues;
               break;

            case 2:
               break;

            // Each return here counts one finished entry, then falls into state 4 to check for
            // another.
            case 3:
               frame.count++;
            case 4:
               frame.state = nextState(context);
               continue;

            case 5:
               frame.state = 6;
               // Slots 0, 1 and 3 are copied from nodeList before the value parser runs and again
               // in state 6, so values needs at least four slots. Slot 2 is never written.
               frame.values[0] = context.transform.nodeList[0];
               frame.values[1] = context.transform.nodeList[1];
               frame.values[3] = context.transform.nodeList[3];
               eventType = context.setElementState(605, context.transform.valueStateParser);
               continue;

            case 6:
               frame.values[0] = context.transform.nodeList[0];
               frame.values[1] = context.transform.nodeList[1];
               frame.values[3] = context.transform.nodeList[3];
               frame.state = 3;
               continue;

            default:
               // Any unexpected state is treated as the end, so the next pass demands the closing
               // token.
               context.frames[context.depth].state = 0;
               continue;
         }
         // Only states 1 and 2 reach this point. It saves the count, restarts counting and moves
         // to state 4.
         frame.lastCount = frame.count;
         frame.count = 0;
         frame.state = 4;
      }
      return eventType;
   }

   private int nextState(PdfCursor context) throws IOException
   {
      // Unlike the dictionary handler, this lookahead knows no named keys, so any entry that
      // ReferenceParser2.matches rejects ends the stream dictionary.
      if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
         return 5;
      return 0;
   }
}
