/*
 * Matches a single operand. begin records where it starts without consuming anything. parse peeks
 * at the next token to pick one child parser (a value parser, the operator handler, or the element
 * held in the parent frame), delegates through setElementState, and then drops to state 0. State 0
 * ends the frame without reading any closing token. No element count is kept. attach and skip
 * notify the handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OperandArrayHandler implements Cloneable, ParseElement
{
  final PdfTransform transform;

  public
  OperandArrayHandler(PdfTransform transform)
  {
      this.transform = transform;
  }

  public
  OperandArrayHandler()
  {
      this.transform = null;
  }

  @Override public ParseElement
  withChildren(ParseElement[] children)
  {
      return this;
  }

  public RandomAccessReader value;
  public long offset;
  public int depth;

  @Override public final void
  begin(PdfCursor context) throws IOException
  {
      // No start token is checked or consumed; the operand's first token stays for parse to
      // inspect.
      try {
          value = context.frames[context.depth].reader;
          offset = context.transform.tokenEnd(value);
          depth = context.transform.getDepth();
      } catch (IOException e) {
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
          OperandArrayHandler ret = (OperandArrayHandler)(super.clone());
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
      context.handler.startOperandArrayHandler(
          context.frames[context.depth].generation,
          this
      );
  }

  @Override public final void
  skip(PdfCursor context) throws IOException
  {
      this.context = context;
      context.handler.endOperandArrayHandler(
          context.frames[context.depth].generation
      );
  }

  @Override public final int
  parse(PdfCursor context) throws IOException
  {
      int position = -1;
      ParserState state = context.frames[context.depth];
      state.matched = false;
      while (position < 0) {
          switch(state.state) {

              case 0:
              {
                  // Ends the frame without consuming a token. Every delegating state below sets
                  // state 0 first, so after one child the next pass or call lands here: one
                  // operand per pass through state 1 or 2.
                  position = 0;
                  continue;
              }

              case 1:
              {
                  for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
                      context.frames[context.depth].savedValues[i]
                          = context.transform.nodeList[i];
                  }
                  context.frames[context.depth].values = context.frames[context.depth].savedValues;
                  break;
              }

              case 2:
                  break;

              case 3:
              {
                  state.state = 0;
                  // Kinds 76, 220 and 633 to 637 all go to valueStateParser under element id 719,
                  // while kind 6 (state 4) uses the same parser under 25.
                  position = context.setElementState(
                      719,
                      context.transform.valueStateParser
                  );
                  continue;
              }

              case 4:
              {
                  state.state = 0;
                  position = context.setElementState(
                      25,
                      context.transform.valueStateParser
                  );
                  continue;
              }

              case 5:
              {
                  // State 6 is set before delegating, so nodeList slots 2 and 3 are copied into
                  // values both before the child runs and again after it finishes.
                  state.state = 6;
                  state.values[2] = context.transform.nodeList[2];
                  state.values[3] = context.transform.nodeList[3];
                  position = context.setElementState(
                      720,
                      context.transform.valueStateParser
                  );
                  continue;
              }

              case 6:
              {
                  state.values[2] = context.transform.nodeList[2];
                  state.values[3] = context.transform.nodeList[3];
                  state.state = 0;
                  continue;
              }

              case 7:
              {
                  state.state = 0;
                  position = context.setElementState(
                      721,
                      context.transform.operatorHandler
                  );
                  continue;
              }

              case 8:
              {
                  state.state = 0;
                  // Delegates to whatever the enclosing frame stored in values[0], so this state
                  // needs depth of at least 1 and a parent that filled that slot.
                  position = context.setElementState(
                      722, context.frames[context.depth - 1].values[0]
                  );
                  continue;
              }

              default:
                  context.frames[context.depth].state = 0;
                  continue;

          }
          // Only states 1 and 2 break to here; the next state is chosen straight after the values
          // are saved.
          state.state = nextState(context);
      }
      return position;
  }

  // Picks the next parse state from the upcoming token
  private int
  nextState(PdfCursor context) throws IOException
  {
      switch (context.transform.tokenAt(1).kind) {
          case 6:
              return 4;
          case 76:
          case 220:
          case 633:
          case 634:
          case 635:
          case 636:
          case 637:
              return 3;
          case 806:
              return 5;
          default:
              // The optional-value test runs before the stream-dictionary test, so input both
              // accept goes to state 7.
              if (OptionalValue.startsOptional(
                  context.transform,
                  context.frames[context.depth].reader
              )) {
                  return 7;
              }
              if (StreamDictState.accepts(
                  context.transform,
                  context.frames[context.depth].reader
              )) {
                  return 8;
              }
              return 0;
      }
  }

}
