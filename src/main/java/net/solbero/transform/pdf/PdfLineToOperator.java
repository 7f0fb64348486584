/*
 * Parse element for a single path operator token: begin checks that the next token has kind 579
 * (OP_l) and consumes it, and parse reports completion at once since the operator has no body.
 * attach and skip report start or end to the handler with the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfLineToOperator implements Cloneable, ParseElement {
  final PdfTransform pdfTransform;
  public PdfCursor context;

  public RandomAccessReader startToken;

  /**
   * End position of the start token as given by the transform's tokenEnd.
   */
  public long offset;

  public int objectNumber;

  // Constructors

  public PdfLineToOperator(PdfTransform pdfTransform) {
    this.pdfTransform = pdfTransform;
  }

  public PdfLineToOperator() {
    this.pdfTransform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  @Override
  public final void begin(PdfCursor context) throws IOException {
    try {
      this.startToken = context.frames[context.depth].reader;
      this.offset = context.transform.tokenEnd(startToken);
      this.objectNumber = context.transform.getDepth();
      Token token = context.transform.advance();
      // Kind 579 is OP_l; any other token fails here with its position.
      if (token.kind != 579) {
        throw new TransformException("Illegal start token, found [" + token.toString()
            + "], expected " + "OP_l" + " at position " + token.position);
      }
    } catch (IOException e) {
      // I/O failures are wrapped into a TransformException whose message is the cursor's
      // description.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final Object clone() {
    try {
      PdfLineToOperator copy = (PdfLineToOperator) super.clone();
      // The copy shares every other field with the original and must be bound again by attach or
      // skip.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      // Should never occur
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void end(PdfCursor context) throws IOException {
    // Default is do nothing
  }

  @Override
  public final void attach(PdfCursor context) throws IOException {
    this.context = context;
    context.handler.startPdfLineToOperator(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException {
    this.context = context;
    context.handler.endPdfLineToOperator(context.frames[context.depth].generation);
  }

  /**
   * Returns 0 at once: the operator is fully handled by begin, so there is nothing left to parse.
   */
  @Override
  public final int parse(PdfCursor context) throws IOException {
    return 0;
  }

}
