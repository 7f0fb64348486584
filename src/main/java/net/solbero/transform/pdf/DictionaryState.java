/*
 * Parses a dictionary between START_DICTIONARY and END_DICTIONARY tokens, with parse driven by a
 * state machine stored in the cursor's current frame. chooseState looks one token ahead: the keys
 * Subtype, Creator and ResFork each lead to a state that consumes the key and pushes a parser for
 * its value. Any other token is offered to ReferenceParser2.matches before the frame falls to
 * state 0. After every push parse returns, and the next call resumes at state 3, which counts the
 * entry and looks ahead again. State 0 requires END_DICTIONARY and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryState implements Cloneable, ParseElement {
   final PdfTransform transform;
   public PdfCursor context;
   public RandomAccessReader node;
   public long startOffset;
   public int startLine;

   public DictionaryState(PdfTransform t) {
      this.transform = t;
   }

   public DictionaryState() {
      this.transform = null;
   }

   @Override
   public ParseElement withChildren(ParseElement[] children) {
      return this;
   }

   @Override
   public final void begin(PdfCursor context) throws IOException {
      try {
         this.node = context.frames[context.depth].reader;
         this.startOffset = context.transform.tokenEnd(this.node);
         this.startLine = context.transform.getDepth();
         Token token;
         // begin consumes the opening token; an IOException while reading is wrapped in a
         // TransformException with the cursor's text.
         if ((token = context.transform.advance()).kind != 8) {
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
         }
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final Object clone() {
      try {
         DictionaryState result = (DictionaryState)super.clone();
         result.context = null;
         return result;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void end(PdfCursor context) throws IOException {
   }

   @Override
   public final void attach(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.startDictionaryState(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.endDictionaryState(context.frames[context.depth].generation);
   }

   @Override
   public final int parse(PdfCursor context) throws IOException {
      int result = -1;
      ParserState cf = context.frames[context.depth];
      cf.matched = false;

      while(result < 0) {
         switch(cf.state) {
         case 0:
            Token token;
            if ((token = context.transform.advance()).kind != 9) {
               throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
            }

            result = 0;
            continue;
         case 1:
            // State 1 uses the transform's shared nodeList as the frame's values, then falls into
            // the reset after the switch.
            context.frames[context.depth].values = context.transform.nodeList;
         case 2:
            break;
         default:
            context.frames[context.depth].state = 0;
            continue;
         case 3:
            ++cf.count;
         case 4:
            cf.state = this.chooseState(context);
            continue;
         case 5:
            // The key token is consumed here and checked against the kind chooseState matched,
            // then its value is handed to nameState under element id 286.
            if ((token = context.transform.advance()).kind != 119) {
               throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Subtype at position " + token.position);
            }

            cf.state = 3;
            result = context.setElementState(286, context.transform.nameState);
            continue;
         case 6:
            if ((token = context.transform.advance()).kind != 110) {
               throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Creator at position " + token.position);
            }

            cf.state = 3;
            result = context.setElementState(126, context.transform.valueStateParser);
            continue;
         case 7:
            if ((token = context.transform.advance()).kind != 461) {
               throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ResFork at position " + token.position);
            }

            cf.state = 3;
            result = context.setElementState(449, context.transform.valueStateParser);
            continue;
         case 8:
            cf.state = 3;
            // Unlike states 5 to 7, no token is consumed before this push; the entry goes to
            // referenceParser2 under id 34.
            result = context.setElementState(34, context.transform.referenceParser2);
            continue;
         }

         // Reached only from states 1 and 2; saves and clears count, then picks the first key in
         // state 4.
         cf.lastCount = cf.count;
         cf.count = 0;
         cf.state = 4;
      }

      return result;
   }

   // Picks the next state from the lookahead key; 0 ends the dictionary
   private int chooseState(PdfCursor context) throws IOException {
      int selectedState = 0;
      int bufferIndex = 0;
      Token lookahead = context.transform.tokenAt(1);
      switch(lookahead.kind) {
      case 110:
         selectedState = 6;
         return selectedState;
      case 119:
         selectedState = 5;
         return selectedState;
      case 461:
         selectedState = 7;
         return selectedState;
      default:
         // Any key other than the three above is accepted only through ReferenceParser2.matches on
         // the frame's reader. Otherwise 0 is returned and parse then expects END_DICTIONARY, so
         // an unrecognised key ends in the Illegal end token error. Example: lookahead kind 119
         // gives state 5, while an unmatched key gives 0.
         if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            selectedState = 8;
            return selectedState;
         } else {
            return selectedState;
         }
      }
   }
}
