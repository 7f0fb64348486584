/*
 * Parse element that begins with a name read through NameState and keeps that name token. matches
 * lets a caller test, before creating the element, whether a name starts at a given reader
 * position. parse returns 0 straight away, and withChildren replaces this element with its third
 * child, so the name is the only thing this element consumes itself.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfStreamTransform implements Cloneable, ParseElement {
  final PdfTransform pdfTransform;
  /**
   * The name token read by NameState.readName in begin; null until begin has run.
   */
  public Token token;

  public PdfCursor context;

  public RandomAccessReader startToken;

  public long offset;

  public int objectNumber;

  // Constructors

  public PdfStreamTransform(PdfTransform pdfTransform) {
    this.pdfTransform = pdfTransform;
  }

  public PdfStreamTransform() {
    this.pdfTransform = null;
  }

  /**
   * Hands back the child at index 2 instead of this element, so the array needs at least three
   * entries.
   */
  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return children[2];
  }

  @Override
  public final void begin(PdfCursor context) throws IOException {
    try {
      this.startToken = context.frames[context.depth].reader;
      this.offset = context.transform.tokenEnd(startToken);
      this.objectNumber = context.transform.getDepth();
      // Unlike the dictionary elements, no fixed token kind is checked; reading the name is left
      // entirely to NameState.
      this.token = NameState.readName(context);
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final Object clone() {
    try {
      PdfStreamTransform copy = (PdfStreamTransform) super.clone();
      // The copy keeps the original's name token and reader and needs attach or skip to bind it.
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
    context.handler.startPdfStreamTransform(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException {
    this.context = context;
    context.handler.endPdfStreamTransform(context.frames[context.depth].generation);
  }

  /**
   * The name read in begin is the whole element, so parsing ends at once with 0.
   */
  @Override
  public final int parse(PdfCursor context) throws IOException {
    return 0;
  }

  /**
   * Checks whether this element can start at the given position.
   */
  public static boolean matches(PdfTransform transform, RandomAccessReader startToken)
      throws IOException {
    int result = 1;
    // The result is true exactly when NameState reports that a name starts at startToken.
    if (NameState.startsName(transform, startToken) == false) {
      result = 0;
    }
    return (result != 0);
  }
}
