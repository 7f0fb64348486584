/*
 * Parses a PDF dictionary as a resumable state machine driven by a PdfCursor, with the same
 * lifecycle as the array handler. begin consumes the opening token. Each parse call looks at the
 * upcoming token through nextState, then either consumes one of twenty known keys and hands its
 * value to the transform's value parser under a fixed element id, delegates to the reference
 * parser, or consumes the closing token and returns 0. Keys may appear in any order and any number
 * of times. Progress between calls lives in the cursor's current frame, and attach and skip report
 * the start and end to the cursor's handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryHandler implements Cloneable, ParseElement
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

   public DictionaryHandler(PdfTransform transform)
   {
      this.transform = transform;
   }

   public DictionaryHandler()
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
         // This is a shallow field copy. The catch branch cannot run, because the class implements
         // Cloneable.
         DictionaryHandler copy = (DictionaryHandler)super.clone();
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
      context.handler.startDictionaryHandler2(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException
   {
      this.context = context;
      context.handler.endDictionaryHandler2(context.frames[context.depth].generation);
   }

   // States: 0 reads the closing token, 3 and 4 pick the next key,
   // odd states from 5 read a key and the following even state stores its value.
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
            // Reached from nextState when the upcoming token is neither a known key nor accepted
            // by ReferenceParser2.matches. An empty dictionary comes here on the first pass, and
            // any unknown key makes this check throw.
            case 0:
               if ( (token = context.transform.advance()).kind != 9)
                  throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                                             + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position "
                                             + token.position);
               return 0;

            case 1:
               // Copies nodeList element by element into the frame's own savedValues. This
               // requires nodeList to be at least as long as savedValues, and it means later
               // writes to nodeList do not reach values.
               for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                  context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
               context.frames[context.depth].values = context.frames[context.depth].savedValues;
               break;

            case 2:
               break;

            // Each return here counts one finished entry, then falls into state 4 to choose the
            // state for the next token.
            case 3:
               frame.count++;
            case 4:
               frame.state = nextState(context);
               continue;

            // Key states come in pairs: an odd state consumes the key and starts its value, and
            // the next even state runs on return. The element id equals 265 plus half of (state
            // minus 5). Example: state 13 gives 265 + 4 = 269.
            case 5:
               // Kind 236, which the message calls KEY_E. If the consumed token differs, the parse
               // throws instead of reading a value.
               if ( (token = context.transform.advance()).kind != 236)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_E at position " + token.position);
               frame.state = 6;
               // values[0] is set from nodeList[0] before the value parser runs and again on
               // return, so it ends up holding what nodeList[0] holds afterwards.
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(265, context.transform.valueStateParser);
               continue;

            // Runs when control comes back after the value: it stores nodeList[0] again and
            // returns to state 3 to count the entry.
            case 6:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 7:
               // Kind 237 (KEY_X). The value is parsed as element 266, and parsing resumes in
               // state 8.
               if ( (token = context.transform.advance()).kind != 237)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_X at position " + token.position);
               frame.state = 8;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(266, context.transform.valueStateParser);
               continue;

            case 8:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 9:
               // Kind 91 (KEY_D). The value is parsed as element 267, and parsing resumes in state
               // 10.
               if ( (token = context.transform.advance()).kind != 91)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_D at position " + token.position);
               frame.state = 10;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(267, context.transform.valueStateParser);
               continue;

            case 10:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 11:
               // Kind 238 (KEY_U). The value is parsed as element 268, and parsing resumes in
               // state 12.
               if ( (token = context.transform.advance()).kind != 238)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_U at position " + token.position);
               frame.state = 12;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(268, context.transform.valueStateParser);
               continue;

            case 12:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 13:
               // Kind 239 (KEY_Fo). The value is parsed as element 269, and parsing resumes in
               // state 14.
               if ( (token = context.transform.advance()).kind != 239)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_Fo at position " + token.position);
               frame.state = 14;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(269, context.transform.valueStateParser);
               continue;

            case 14:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 15:
               // Kind 240 (KEY_Bl). The value is parsed as element 270, and parsing resumes in
               // state 16.
               if ( (token = context.transform.advance()).kind != 240)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_Bl at position " + token.position);
               frame.state = 16;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(270, context.transform.valueStateParser);
               continue;

            case 16:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 17:
               // Kind 241 (KEY_PO). The value is parsed as element 271, and parsing resumes in
               // state 18.
               if ( (token = context.transform.advance()).kind != 241)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_PO at position " + token.position);
               frame.state = 18;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(271, context.transform.valueStateParser);
               continue;

            case 18:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 19:
               // Kind 242 (KEY_PC). The value is parsed as element 272, and parsing resumes in
               // state 20.
               if ( (token = context.transform.advance()).kind != 242)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_PC at position " + token.position);
               frame.state = 20;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(272, context.transform.valueStateParser);
               continue;

            case 20:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 21:
               // Kind 243 (KEY_PV). The value is parsed as element 273, and parsing resumes in
               // state 22.
               if ( (token = context.transform.advance()).kind != 243)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_PV at position " + token.position);
               frame.state = 22;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(273, context.transform.valueStateParser);
               continue;

            case 22:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 23:
               // Kind 244 (KEY_PI). The value is parsed as element 274, and parsing resumes in
               // state 24.
               if ( (token = context.transform.advance()).kind != 244)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_PI at position " + token.position);
               frame.state = 24;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(274, context.transform.valueStateParser);
               continue;

            case 24:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 25:
               // Kind 245 (KEY_O). The value is parsed as element 275, and parsing resumes in
               // state 26.
               if ( (token = context.transform.advance()).kind != 245)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_O at position " + token.position);
               frame.state = 26;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(275, context.transform.valueStateParser);
               continue;

            case 26:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 27:
               // Kind 85 (KEY_C). The value is parsed as element 276, and parsing resumes in state
               // 28.
               if ( (token = context.transform.advance()).kind != 85)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_C at position " + token.position);
               frame.state = 28;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(276, context.transform.valueStateParser);
               continue;

            case 28:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 29:
               // Kind 96 (KEY_K). The value is parsed as element 277, and parsing resumes in state
               // 30.
               if ( (token = context.transform.advance()).kind != 96)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_K at position " + token.position);
               frame.state = 30;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(277, context.transform.valueStateParser);
               continue;

            case 30:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 31:
               // Kind 123 (KEY_F). The value is parsed as element 278, and parsing resumes in
               // state 32.
               if ( (token = context.transform.advance()).kind != 123)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_F at position " + token.position);
               frame.state = 32;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(278, context.transform.valueStateParser);
               continue;

            case 32:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 33:
               // Kind 101 (KEY_V). The value is parsed as element 279, and parsing resumes in
               // state 34.
               if ( (token = context.transform.advance()).kind != 101)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_V at position " + token.position);
               frame.state = 34;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(279, context.transform.valueStateParser);
               continue;

            case 34:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 35:
               // Kind 249 (KEY_WC). The value is parsed as element 280, and parsing resumes in
               // state 36.
               if ( (token = context.transform.advance()).kind != 249)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_WC at position " + token.position);
               frame.state = 36;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(280, context.transform.valueStateParser);
               continue;

            case 36:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 37:
               // Kind 250 (KEY_WS). The value is parsed as element 281, and parsing resumes in
               // state 38.
               if ( (token = context.transform.advance()).kind != 250)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_WS at position " + token.position);
               frame.state = 38;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(281, context.transform.valueStateParser);
               continue;

            case 38:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 39:
               // Kind 251 (KEY_DS). The value is parsed as element 282, and parsing resumes in
               // state 40.
               if ( (token = context.transform.advance()).kind != 251)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_DS at position " + token.position);
               frame.state = 40;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(282, context.transform.valueStateParser);
               continue;

            case 40:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 41:
               // Kind 252 (KEY_WP). The value is parsed as element 283, and parsing resumes in
               // state 42.
               if ( (token = context.transform.advance()).kind != 252)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_WP at position " + token.position);
               frame.state = 42;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(283, context.transform.valueStateParser);
               continue;

            case 42:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            case 43:
               // Kind 253 (KEY_DP). The value is parsed as element 284, and parsing resumes in
               // state 44.
               if ( (token = context.transform.advance()).kind != 253)
                  throw new TransformException("Illegal start token, found [" + token.toString()
                                             + "], expected KEY_DP at position " + token.position);
               frame.state = 44;
               frame.values[0] = context.transform.nodeList[0];
               eventType = context.setElementState(284, context.transform.valueStateParser);
               continue;

            case 44:
               frame.values[0] = context.transform.nodeList[0];
               frame.state = 3;
               continue;

            // No token is consumed here. The entry is handed whole to referenceParser2 as element
            // 34, and on return state 3 counts it like a key entry.
            case 45:
               frame.state = 3;
               eventType = context.setElementState(34, context.transform.referenceParser2);
               continue;

            // Any unexpected state is treated as the end of the dictionary, so the next pass
            // demands the closing token.
            default:
               context.frames[context.depth].state = 0;
               continue;
         }
         // Only states 1 and 2 reach this point. It saves the count, restarts counting and moves
         // to state 4 to choose the next entry.
         frame.lastCount = frame.count;
         frame.count = 0;
         frame.state = 4;
      }
      return eventType;
   }

   // Maps the upcoming key token to the state that reads it.
   private int nextState(PdfCursor context) throws IOException
   {
      // Looks ahead with tokenAt(1) without consuming anything. The key state that follows
      // consumes the token itself and checks its kind again.
      switch (context.transform.tokenAt(1).kind)
      {
         case 236:
            return 5;
         case 237:
            return 7;
         case 91:
            return 9;
         case 238:
            return 11;
         case 239:
            return 13;
         case 240:
            return 15;
         case 241:
            return 17;
         case 242:
            return 19;
         case 243:
            return 21;
         case 244:
            return 23;
         case 245:
            return 25;
         case 85:
            return 27;
         case 96:
            return 29;
         case 123:
            return 31;
         case 101:
            return 33;
         case 249:
            return 35;
         case 250:
            return 37;
         case 251:
            return 39;
         case 252:
            return 41;
         case 253:
            return 43;
         default:
            // Tokens outside the key list are offered to ReferenceParser2.matches against the
            // frame's reader before the dictionary is treated as finished.
            if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
               return 45;
            return 0;
      }
   }
}
