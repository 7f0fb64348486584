/*
 * Parses a dictionary whose keys are ExtGState, ColorSpace, Pattern, Shading, XObject, Font,
 * ProcSet and Properties, and hands each value to a parser held by the transform. begin consumes
 * the opening START_DICTIONARY token. parse then runs a state machine stored in the current cursor
 * frame (st.state, st.count, st.values), and nextState peeks one token ahead to pick the branch
 * for the next key. Each key branch consumes its key token, sets a follow-up state and calls
 * setElementState. Unlisted keys go to referenceParser2 when ReferenceParser2.matches accepts
 * them; any other token must be END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ResourceDictHandler implements Cloneable, ParseElement {
  final PdfTransform transform;
  public PdfCursor context;
  /**
   * begin sets these three fields: the frame's reader, the offset tokenEnd gives for it, and the
   * transform depth at that moment.
   */
  public RandomAccessReader reference;
  public long offset;
  public int generation;

  public ResourceDictHandler(PdfTransform transform) {
    this.transform = transform;
  }

  public ResourceDictHandler() {
    transform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    // Children are ignored and the same instance is returned.
    return this;
  }

  @Override
  public final void begin(PdfCursor ctx) throws IOException {
    try {
      reference = ctx.frames[ctx.depth].reader;
      // The offset is taken before the opening token is consumed, so it is measured from where the
      // reader stood when begin was called.
      offset = ctx.transform.tokenEnd(reference);
      generation = ctx.transform.getDepth();

      Token token;

      // 8 = START_DICTIONARY
      if ((token = ctx.transform.advance()).kind != 8) {
        // A wrong first token is an error, not a skip, so parsing stops here if the value is not a
        // dictionary.
        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
      }

    }
    catch(IOException e) {
      // Wrapping the IOException means readers of this element see a TransformException that
      // carries the cursor's text.
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final Object clone() {
    try {
      ResourceDictHandler handler = (ResourceDictHandler) super.clone();
      // A field-by-field copy that keeps transform, reference, offset and generation but drops the
      // cursor until attach or skip sets it again.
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

    // Keeps the cursor and reports the start event, using the generation of the frame at the
    // cursor's depth.
    ctx.handler.startResourceDictHandler(ctx.frames[ctx.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor ctx) throws IOException {
    context = ctx;

    // Reports only the end event to the handler, with the same frame generation that attach uses.
    ctx.handler.endResourceDictHandler(ctx.frames[ctx.depth].generation);
  }

  @Override
  public final int parse(PdfCursor ctx) throws IOException {
    int returnValue = -1;

    Token token;

    ParserState st = ctx.frames[ctx.depth];

    st.matched = false;

    // Loops through the states that need no child parser. It stops once returnValue is 0 or more,
    // either at END_DICTIONARY or when setElementState returns such a value, and st.state keeps
    // the point to resume from.
    while(returnValue < 0) {
      switch(st.state) {
        case 0:
          // 9 = END_DICTIONARY
          if ((token = ctx.transform.advance()).kind != 9) {
            throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
          }

          // Returning 0 ends the dictionary. State 0 is reached when nextState finds no key it
          // accepts, or from the default branch.
          returnValue = 0;

          continue;
        case 1:
          // Copies the first savedValues.length entries of the transform's nodeList into the
          // frame's own array and makes that array the frame's values, so later writes to nodeList
          // leave them alone. nodeList must be at least that long.
          for (int i = 0; i < ctx.frames[ctx.depth].savedValues.length; i++) {
            ctx.frames[ctx.depth].savedValues[i] = ctx.transform.nodeList[i];
          }
          ctx.frames[ctx.depth].values = ctx.frames[ctx.depth].savedValues;

          break;
        case 2:
          break;
        case 3:
          // State 3 counts one finished entry and falls through to 4. State 4 on its own picks the
          // next key without counting; states 1 and 2 lead straight to it.
          st.count++;

        case 4:
          st.state = nextState(ctx);

          continue;
        case 5: // KEY_ExtGState

          // Example: a lookahead of kind 74 made nextState return 5. This branch consumes the key,
          // stores nodeList[0], sets state 6 and calls setElementState(96, valueStateParser).
          // State 6 then copies nodeList[0] again, and state 3 counts the entry and looks for the
          // next key.
          if ((token = ctx.transform.advance()).kind != 74)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ExtGState at position " + token.position);
          st.state = 6;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(96, ctx.transform.valueStateParser);

          continue;
        case 6:

          // Picks up whatever the value parser left in nodeList[0] for this key.
          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 7: // KEY_ColorSpace

          if ((token = ctx.transform.advance()).kind != 75)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ColorSpace at position " + token.position);
          st.state = 8;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(97, ctx.transform.valueStateParser);

          continue;
        case 8:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 9: // KEY_Pattern

          if ((token = ctx.transform.advance()).kind != 76)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Pattern at position " + token.position);
          st.state = 10;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(98, ctx.transform.valueStateParser);

          continue;
        case 10:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 11: // KEY_Shading

          if ((token = ctx.transform.advance()).kind != 77)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Shading at position " + token.position);
          st.state = 12;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(99, ctx.transform.valueStateParser);

          continue;
        case 12:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 13: // KEY_XObject

          if ((token = ctx.transform.advance()).kind != 78)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_XObject at position " + token.position);
          st.state = 14;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(100, ctx.transform.valueStateParser);

          continue;
        case 14:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 15: // KEY_Font

          if ((token = ctx.transform.advance()).kind != 82)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Font at position " + token.position);
          st.state = 16;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(101, ctx.transform.valueStateParser);

          continue;
        case 16:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 17: // KEY_ProcSet

          if ((token = ctx.transform.advance()).kind != 83)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ProcSet at position " + token.position);
          // ProcSet has no follow-up state, so the value parser's result is never copied back into
          // st.values.
          st.state = 3;

          returnValue = ctx.setElementState(102, ctx.transform.valueStateParser);

          continue;
        case 18: // KEY_Properties

          if ((token = ctx.transform.advance()).kind != 84)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Properties at position " + token.position);
          st.state = 19;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(103, ctx.transform.valueStateParser);

          continue;
        case 19:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 20: // unknown key, skipped
          // This branch calls no advance, so the key token is still unread when referenceParser2
          // takes over.
          st.state = 3;

          returnValue = ctx.setElementState(34, ctx.transform.referenceParser2);
          continue;
        default:
          // A state with no branch is reset to 0, which then requires END_DICTIONARY.
          ctx.frames[ctx.depth].state = 0;
          continue;
      }

      // Only states 1 and 2 reach this point. The entries counted so far move to lastCount, and
      // counting restarts from state 4.
      st.lastCount = st.count;
      st.count = 0;
      st.state = 4;
    }

    return returnValue;
  }

  private int nextState(PdfCursor ctx) throws IOException {
    int returnValue = 0;

    // The chosen branch advances and checks the key token itself, so this only looks at
    // tokenAt(1).
    switch (ctx.transform.tokenAt(1).kind) {
      case 74: // KEY_ExtGState
        return 5;
      case 75: // KEY_ColorSpace
        return 7;
      case 76: // KEY_Pattern
        return 9;
      case 77: // KEY_Shading
        return 11;
      case 78: // KEY_XObject
        return 13;
      case 82: // KEY_Font
        return 15;
      case 83: // KEY_ProcSet
        return 17;
      case 84: // KEY_Properties
        return 18;
      default:
        // An unlisted key goes to state 20 only if ReferenceParser2.matches accepts it. Otherwise
        // 0 is returned, and state 0 throws unless the next token is END_DICTIONARY.
        if (ReferenceParser2.matches(ctx.transform, ctx.frames[ctx.depth].reader))
          return 20;
        return returnValue;
    }
  }
}
