/*
 * Parses a dictionary of page box entries. begin consumes the opening token (kind 8). parse then
 * peeks at each key: for kinds 51 to 54 (CropBox, BleedBox, TrimBox, ArtBox) it consumes the key
 * and hands the value to the array parser, and anything ReferenceParser2 accepts goes to the
 * reference parser. When neither applies, the closing token (kind 9) must come next. Entry
 * progress and count live in the cursor's ParserState frame. attach and skip report the dictionary
 * to the handler under the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PageBoxHandler implements Cloneable, ParseElement
{
  final PdfTransform transform;

  public
  PageBoxHandler(PdfTransform transform)
  {
      this.transform = transform;
  }

  public
  PageBoxHandler()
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
      try {
          // Start snapshot taken before the opening token is consumed: reader, end of the current
          // token, transform depth.
          value = context.frames[context.depth].reader;
          offset = context.transform.tokenEnd(value);
          depth = context.transform.getDepth();
          Token token;
          if ((token = context.transform.advance()).kind != 8) {
              throw new TransformException(
                  "Illegal start token, found [" + token.toString()
                  + "], expected " + "START_DICTIONARY"
                  + " at position " + token.position);
          }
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
          PageBoxHandler ret = (PageBoxHandler)(super.clone());
          // Copies come back unbound from any cursor; attach or skip binds them.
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
      context.handler.startPageBoxHandler(
          context.frames[context.depth].generation,
          this
      );
  }

  @Override public final void
  skip(PdfCursor context) throws IOException
  {
      this.context = context;
      context.handler.endPageBoxHandler(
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
                  Token token;
                  // A key that is none of the four boxes and not taken as a reference arrives here
                  // and fails, since only kind 9 (END_DICTIONARY) is accepted.
                  if ((token = context.transform.advance()).kind != 9) {
                      throw new TransformException(
                          "Illegal end token, found [" + token.toString()
                          + " (" + Helper.getHexString(token.toString()) + ")"
                          + "], expected " + "END_DICTIONARY"
                          + " at position " + token.position);
                  }
                  position = 0;
                  continue;
              }

              case 1:
              {
                  // Copies nodeList into the frame's savedValues, so nodeList needs at least that
                  // many entries and values becomes a snapshot independent of nodeList.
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
                  // Trace for CropBox then TrimBox entered via state 2: state 4 picks 5, state 6
                  // copies values[0] and returns to 3 (count 1). Then states 9 and 10 give count
                  // 2, and state 0 consumes the closing token.
                  state.count += 1;
                  // falls through

              case 4:
              {
                  state.state = nextState(context);
                  continue;
              }

              case 5:
              {
                  Token token;
                  // nextState only peeked at this key; it is consumed and rechecked here, so both
                  // places must test the same kind.
                  if ((token = context.transform.advance()).kind != 51) {
                      throw new TransformException(
                          "Illegal start token, found [" + token.toString()
                          + "], expected " + "KEY_CropBox"
                          + " at position " + token.position);
                  }
                  // Each box sets its own follow-up state (6, 8, 10, 12) so only its copy-back
                  // runs after the array child, and passes its own element id (77 to 80) to
                  // setElementState.
                  state.state = 6;
                  // values[0] gets nodeList[0] before the array is parsed and again in the
                  // follow-up state, ending with what the array child left. A repeated box key
                  // overwrites it and adds one more to count.
                  state.values[0] = context.transform.nodeList[0];
                  position = context.setElementState(
                      77,
                      context.transform.arrayHandler
                  );
                  continue;
              }

              case 6:
              {
                  state.values[0] = context.transform.nodeList[0];
                  state.state = 3;
                  continue;
              }

              case 7:
              {
                  Token token;
                  if ((token = context.transform.advance()).kind != 52) {
                      throw new TransformException(
                          "Illegal start token, found [" + token.toString()
                          + "], expected " + "KEY_BleedBox"
                          + " at position " + token.position);
                  }
                  state.state = 8;
                  state.values[0] = context.transform.nodeList[0];
                  position = context.setElementState(
                      78,
                      context.transform.arrayHandler
                  );
                  continue;
              }

              case 8:
              {
                  state.values[0] = context.transform.nodeList[0];
                  state.state = 3;
                  continue;
              }

              case 9:
              {
                  Token token;
                  if ((token = context.transform.advance()).kind != 53) {
                      throw new TransformException(
                          "Illegal start token, found [" + token.toString()
                          + "], expected " + "KEY_TrimBox"
                          + " at position " + token.position);
                  }
                  state.state = 10;
                  state.values[0] = context.transform.nodeList[0];
                  position = context.setElementState(
                      79,
                      context.transform.arrayHandler
                  );
                  continue;
              }

              case 10:
              {
                  state.values[0] = context.transform.nodeList[0];
                  state.state = 3;
                  continue;
              }

              case 11:
              {
                  Token token;
                  if ((token = context.transform.advance()).kind != 54) {
                      throw new TransformException(
                          "Illegal start token, found [" + token.toString()
                          + "], expected " + "KEY_ArtBox"
                          + " at position " + token.position);
                  }
                  state.state = 12;
                  state.values[0] = context.transform.nodeList[0];
                  position = context.setElementState(
                      80,
                      context.transform.arrayHandler
                  );
                  continue;
              }

              case 12:
              {
                  state.values[0] = context.transform.nodeList[0];
                  state.state = 3;
                  continue;
              }

              case 13:
              {
                  // No key is consumed for a reference; the reference parser sees the upcoming
                  // tokens as they stand.
                  state.state = 3;
                  position = context.setElementState(
                      34,
                      context.transform.referenceParser2
                  );
                  continue;
              }

              default:
                  // An unknown state falls back to 0, which requires the closing token.
                  context.frames[context.depth].state = 0;
                  continue;

          }
          // An entry is done: keep its count and look for the next one
          state.lastCount = state.count;
          state.count = 0;
          state.state = 4;
      }
      return position;
  }

  // Picks the next parse state from the upcoming key
  private int
  nextState(PdfCursor context) throws IOException
  {
      // Box keys map to states 5, 7, 9 and 11; anything else is tried as a reference and otherwise
      // gives state 0.
      switch (context.transform.tokenAt(1).kind) {
          case 51:
              return 5;
          case 52:
              return 7;
          case 53:
              return 9;
          case 54:
              return 11;
          default:
              if (ReferenceParser2.matches(
                  context.transform,
                  context.frames[context.depth].reader
              )) {
                  return 13;
              }
              return 0;
      }
  }

}
