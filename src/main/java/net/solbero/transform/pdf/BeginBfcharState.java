/*
 * Parses a block opened by the CM_beginbfchar token and closed by CM_endbfchar, whose entries are
 * pairs of values. parse keeps its progress in the cursor's current frame: state 4 checks the
 * frame's reader with ResourceOperator.isNameToken. While that check accepts, states 5 and 6 push
 * valueStateParser twice, under element ids 813 and 814, returning after each push. When the check
 * fails the frame goes to state 0, which requires the end token and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BeginBfcharState implements Cloneable, ParseElement {
   /**
    * The methods here use context.transform; this field is only assigned by the constructors.
    */
   final PdfTransform transform;
   public PdfCursor context;
   public RandomAccessReader node;
   public long startOffset;
   public int startLine;

   public BeginBfcharState(PdfTransform t) {
      this.transform = t;
   }

   public BeginBfcharState() {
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
         // begin consumes exactly one token, which must be CM_beginbfchar; an IOException from
         // reading it is rethrown as a TransformException carrying the cursor's text.
         if ((token = context.transform.advance()).kind != 748) {
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected CM_beginbfchar at position " + token.position);
         }
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final Object clone() {
      try {
         BeginBfcharState result = (BeginBfcharState)super.clone();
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
      context.handler.startBeginBfcharState(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.endBeginBfcharState(context.frames[context.depth].generation);
   }

   @Override
   public final int parse(PdfCursor context) throws IOException {
      int result = -1;
      ParserState cf = context.frames[context.depth];
      cf.matched = false;

      // Runs the frame's state machine until a child state is pushed or the end token is read
      while(result < 0) {
         switch(cf.state) {
         case 0:
            Token token;
            if ((token = context.transform.advance()).kind != 749) {
               throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected CM_endbfchar at position " + token.position);
            }

            result = 0;
            continue;
         case 1:
            // State 1 points the frame's values at the transform's shared nodeList and then drops
            // into the reset after the switch.
            context.frames[context.depth].values = context.transform.nodeList;
         case 2:
            break;
         default:
            context.frames[context.depth].state = 0;
            continue;
         case 3:
            ++cf.count;
         case 4:
            if (!ResourceOperator.isNameToken(context.transform, cf.reader)) {
               // When no further pair follows, count goes back to lastCount, the value saved
               // before the last reset, and the end token is read next.
               cf.count = cf.lastCount;
               cf.state = 0;
            } else {
               cf.state = 5;
            }
            continue;
         case 5:
            // Each push sets the follow-up state first: 5 leads to 6 for the second value, and 6
            // leads to 3, which adds one to count per finished pair.
            cf.state = 6;
            result = context.setElementState(813, context.transform.valueStateParser);
            continue;
         case 6:
            cf.state = 3;
            result = context.setElementState(814, context.transform.valueStateParser);
            continue;
         }

         // Reached from states 1 and 2 only; starts the pair count from zero and moves on to the
         // name check.
         cf.lastCount = cf.count;
         cf.count = 0;
         cf.state = 4;
      }

      return result;
   }
}
