/*
 * Handles the OP_squote operator as a single token. begin records the current frame's reader, its
 * offset and the transform depth, then consumes the token and throws a TransformException if it is
 * of another kind.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SquoteState implements Cloneable, ParseElement {
   /**
    * Only assigned by the constructors; begin reads the transform through the cursor instead, so
    * the no-argument constructor's null is not used here.
    */
   final PdfTransform transform;
   public PdfCursor context;
   public RandomAccessReader node;
   public long startOffset;
   public int startLine;

   public SquoteState(PdfTransform t) {
      this.transform = t;
   }

   public SquoteState() {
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
         if ((token = context.transform.advance()).kind != 615) {
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_squote at position " + token.position);
         }
      } catch (IOException e) {
         throw new TransformException(context.toString(), e);
      }
   }

   @Override
   public final Object clone() {
      try {
         SquoteState result = (SquoteState)super.clone();
         // The copy carries no cursor; the other fields are copied as they are by Object.clone.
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
      // attach keeps the cursor and reports this element to the handler under the frame's
      // generation; skip reports only the generation.
      context.handler.startSquoteState(context.frames[context.depth].generation, this);
   }

   @Override
   public final void skip(PdfCursor context) throws IOException {
      this.context = context;
      context.handler.endSquoteState(context.frames[context.depth].generation);
   }

   @Override
   public final int parse(PdfCursor context) throws IOException {
      // Nothing follows the operator token, so parse returns 0 at once without touching the
      // frame's state.
      return 0;
   }
}
