package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
Rule for a dictionary with a Panose key.
*/
public final class PanoseDictionary implements java.lang.Cloneable, ParseElement {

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
  public PanoseDictionary(final PdfTransform transform) {
    this.transform = transform;
  }

  /**
  * Constructs a rule without a transform.
  */
  public PanoseDictionary() {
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
      // The opening token is consumed here, so state 0 in parse only has to consume the matching
      // close.
      if (token.kind != 8) {
        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
      }

    } catch (final IOException ex) {
      throw new TransformException(cursor.toString(), ex);
    }
  }

  /** Clone for cursor. */
  @Override
  public final Object clone() {
    try {
      final PanoseDictionary clone = (PanoseDictionary) super.clone();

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
    cursor.handler.startPanoseDictionary(cursor.frames[cursor.depth].generation, this);

  }

  /**
  * Notifies the handler that the rule is skipping an object.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void skip(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    cursor.handler.endPanoseDictionary(cursor.frames[cursor.depth].generation);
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
    // state 4 picks the next key, states 5 and 6 parse one entry, state 0 closes the dictionary
    while (result < 0) {

      switch (frame.state) {
        case 0:
          {
           // Reached once nextState finds no further key, so the next token must close the
           // dictionary.
           Token token = cursor.transform.advance();
           if (token.kind != 9) {
             throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
           }
          }
          result = 0;
          continue;

        case 1:
          cursor.frames[cursor.depth].values = cursor.transform.nodeList;
          break;

        case 2:
          break;

        // Each completed entry returns with state 3 and is counted before the next key is chosen.
        case 3:
          frame.count++;
          // falls through
        case 4:
          frame.state = nextState(cursor);
          continue;

        case 5:
          {
           Token token = cursor.transform.advance();
           // nextState peeked this token, so a mismatch here means the stream changed between peek
           // and read.
           if (token.kind != 393) {
             throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Panose at position " + token.position);
           }
          }

          // State 3 is set before handing off so the entry is counted when the child returns.
          frame.state = 3;
          result = cursor.setElementState(520, cursor.transform.valueState);
          continue;

        // Keys other than Panose that still match a key token go through the generic key/value
        // state.
        case 6:
          frame.state = 3;
          result = cursor.setElementState(34, cursor.transform.referenceParser2);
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

  // picks the state for the next dictionary key, 0 if none follows
  private int nextState(PdfCursor cursor) throws IOException {
    int b0 = 0;
    int b1 = 0;
    // Looks one token ahead without consuming it; state 5 consumes the key itself.
    if (cursor.transform.tokenAt(1).kind == 393) {
      return 5;
    }
    if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {
      return 6;
    }
    // Returning 0 sends parse to the closing-token check, so an unexpected token there raises an
    // error.
    return 0;
  }
}
