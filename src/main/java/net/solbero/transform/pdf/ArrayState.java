/*
 * Parses one array: begin consumes the START_ARRAY token, then parse runs a resumable state
 * machine kept in the cursor's current frame (cf.state, count, lastCount). At each step
 * chooseState peeks at the next token, and for the three token kinds it knows, parse pushes a
 * child element through setElementState and returns. Any other lookahead sends the frame to state
 * 0, which requires END_ARRAY and returns 0. attach and skip report the element to the cursor's
 * handler under the frame's generation, and clone gives a copy with no cursor attached.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayState implements Cloneable, ParseElement {
   /**
    * begin, parse and chooseState take the transform from the cursor, so this field is only
    * assigned by the constructors and is null after the no-argument one.
    */
   final PdfTransform transform;
   public PdfCursor context;
   public RandomAccessReader node;
   public long startOffset;
   public int startLine;

   public ArrayState(PdfTransform t) {
      this.transform = t;
   }

   public ArrayState() {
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
         ArrayState result = (ArrayState)super.clone();
         // The copy drops the cursor reference so it is not tied to this parse; node and the
         // offsets are copied as they are by Object.clone.
         result.context = null;
         return result;
      } catch (CloneNotSupportedException e) {
         // Cannot be reached: the class implements Cloneable, so Object.clone does not throw this
         // exception.
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void end(PdfCursor context) throws IOException {
   }

   @Override
   public final void attach(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.startArrayState(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.endArrayState(context.frames[context.depth].generation);
   }

   @Override
   public final int parse(PdfCursor context) throws IOException {
      int result = -1;
      ParserState cf = context.frames[context.depth];
      cf.matched = false;

      // A negative result means keep stepping; the loop stops once a child is pushed with a
      // non-negative result or the end token is consumed.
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
            // State 1 makes the transform's shared nodeList the frame's values, then falls into
            // state 2 and the reset after the switch.
            context.frames[context.depth].values = context.transform.nodeList;
         case 2:
            break;
         default:
            context.frames[context.depth].state = 0;
            continue;
         case 3:
            // State 3 counts the element just finished, then falls into state 4 to look ahead
            // again.
            ++cf.count;
         case 4:
            cf.state = this.chooseState(context);
            continue;
         case 5:
            // The state is set to 3 before pushing so the next parse of this frame counts the
            // element and picks again. Example: a lookahead of kind 5 gives state 7, which pushes
            // nullObject; on the following call state 3 raises count to 1.
            cf.state = 3;
            result = context.setElementState(23, context.transform.booleanTypeTransform);
            continue;
         case 6:
            cf.state = 3;
            result = context.setElementState(27, context.transform.indirectRefParser);
            continue;
         case 7:
            cf.state = 3;
            result = context.setElementState(24, context.transform.nullObject);
            continue;
         }

         // Reached only from states 1 and 2: saves the old count, clears it and moves to state 4
         // to pick the first element.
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
         selectedState = 7;
         return selectedState;
      case 806:
         selectedState = 6;
         return selectedState;
      case 809:
         selectedState = 5;
         return selectedState;
      default:
         return selectedState;
      }
   }
}
