package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
Rule for an optional value.
*/
public final class OptionalValue implements java.lang.Cloneable, ParseElement {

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
  public OptionalValue(final PdfTransform transform) {
    this.transform = transform;
  }

  /**
  * Constructs a rule without a transform.
  */
  public OptionalValue() {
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

    } catch (final IOException ex) {
      throw new TransformException(cursor.toString(), ex);
    }
  }

  /** Clone for cursor. */
  @Override
  public final Object clone() {
    try {
      final OptionalValue clone = (OptionalValue) super.clone();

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
    cursor.handler.startOptionalValue(cursor.frames[cursor.depth].generation, this);

  }

  /**
  * Notifies the handler that the rule is skipping an object.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void skip(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    cursor.handler.endOptionalValue(cursor.frames[cursor.depth].generation);
  }

  /**
  * Advances the rule's state machine.
  * @param cursor The cursor.
  * @return The result code; 0 once the rule is complete.
  * @throws IOException In case of read errors.
  */
  @Override
  public final int parse(final PdfCursor cursor) throws IOException {
    // A negative result keeps the loop stepping; 0 or a child state code ends this call.
    int result = -1;

    final ParserState frame = cursor.frames[cursor.depth];

    frame.matched = false;
    // the optional value is parsed once, then the rule completes
    while (result < 0) {

      switch (frame.state) {
        case 0:
          result = 0;
          continue;

        // The frame shares the transform's values array rather than a copy, unlike ArrayValue.
        case 1:
          cursor.frames[cursor.depth].values = cursor.transform.nodeList;
          break;

        case 2:
        case 3:
          break;

        default:
          cursor.frames[cursor.depth].state = 0;
          continue;
      }
      // State 0 is set before handing off, so the next call after the child returns completes the
      // rule.
      frame.state = 0;
      result = cursor.setElementState(22, cursor.transform.nameState);
    }
    return result;
  }

  /**
   * The decision rests only on whether the reader starts a name; the local i plays no part.
   */
  public static boolean startsOptional(final PdfTransform transform, final RandomAccessReader reader) throws IOException {
    int i = 1;
    return NameState.startsName(transform, reader);
  }
}
