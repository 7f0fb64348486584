/*
 * Reads two values in a row through transform.valueStateParser, with element id 105 and then id
 * 106, and finishes with result 0. begin only records the reader, tokenEnd and depth and consumes
 * no token. attach, skip and clone work as in the other handlers of this package.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueHandler implements Cloneable, ParseElement {

  final PdfTransform transform; // Context.

  public PdfCursor context;
  public RandomAccessReader objectId;
  public long offset;
  public int generation;

  public ValueHandler(PdfTransform transform) {
    this.transform = transform;
  }

  public ValueHandler() {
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
    }
    catch (java.io.IOException e)
    {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final Object clone()  {
    try {
      ValueHandler copy = (ValueHandler) super.clone();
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
    context.handler.startValueHandler(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws java.io.IOException {
    this.context = context;
    context.handler.endValueHandler(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor cursor) throws java.io.IOException
  {
    int result = -1;
    ParserState frame = cursor.frames[cursor.depth];
    frame.matched = false;
    while (result < 0) {
      switch (frame.state) {
        case 0 : {
          result = 0;
          continue;
        }
        // Entry state: snapshots nodeList into savedValues and points values at it, then, like
        // states 2 and 3, leaves the switch to start the first child.
        case 1 : {
            for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
            cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
          }
          cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
          break;
        }
        case 2 :
        case 3 : {
          break;
        }
        // Second value: saves nodeList[0] into values[0], starts the child with id 106 and resumes
        // at state 5.
        case 4 : {
          frame.state = 5;
          frame.values[0] = cursor.transform.nodeList[0];
          result = cursor.setElementState(106, cursor.transform.valueStateParser);
          continue;
        }
        // Copies the slot back after the second child and moves to state 0, which returns 0 on the
        // next pass.
        case 5 : {
          frame.values[0] = cursor.transform.nodeList[0];
          frame.state = 0;
          continue;
        }
        // Unknown states end the element, returning 0 on the next pass.
        default : {
          cursor.frames[cursor.depth].state = 0;
          continue;
        }
      }
      // Reached only through the breaks in states 1 to 3. The resume point is set to 4 before the
      // first child starts with id 105, so the next call goes on with the second value.
      frame.state = 4;
      result = cursor.setElementState(105, cursor.transform.valueStateParser);
    }
    return result;
  }
}
