/*
 * Node for a single operator token. begin stores the frame's reader, the transform's tokenEnd for
 * it and the transform depth, then consumes one token and throws unless its kind is 591. parse
 * returns 0 immediately, so there are no inner states. attach and skip pass the frame generation
 * to the handler's start and end callbacks.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Node for an OP_S token.
 */
public final class PdfOpSNode implements Cloneable,ParseElement {

  final PdfTransform transform;

  public PdfCursor parent;
  public RandomAccessReader stream;
  public long startOffset;
  public int tokenIndex;

  /**
   * Internal struct...
   */
  public PdfOpSNode(PdfTransform trans) {
    transform = trans;
  }

  /**
   * For cloning
   */
  public PdfOpSNode() {
    this.transform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    // Any children are ignored and this instance is returned unchanged.
    return this;
  }

  // C L O N E   M E
  @Override
  public final Object clone() {
    try {
      // Shallow copy; only parent is reset, and the final transform is shared.
      final PdfOpSNode copy = (PdfOpSNode) super.clone();

      copy.parent = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // HELPER: read
  @Override
  public final void begin(final PdfCursor c) throws IOException {
    try {
      stream = c.frames[c.depth].reader;
      // Recorded before advance consumes the operator token.
      startOffset = c.transform.tokenEnd(stream);
      tokenIndex = c.transform.getDepth();
      Token t = null;

      {
        if ((t = c.transform.advance()).kind != 591) {
          throw new TransformException("Illegal start token, found [" + t.toString() + "], expected OP_S at position " + t.position);
        }
      }

    } catch (IOException e) {
    throw new TransformException(c.toString(), e);
    }
  }


  @Override
  public void end(PdfCursor context) throws IOException {

  }

  @Override
  public final void attach(final PdfCursor context) throws IOException {
    this.parent = context;
    context.handler.startPdfOpSNode(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException {
    parent = context;
    context.handler.endPdfOpSNode(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor context) throws IOException {
    // Nothing is left to read, because begin already consumed the operator.
    return 0;
  }

}
