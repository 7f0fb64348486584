package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
Rule for a begincidrange ... endcidrange block.
*/
public final class CidRangeDictionary implements java.lang.Cloneable, ParseElement {

  final PdfTransform transform;

  @Override
  public ParseElement withChildren(final ParseElement[] children) {
    return this;
  }

  /**
  * Construct rule.
  * @param transform The transform this instance is associated with.
  */
  public CidRangeDictionary(final PdfTransform transform) {
    this.transform = transform;
  }

  /**
  * Constructs a rule without a transform.
  */
  public CidRangeDictionary() {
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

      Token token = cursor.transform.advance();
      // The opening operator is consumed here; state 0 in parse consumes the closing one.
      if (token.kind != 754) {
        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected CM_begincidrange at position " + token.position);
      }

    } catch (final IOException ex) {
      throw new TransformException(cursor.toString(), ex);
    }
  }

  /** Clone for cursor. */
  @Override
  public final Object clone() {
    try {
      final CidRangeDictionary clone = (CidRangeDictionary) super.clone();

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
    cursor.handler.startCidRangeDictionary(cursor.frames[cursor.depth].generation, this);

  }

  /**
  * Notifies the handler that the rule is skipping an object.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void skip(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    cursor.handler.endCidRangeDictionary(cursor.frames[cursor.depth].generation);
  }

  /**
  * Advances the rule's state machine.
  * @param cursor The cursor.
  * @return The result code; 0 once the rule is complete.
  * @throws IOException In case of read errors.
  */
  @Override
  public final int parse(final PdfCursor cursor) throws IOException {
    int result = -1;

    final ParserState frame = cursor.frames[cursor.depth];

    frame.matched = false;
    // states 5 to 7 parse the three values of one range, state 0 reads the closing operator
    while (result < 0) {

      switch (frame.state) {
        case 0:
          {
           Token token = cursor.transform.advance();
           // Reached only when no further range starts, so the next token must close the block.
           if (token.kind != 755) {
             throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected CM_endcidrange at position " + token.position);
           }
          }
          result = 0;
          continue;

        case 1:
          cursor.frames[cursor.depth].values = cursor.transform.nodeList;
          break;

        case 2:
          break;

        // Each completed range of three values returns here with state 3 and is counted.
        case 3:
          frame.count++;
          // falls through
        case 4:
          // If no further range starts, the previous count is restored and the block is closed.
          if (!ResourceOperator.isNameToken(cursor.transform, frame.reader)) {
            frame.count = frame.lastCount;
            frame.state = 0;
            continue;
          }
          // falls through
        case 5:
          // States 5, 6 and 7 run in order for one range; each sets its successor before handing
          // off.
          frame.state = 6;
          result = cursor.setElementState(809, cursor.transform.valueStateParser);
          continue;

        case 6:
          frame.state = 7;
          result = cursor.setElementState(810, cursor.transform.valueStateParser);
          continue;

        // The third value uses a different element state from the first two, then returns to state
        // 3 to count the range.
        case 7:
          frame.state = 3;
          result = cursor.setElementState(815, cursor.transform.valueStateParser);
          continue;

        default:
          cursor.frames[cursor.depth].state = 0;
          continue;
      }
      // The count of the previous pass is kept in lastCount and restarted for the new pass.
      frame.lastCount = frame.count;
      frame.count = 0;
      frame.state = 4;
    }
    return result;
  }

}
