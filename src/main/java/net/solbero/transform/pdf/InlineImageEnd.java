package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
Rule for the end operator of an inline image.
*/
public final class InlineImageEnd implements java.lang.Cloneable, ParseElement {

  /**
   * Null when the rule was built with the no-argument constructor.
   */
  final PdfTransform transform;

  @Override
  public ParseElement withChildren(final ParseElement[] children) {
    return this;
  }

  /**
  * Construct rule.
  * @param transform The transform this instance is associated with.
  */
  public InlineImageEnd(final PdfTransform transform) {
    this.transform = transform;
  }

  /**
  * Constructs a rule without a transform.
  */
  public InlineImageEnd() {
    this.transform = null;
  }

  // set up variables
  public PdfCursor state;
  public RandomAccessReader token;
  public long position;
  public int mark;


  @Override
  public final void begin(final PdfCursor cursor) throws IOException {
    try {

  // set up variables
  this.token = cursor.frames[cursor.depth].reader;
  this.position = cursor.transform.tokenEnd(token);
  this.mark = cursor.transform.getDepth();

      // The end operator is consumed in begin, so parse has nothing left to read and returns 0 at
      // once.
      Token token = cursor.transform.advance();
      // Any other token is a structural error, reported with its position.
      if (token.kind != 562) {
        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_EI at position " + token.position);
      }

    } catch (final IOException ex) {
      throw new TransformException(cursor.toString(), ex);
    }
  }

  /** Clone for cursor. */
  @Override
  public final Object clone() {
    try {
      final InlineImageEnd clone = (InlineImageEnd) super.clone();

      // a clone starts without a cursor
      clone.state = null;


      return clone;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /**
  * Does nothing.
  * @param cursor
  * @throws IOException
  */
  @Override
  public void end(final PdfCursor cursor) throws IOException {
    // nothing to do
  }

  /**
  * Registers rule as the handler for the base type/object associated with the snippet.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void attach(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    cursor.handler.startInlineImageEnd(cursor.frames[cursor.depth].generation, this);

  }

  /**
  * Notifies the handler that the rule is skipping an object.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void skip(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    // Uses the inline-end specific unregister rather than the generic one used by the other rules.
    cursor.handler.endInlineImageEnd(cursor.frames[cursor.depth].generation);
  }

  /**
  * Advances the rule's state machine.
  * @param cursor The cursor.
  * @return Always 0, the rule is complete after begin.
  * @throws IOException In case of read errors.
  */
  @Override
  public final int parse(final PdfCursor cursor) throws IOException {
    return 0;
  }
}
