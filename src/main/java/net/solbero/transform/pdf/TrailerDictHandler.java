/*
 * Parses a dictionary whose known keys are F, Page and ID. begin consumes START_DICTIONARY. parse
 * uses a state machine stored in the cursor frame: nextState peeks at the next key, the matching
 * branch consumes it and passes the value to a transform parser through setElementState, and
 * unlisted keys go to referenceParser2. No branch stores a result in st.values. attach and skip
 * report start and end events to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TrailerDictHandler implements Cloneable, ParseElement {
  final PdfTransform transform;
  public PdfCursor context;
  public RandomAccessReader reference;
  public long offset;
  public int generation;

  public TrailerDictHandler(PdfTransform transform) {
    this.transform = transform;
  }

  public TrailerDictHandler() {
    transform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  @Override
  public final void begin(PdfCursor ctx) throws IOException {
    try {
      reference = ctx.frames[ctx.depth].reader;
      // The offset is taken before the opening token is consumed.
      offset = ctx.transform.tokenEnd(reference);
      generation = ctx.transform.getDepth();

      Token token;

      // 8 = START_DICTIONARY
      if ((token = ctx.transform.advance()).kind != 8) {
        // A first token other than START_DICTIONARY throws a TransformException.
        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
      }

    }
    catch(IOException e) {
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final Object clone() {
    try {
      TrailerDictHandler handler = (TrailerDictHandler) super.clone();
      // The copy keeps every field except the cursor.
      handler.context = null;
      return handler;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void end(PdfCursor ctx) throws IOException {}

  @Override
  public final void attach(PdfCursor ctx) throws IOException {
    context = ctx;

    ctx.handler.startTrailerDictHandler(ctx.frames[ctx.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor ctx) throws IOException {
    context = ctx;

    // Reports only the end event, with the generation of the frame at the cursor's depth.
    ctx.handler.endTrailerDictHandler(ctx.frames[ctx.depth].generation);
  }

  @Override
  public final int parse(PdfCursor ctx) throws IOException {
    int returnValue = -1;

    Token token;

    ParserState st = ctx.frames[ctx.depth];

    st.matched = false;

    // Runs until returnValue is 0 or more, from END_DICTIONARY or from setElementState. st.state
    // keeps the resume point.
    while(returnValue < 0) {
      switch(st.state) {
        case 0:
          // 9 = END_DICTIONARY
          if ((token = ctx.transform.advance()).kind != 9) {
            throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
          }

          returnValue = 0;

          continue;
        case 1:
          // Unlike the other dictionary parsers, this points values at the transform's shared
          // nodeList itself rather than a copy, so later writes to nodeList are visible through
          // the frame.
          ctx.frames[ctx.depth].values = ctx.transform.nodeList;

          break;
        case 2:
          break;
        case 3:
          // Counts one finished entry, then falls through to choose the next key.
          st.count++;

        case 4:
          st.state = nextState(ctx);

          continue;
        case 5: // KEY_F

          if ((token = ctx.transform.advance()).kind != 123)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);
          st.state = 3;

          returnValue = ctx.setElementState(116, ctx.transform.valueStateParser);

          continue;
        case 6: // KEY_Page

          if ((token = ctx.transform.advance()).kind != 23)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Page at position " + token.position);
          st.state = 3;

          // Page goes to valueParser; F and ID go to valueStateParser.
          returnValue = ctx.setElementState(601, ctx.transform.valueParser);

          continue;
        case 7: // KEY_ID

          if ((token = ctx.transform.advance()).kind != 71)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ID at position " + token.position);
          st.state = 3;

          returnValue = ctx.setElementState(301, ctx.transform.valueStateParser);

          continue;
        case 8: // unknown key, skipped
          st.state = 3;

          // The key is not consumed here, so referenceParser2 starts at the key token.
          returnValue = ctx.setElementState(34, ctx.transform.referenceParser2);
          continue;
        default:
          ctx.frames[ctx.depth].state = 0;
          continue;
      }

      st.lastCount = st.count;
      st.count = 0;
      // Reached only from states 1 and 2: the count moves to lastCount and restarts.
      st.state = 4;
    }

    return returnValue;
  }

  private int nextState(PdfCursor ctx) throws IOException {
    int returnValue = 0;

    switch (ctx.transform.tokenAt(1).kind) {
      case 123: // KEY_F
        return 5;
      case 23: // KEY_Page
        return 6;
      case 71: // KEY_ID
        return 7;
      default:
        // An unlisted key reaches state 8 only if ReferenceParser2.matches accepts it. Otherwise 0
        // leads to the END_DICTIONARY check, which throws on any other token.
        if (ReferenceParser2.matches(ctx.transform, ctx.frames[ctx.depth].reader))
          return 8;
        return returnValue;
    }
  }
}
