/*
 * Element for a single operator token, OP_j. begin records the frame reader, transform.tokenEnd
 * for it and transform.getDepth(), then consumes the next token and throws TransformException
 * unless it is OP_j. attach and skip report to cursor.handler with the frame's generation, clone
 * clears context on the copy, and parse reads nothing more.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OperatorHandler2 implements Cloneable, ParseElement {

  final PdfTransform transform; // Context.

  public PdfCursor context;
  public RandomAccessReader objectId;
  public long offset;
  public int generation;

  public OperatorHandler2(PdfTransform transform) {
    this.transform = transform;
  }

  public OperatorHandler2() {
    this.transform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  @Override
  public final void begin(PdfCursor cursor) throws java.io.IOException {
    try {
      objectId = cursor.frames[cursor.depth].reader;
      offset = cursor.transform.tokenEnd(objectId);
      generation = cursor.transform.getDepth();
      Token t;
      // Here the operator token itself is the whole element. An IOException during this check is
      // rewrapped below with cursor.toString().
      if ((t = cursor.transform.advance()).kind != net.solbero.transform.pdf.PdfTransformConstants.OP_j) { throw new TransformException("Illegal start token, found [" 
         + t.toString() + "], expected OP_j"
        + " at position " + t.position); } 
    }
    catch (java.io.IOException e)
    {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final Object clone()  {
    try {
      OperatorHandler2 copy = (OperatorHandler2) super.clone();
      copy.context = null;
      return copy;
    }  catch (CloneNotSupportedException e) {
      // This should never be reached.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void end(PdfCursor cursor) throws java.io.IOException {
  }

  @Override
  public final void attach(PdfCursor context) throws java.io.IOException {
    this.context = context;
    context.handler.startOperatorHandler2(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws java.io.IOException {
    this.context = context;
    context.handler.endOperatorHandler2(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor cursor) throws java.io.IOException
  {
    // Nothing follows the operator token, so this returns 0 at once without reading or changing
    // the frame's state.
    return 0;
  }
}
