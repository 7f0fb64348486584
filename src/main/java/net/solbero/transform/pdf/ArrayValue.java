package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
Rule for an array value.
*/
public final class ArrayValue implements java.lang.Cloneable, ParseElement {

  /**
   * Null when the rule was built with the no-argument constructor; begin and parse read everything
   * through the cursor instead.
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
  public ArrayValue(final PdfTransform transform) {
    this.transform = transform;
  }

  /**
  * Constructs a rule without a transform.
  */
  public ArrayValue() {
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
      final ArrayValue clone = (ArrayValue) super.clone();

      // a clone starts without a cursor
      clone.state = null;


      return clone;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /**
  * Does nothing for ARRAY.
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
    cursor.handler.startArrayValue(cursor.frames[cursor.depth].generation, this);

  }

  /**
  * Notifies the handler that the rule is skipping an object.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void skip(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    cursor.handler.endArrayValue(cursor.frames[cursor.depth].generation);
  }

  /**
  * Advances the rule's state machine.
  * @param cursor The cursor.
  * @return The result code; 0 once the rule is complete.
  * @throws IOException In case of read errors.
  */
  @Override
  public final int parse(final PdfCursor cursor) throws IOException {
    // A negative result means the state machine must keep stepping; the loop ends once a state
    // sets 0 or a child state code.
    int result = -1;

    final ParserState frame = cursor.frames[cursor.depth];

    frame.matched = false;
    // state 4 parses the value, state 5 copies its result back
    while (result < 0) {

      switch (frame.state) {
        case 0:
          result = 0;
          continue;

        case 1:
          // Copies the transform's shared values into this frame's own array so nested parses
          // cannot overwrite them; only savedValues.length entries are copied.
          for (int index=0; index < cursor.frames[cursor.depth].savedValues.length; index++) {
            cursor.frames[cursor.depth].savedValues[index] = cursor.transform.nodeList[index];
          }
          cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
          break;

        case 2:
        case 3:
          break;

        case 4:
          // The state is set to 5 before handing off, so the next call to parse resumes by copying
          // the child's result back.
          frame.state = 5;
          // Seeds slot 0 with the default so a child that sets nothing still leaves a defined
          // value.
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(106, cursor.transform.valueStateParser);
          continue;

        case 5:
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 0;
          continue;

        // Any unknown state ends the rule rather than looping forever.
        default:
          cursor.frames[cursor.depth].state = 0;
          continue;
      }
      // States 1 to 3 all lead here: the value is parsed next, then state 4 parses the array
      // element.
      frame.state = 4;
      result = cursor.setElementState(105, cursor.transform.valueState);
    }
    return result;
  }

}
