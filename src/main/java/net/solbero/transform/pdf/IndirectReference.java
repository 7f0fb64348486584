package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
Rule for an indirect reference.
*/
public final class IndirectReference implements java.lang.Cloneable, ParseElement {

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
  public IndirectReference(final PdfTransform transform) {
    this.transform = transform;
  }

  /**
  * Constructs a rule without a transform.
  */
  public IndirectReference() {
    this.transform = null;
  }

  // set up variables
  public PdfCursor state;
  public RandomAccessReader token;
  public long position;
  public int mark;

  // value resolved through the parent frame's handler
  public RandomAccessReader resolved;

  @Override
  public final void begin(final PdfCursor cursor) throws IOException {
    try {

  // set up variables
  this.token = cursor.frames[cursor.depth].reader;
  this.position = cursor.transform.tokenEnd(token);
  this.mark = cursor.transform.getDepth();

      // resolve the value through the parent frame's handler
      token.setPosition(cursor.transform.tokenEnd(token));
      // Requires depth of at least 1 and a parent handler that is a MultiStreamTransform, else
      // this throws.
      this.resolved = ((MultiStreamTransform) cursor.frames[cursor.depth - 1].handler).variable(cursor, cursor.depth - 1);
      cursor.transform.restart(token);

    } catch (final IOException ex) {
      throw new TransformException(cursor.toString(), ex);
    }
  }

  /** Clone for cursor. */
  @Override
  public final Object clone() {
    try {
      final IndirectReference clone = (IndirectReference) super.clone();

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
    cursor.handler.startIndirectReference(cursor.frames[cursor.depth].generation, this);

  }

  /**
  * Notifies the handler that the rule is skipping an object.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void skip(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    cursor.handler.endIndirectReference(cursor.frames[cursor.depth].generation);
  }

  /**
  * Advances the rule's state machine.
  * @param cursor The cursor.
  * @return Always 0, the rule is complete.
  * @throws IOException In case of read errors.
  */
  @Override
  public final int parse(final PdfCursor cursor) throws IOException {
      // ensure reader set to start of parent object
      cursor.frames[cursor.depth - 1].reader.setPosition(cursor.frames[cursor.depth - 1].offset + 0L);
    return 0;
  }

}
