/*
 * Parses an array between START_ARRAY and END_ARRAY, but its frame starts from a copy of the
 * parent frame's values instead of the transform's nodeList. parse is a state machine held in the
 * cursor's current frame: chooseState peeks at the next token. Kind 806 pushes valueStateParser
 * and kind 5 pushes nullObject, and parse returns after each push. Any other lookahead leads to
 * state 0, which consumes END_ARRAY and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class InheritedArrayState implements Cloneable, ParseElement {
   final PdfTransform transform;
   public PdfCursor context;
   public RandomAccessReader node;
   public long startOffset;
   public int startLine;

   public InheritedArrayState(PdfTransform t) {
      this.transform = t;
   }

   public InheritedArrayState() {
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
         // begin consumes exactly one token, which must be START_ARRAY; read errors are rethrown
         // as a TransformException with the cursor's text.
         if ((token = context.transform.advance()).kind != 6) {
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_ARRAY at position " + token.position);
         }
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final Object clone() {
      try {
         InheritedArrayState result = (InheritedArrayState)super.clone();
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
      context.handler.startInheritedArrayState(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.endInheritedArrayState(context.frames[context.depth].generation);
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
            if ((token = context.transform.advance()).kind != 7) {
               throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_ARRAY at position " + token.position);
            }

            result = 0;
            continue;
         case 1:
            // Start from a copy of the parent frame's values
            for(int i = 0; i < context.frames[context.depth].savedValues.length; ++i) {
               // Requires a depth of at least 1 and a parent values array at least as long as
               // savedValues, or the indexing throws; later writes through values then reach
               // savedValues, not the parent's array.
               context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];
            }

            context.frames[context.depth].values = context.frames[context.depth].savedValues;
         case 2:
            break;
         default:
            context.frames[context.depth].state = 0;
            continue;
         case 3:
            // Counts the element just parsed, then falls into state 4 to look ahead for the next
            // one.
            ++cf.count;
         case 4:
            cf.state = this.chooseState(context);
            continue;
         case 5:
            // The state is set to 3 before the push so the next parse of this frame counts the
            // element. Example: lookahead kind 806 gives state 5, which pushes valueStateParser
            // under id 824 and returns; the next call raises count and looks ahead again.
            cf.state = 3;
            result = context.setElementState(824, context.transform.valueStateParser);
            continue;
         case 6:
            cf.state = 3;
            result = context.setElementState(24, context.transform.nullObject);
            continue;
         }

         // Reached from states 1 and 2 only; keeps the old count in lastCount, zeroes count and
         // moves to state 4.
         cf.lastCount = cf.count;
         cf.count = 0;
         cf.state = 4;
      }

      return result;
   }

   // Picks the next state from the kind of the lookahead token; 0 ends the array
   private int chooseState(PdfCursor context) throws IOException {
      int selectedState = 0;
      int bufferIndex = 0;
      Token lookahead = context.transform.tokenAt(1);
      switch(lookahead.kind) {
      case 5:
         selectedState = 6;
         return selectedState;
      case 806:
         selectedState = 5;
         return selectedState;
      default:
         return selectedState;
      }
   }
}
