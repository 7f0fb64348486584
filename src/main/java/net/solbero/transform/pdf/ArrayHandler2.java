/*
 * Parses one array element. begin consumes and checks the opening token. parse then runs a state
 * machine that peeks at each upcoming token, hands the element to a child parser through
 * context.setElementState, and finally consumes the closing token. Progress lives in the cursor's
 * current ParserState frame (state, count, lastCount, values), so parse can be re-entered after a
 * child returns. attach and skip report the element's start or end to the cursor's handler under
 * the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayHandler2 implements Cloneable, ParseElement
{
  final PdfTransform transform;

  public
  ArrayHandler2(PdfTransform transform)
  {
      this.transform = transform;
  }

  public
  ArrayHandler2()
  {
      this.transform = null;
  }

  @Override public ParseElement
  withChildren(ParseElement[] children)
  {
      return this;
  }

  /**
   * Snapshot taken in begin before the start token is consumed: the frame's reader, the end offset
   * of the current token and the transform depth.
   */
  public RandomAccessReader value;
  public long offset;
  public int depth;

  @Override public final void
  begin(PdfCursor context) throws IOException
  {
      try {
          value = context.frames[context.depth].reader;
          offset = context.transform.tokenEnd(value);
          depth = context.transform.getDepth();
          Token token;
          // Consumes the opening token; any kind other than 6 (reported as START_ARRAY) aborts
          // with the found token and its position.
          if ((token = context.transform.advance()).kind != 6) {
              throw new TransformException(
                  "Illegal start token, found [" + token.toString()
                  + "], expected " + "START_ARRAY"
                  + " at position " + token.position);
          }
      } catch (IOException e) {
          // I/O failures are rethrown as TransformException carrying the cursor's description.
          throw new TransformException(context.toString(), e);
      }
  }

  @Override public void
  end(PdfCursor context) throws IOException
  {}

  public PdfCursor context;

  @Override public final Object
  clone()
  {
      try {
          ArrayHandler2 ret = (ArrayHandler2)(super.clone());
          // Object.clone copies fields shallowly, so the copy would share this cursor; clearing it
          // leaves the copy unbound until attach or skip sets it again.
          ret.context = null;
          return ret;
      } catch (CloneNotSupportedException e) {
          throw new Error("Can't happen???");
      }
  }

  @Override public final void
  attach(PdfCursor context) throws IOException
  {
      this.context = context;
      // The cursor must have a handler here; a null one throws NullPointerException.
      context.handler.startArrayHandler2(
          context.frames[context.depth].generation,
          this
      );
  }

  @Override public final void
  skip(PdfCursor context) throws IOException
  {
      this.context = context;
      context.handler.endArrayHandler2(
          context.frames[context.depth].generation
      );
  }

  @Override public final int
  parse(PdfCursor context) throws IOException
  {
      int position = -1;
      ParserState state = context.frames[context.depth];
      state.matched = false;
      // Loops until a step yields a non-negative position: 0 after the closing token, or whatever
      // setElementState returns for a child. A negative result keeps the loop going in the state
      // just set.
      while (position < 0) {
          switch(state.state) {

              case 0:
              {
                  Token token;
                  // Reached only when no element parser claims the next token, so the token must
                  // be the closing kind 7 (END_ARRAY); any unsupported element ends in this
                  // exception.
                  if ((token = context.transform.advance()).kind != 7) {
                      throw new TransformException(
                          "Illegal end token, found [" + token.toString()
                          + " (" + Helper.getHexString(token.toString()) + ")"
                          + "], expected " + "END_ARRAY"
                          + " at position " + token.position);
                  }
                  position = 0;
                  continue;
              }

              case 1:
              {
                  // Shares the transform's nodeList array rather than copying it, so later writes
                  // to nodeList show through the frame's values.
                  context.frames[context.depth].values = context.transform.nodeList;
                  break;
              }

              case 2:
                  break;

              case 3:
                  // Counts the element just finished before choosing the next. For example, two
                  // elements after a pass through state 1 or 2 leave count at 2 when state 0
                  // consumes the closing token.
                  state.count += 1;
                  // falls through

              case 4:
              {
                  state.state = nextState(context);
                  continue;
              }

              case 5:
              {
                  // State 3 is set before delegating, so when the name parser returns, the next
                  // pass counts this element and then picks the following one.
                  state.state = 3;
                  position = context.setElementState(
                      22,
                      context.transform.nameState
                  );
                  continue;
              }

              case 6:
              {
                  state.state = 3;
                  position = context.setElementState(
                      24,
                      context.transform.nullObject
                  );
                  continue;
              }

              case 7:
              {
                  state.state = 3;
                  position = context.setElementState(
                      27, context.transform.indirectRefParser
                  );
                  continue;
              }

              default:
                  // An unknown state falls back to 0, which requires the closing token.
                  context.frames[context.depth].state = 0;
                  continue;

          }
          // An element is done: keep its count and look for the next one
          state.lastCount = state.count;
          state.count = 0;
          state.state = 4;
      }
      return position;
  }

  // Picks the next parse state from the upcoming token
  private int
  nextState(PdfCursor context) throws IOException
  {
      // The name test runs before the token-kind switch, so it wins when both could apply.
      // tokenAt(1) only peeks, leaving consumption to the chosen state or the child parser.
      if (NameState.startsName(
          context.transform,
          context.frames[context.depth].reader
      )) {
          return 5;
      }
      switch (context.transform.tokenAt(1).kind) {
          case 5:
              return 6;
          case 806:
              return 7;
          default:
              return 0;
      }
  }

}
