package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
Rule for a dictionary with Type and Name keys.
*/
public final class DictionaryParser5 implements java.lang.Cloneable, ParseElement {

  final PdfTransform transform;

  @Override
  public ParseElement withChildren(final ParseElement[] children) {
    return this;
  }

  /**
  * Construct rule.
  * @param transform The transform this instance is associated with.
  */
  public DictionaryParser5(final PdfTransform transform) {
    this.transform = transform;
  }

  /**
  * Constructs a rule without a transform.
  */
  public DictionaryParser5() {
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
      final DictionaryParser5 clone = (DictionaryParser5) super.clone();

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
    cursor.handler.startDictionaryParser5(cursor.frames[cursor.depth].generation, this);

  }

  /**
  * Notifies the handler that the rule is skipping an object.
  * @param cursor The cursor.
  * @throws IOException In case of read errors.
  */
  @Override
  public final void skip(final PdfCursor cursor) throws IOException {
    this.state = cursor;
    cursor.handler.endDictionaryParser5(cursor.frames[cursor.depth].generation);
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
    // state 4 picks the next key, states 5 to 7 parse one entry, state 0 closes the dictionary
    while (result < 0) {

      switch (frame.state) {
        case 0:
          {
           // State 0 is reached once nextState finds no further key, so the next token must close
           // the dictionary.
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

        // Each completed entry returns here with state 3, bumping the entry count before the next
        // key is chosen.
        case 3:
          frame.count++;
          // falls through
        case 4:
          frame.state = nextState(cursor);
          continue;

        case 5:
          // (for Type)
          {
           Token token = cursor.transform.advance();
           if (token.kind != 17) {
             throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
           }
          }

          // State 3 is set before handing off so the entry is counted when the child returns.
          frame.state = 3;
          result = cursor.setElementState(33, cursor.transform.nameState);
          continue;

        case 6:
          {
           Token token = cursor.transform.advance();
           if (token.kind != 135) {
             throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Name at position " + token.position);
           }
          }

          frame.state = 3;
          result = cursor.setElementState(147, cursor.transform.nameState);
          continue;

        // Any key other than Type or Name that still matches a key token is parsed through the
        // generic key/value state.
        case 7:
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
    // Looks one token ahead without consuming it; the chosen state consumes the key itself.
    switch (cursor.transform.tokenAt(1).kind) {
      case 17:
        return 5;
      case 135:
        return 6;
      default:
        if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {
          return 7;
        }
        // Returning 0 sends parse to the closing-token check, so an unexpected token there raises
        // an error.
        return 0;
    }
  }
}
