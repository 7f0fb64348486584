/*
 * Parses a bounds pair without consuming any token in begin. On entry through state 1 it copies
 * the transform's nodeList into the frame's own savedValues and works on that copy. It records
 * nodeList's first two entries and pushes one child element whose parser is taken from the parent
 * frame's values[4]. When this frame runs again in state 4, it records the first two entries once
 * more and finishes through state 0, which returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BoundsPairState implements Cloneable, ParseElement {
   final PdfTransform transform;
   public PdfCursor context;
   public RandomAccessReader node;
   public long startOffset;
   public int startLine;

   public BoundsPairState(PdfTransform t) {
      this.transform = t;
   }

   public BoundsPairState() {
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
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final Object clone() {
      try {
         BoundsPairState result = (BoundsPairState)super.clone();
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
      context.handler.startBoundsPairState(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.endBoundsPairState(context.frames[context.depth].generation);
   }

   @Override
   public final int parse(PdfCursor context) throws IOException {
      int result = -1;
      ParserState cf = context.frames[context.depth];
      cf.matched = false;

      while(result < 0) {
         switch(cf.state) {
         case 0:
            result = 0;
            break;
         case 1:
            // Work on a private copy of the current values
            for(int i = 0; i < context.frames[context.depth].savedValues.length; ++i) {
               // Copies savedValues.length entries, so nodeList must be at least that long; the
               // later writes to values[0] and values[1] then land in this copy, not in nodeList.
               context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
            }

            context.frames[context.depth].values = context.frames[context.depth].savedValues;
         case 2:
         case 3:
            cf.state = 4;
            cf.values[0] = context.transform.nodeList[0];
            cf.values[1] = context.transform.nodeList[1];
            // Needs a depth of at least 1; the state is set to 4 before the push, and if
            // setElementState returns a negative value the loop runs state 4 at once.
            result = context.setElementState(8, context.frames[context.depth - 1].values[4]);
            break;
         case 4:
            // Reads nodeList again after the child, so the frame holds the first two entries as
            // they stand at that point.
            cf.values[0] = context.transform.nodeList[0];
            cf.values[1] = context.transform.nodeList[1];
            cf.state = 0;
            break;
         default:
            context.frames[context.depth].state = 0;
         }
      }

      return result;
   }
}
