/*
 * Parses a dictionary that has up to fourteen known keys, from Type, Subtype and Length through
 * the filter, CMap and encoding entries. Each value is handed to a parser the transform holds:
 * nameState, valueStateParser, valueParser or filterState. begin consumes START_DICTIONARY. parse
 * keeps its state in the cursor frame: nextState peeks at the next key, a key branch consumes it
 * and calls setElementState, and a follow-up state copies results from the transform's nodeList
 * into st.values. Unlisted keys go to referenceParser2 when ReferenceParser2.matches accepts them,
 * and anything else must be END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictHandler implements Cloneable, ParseElement {
  final PdfTransform transform;
  public PdfCursor context;
  /**
   * These three fields are set by begin from the frame's reader, tokenEnd and the transform depth.
   */
  public RandomAccessReader reference;
  public long offset;
  public int generation;

  public StreamDictHandler(PdfTransform transform) {
    this.transform = transform;
  }

  public StreamDictHandler() {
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
      // The offset is read before the opening token is consumed.
      offset = ctx.transform.tokenEnd(reference);
      generation = ctx.transform.getDepth();

      Token token;

      // 8 = START_DICTIONARY
      if ((token = ctx.transform.advance()).kind != 8) {
        // A first token other than START_DICTIONARY throws, so no partial state is left in the
        // frame.
        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
      }

    }
    catch(IOException e) {
      // The IOException is wrapped, with the cursor's text as the message.
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final Object clone() {
    try {
      StreamDictHandler handler = (StreamDictHandler) super.clone();
      // The copy shares every other field but starts with no cursor.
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

    // Reports the start event with the generation of the frame at the cursor's depth.
    ctx.handler.startStreamDictHandler(ctx.frames[ctx.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor ctx) throws IOException {
    context = ctx;

    // Reports only the end event, with the same frame generation.
    ctx.handler.endStreamDictHandler(ctx.frames[ctx.depth].generation);
  }

  @Override
  public final int parse(PdfCursor ctx) throws IOException {
    int returnValue = -1;

    Token token;

    ParserState st = ctx.frames[ctx.depth];

    // The branches below write values[0] through values[3], so the frame's values array needs at
    // least four entries.
    st.matched = false;

    // Runs until returnValue is 0 or more: END_DICTIONARY gives 0, and setElementState may return
    // such a value. st.state keeps where to resume.
    while(returnValue < 0) {
      switch(st.state) {
        case 0:
          // 9 = END_DICTIONARY
          if ((token = ctx.transform.advance()).kind != 9) {
            throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
          }

          // Ends the dictionary. State 0 is reached only when nextState accepts no key or an
          // unknown state is reset.
          returnValue = 0;

          continue;
        case 1:
          // Copies nodeList into the frame's own savedValues and uses that copy as values, so
          // later changes to nodeList do not show through.
          for (int i = 0; i < ctx.frames[ctx.depth].savedValues.length; i++) {
            ctx.frames[ctx.depth].savedValues[i] = ctx.transform.nodeList[i];
          }
          ctx.frames[ctx.depth].values = ctx.frames[ctx.depth].savedValues;

          break;
        case 2:
          break;
        case 3:
          // Counts one finished entry, then falls through to pick the next key. State 4 alone
          // picks without counting.
          st.count++;

        case 4:
          st.state = nextState(ctx);

          continue;
        case 5: // KEY_Type

          if ((token = ctx.transform.advance()).kind != 17)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
          st.state = 3;

          // Type and Subtype go to nameState instead of a value parser, and nothing from them is
          // stored in st.values.
          returnValue = ctx.setElementState(33, ctx.transform.nameState);

          continue;
        case 6: // KEY_Subtype

          if ((token = ctx.transform.advance()).kind != 119)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Subtype at position " + token.position);
          st.state = 3;

          returnValue = ctx.setElementState(286, ctx.transform.nameState);

          continue;
        case 7: // KEY_Length

          if ((token = ctx.transform.advance()).kind != 255)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
          st.state = 3;

          // Length goes straight back to state 3, so its parsed value is not kept in this frame.
          returnValue = ctx.setElementState(30, ctx.transform.valueStateParser);

          continue;
        case 8: // KEY_Filter

          if ((token = ctx.transform.advance()).kind != 256)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
          st.state = 9;
          // Before the hand-off, values[2] holds the filterState parser object itself. State 9
          // then replaces it with nodeList[2]. Example: Filter followed by BaseEncoding leaves
          // BaseEncoding's result in values[2].
          st.values[2] = ctx.transform.filterState;

          returnValue = ctx.setElementState(31, ctx.transform.filterState);

          continue;
        case 9:

          // Picks up the filter result that the parser left in nodeList[2].
          st.values[2] = ctx.transform.nodeList[2];

          st.state = 3;

          continue;
        case 10: // KEY_DecodeParms

          if ((token = ctx.transform.advance()).kind != 258)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
          st.state = 11;
          // values[0] is preset to the transform's decodeParmsDictionary, and state 11 overwrites
          // it with nodeList[0].
          st.values[0] = ctx.transform.decodeParmsDictionary;

          returnValue = ctx.setElementState(32, ctx.transform.valueStateParser);

          continue;
        case 11:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 12: // KEY_F

          if ((token = ctx.transform.advance()).kind != 123)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);
          st.state = 3;

          returnValue = ctx.setElementState(116, ctx.transform.valueStateParser);

          continue;
        case 13: // KEY_FFilter

          if ((token = ctx.transform.advance()).kind != 257)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FFilter at position " + token.position);
          st.state = 14;
          // FFilter uses slot 2 the same way Filter does, so whichever of the two comes later
          // leaves its result there.
          st.values[2] = ctx.transform.filterState;

          returnValue = ctx.setElementState(287, ctx.transform.filterState);

          continue;
        case 14:

          st.values[2] = ctx.transform.nodeList[2];

          st.state = 3;

          continue;
        case 15: // KEY_FDecodeParms

          if ((token = ctx.transform.advance()).kind != 259)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FDecodeParms at position " + token.position);
          st.state = 16;
          // FDecodeParms shares slot 0 with DecodeParms, CIDSystemInfo and UseCMap; the last of
          // these wins.
          st.values[0] = ctx.transform.decodeParmsDictionary;

          returnValue = ctx.setElementState(288, ctx.transform.valueStateParser);

          continue;
        case 16:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 17: // KEY_CMapName

          if ((token = ctx.transform.advance()).kind != 467)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CMapName at position " + token.position);
          st.state = 3;

          // CMapName and WMode keep nothing in st.values, like Length.
          returnValue = ctx.setElementState(580, ctx.transform.valueStateParser);

          continue;
        case 18: // KEY_CIDSystemInfo

          if ((token = ctx.transform.advance()).kind != 169)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CIDSystemInfo at position " + token.position);
          st.state = 19;
          st.values[0] = ctx.transform.nodeList[0];

          returnValue = ctx.setElementState(179, ctx.transform.valueStateParser);

          continue;
        case 19:

          st.values[0] = ctx.transform.nodeList[0];

          st.state = 3;

          continue;
        case 20: // KEY_WMode

          if ((token = ctx.transform.advance()).kind != 468)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_WMode at position " + token.position);
          st.state = 3;

          returnValue = ctx.setElementState(581, ctx.transform.valueStateParser);

          continue;
        case 21: // KEY_UseCMap

          if ((token = ctx.transform.advance()).kind != 469)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_UseCMap at position " + token.position);
          st.state = 22;
          // UseCMap is the only key that fills two slots, 0 and 1, both before and after its value
          // is parsed.
          st.values[0] = ctx.transform.nodeList[0];
          st.values[1] = ctx.transform.nodeList[1];

          returnValue = ctx.setElementState(582, ctx.transform.valueStateParser);

          continue;
        case 22:

          st.values[0] = ctx.transform.nodeList[0];
          st.values[1] = ctx.transform.nodeList[1];

          st.state = 3;

          continue;
        case 23: // KEY_BaseEncoding

          if ((token = ctx.transform.advance()).kind != 278)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_BaseEncoding at position " + token.position);
          st.state = 24;
          st.values[2] = ctx.transform.nodeList[2];

          returnValue = ctx.setElementState(583, ctx.transform.valueStateParser);

          continue;
        case 24:

          st.values[2] = ctx.transform.nodeList[2];

          st.state = 3;

          continue;
        case 25: // KEY_Differences

          if ((token = ctx.transform.advance()).kind != 279)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Differences at position " + token.position);
          st.state = 26;
          // Differences alone uses slot 3, and its value goes to valueParser instead of
          // valueStateParser.
          st.values[3] = ctx.transform.nodeList[3];

          returnValue = ctx.setElementState(303, ctx.transform.valueParser);

          continue;
        case 26:

          st.values[3] = ctx.transform.nodeList[3];

          st.state = 3;

          continue;
        case 27: // unknown key, skipped
          // No advance here, so referenceParser2 starts at the unread key token.
          st.state = 3;

          returnValue = ctx.setElementState(34, ctx.transform.referenceParser2);
          continue;
        default:
          // An unknown state becomes 0, which requires END_DICTIONARY next.
          ctx.frames[ctx.depth].state = 0;
          continue;
      }

      // Reached only from states 1 and 2. The count moves to lastCount and is cleared.
      st.lastCount = st.count;
      st.count = 0;
      st.state = 4;
    }

    return returnValue;
  }

  private int nextState(PdfCursor ctx) throws IOException {
    int returnValue = 0;

    // The state numbers skip the follow-up states 9, 11, 14, 16, 19, 22, 24 and 26. Example: a
    // KEY_Filter lookahead (256) gives 8, and 8 sets 9 for after the filter parser.
    switch (ctx.transform.tokenAt(1).kind) {
      case 17: // KEY_Type
        return 5;
      case 119: // KEY_Subtype
        return 6;
      case 255: // KEY_Length
        return 7;
      case 256: // KEY_Filter
        return 8;
      case 123: // KEY_F
        return 12;
      case 257: // KEY_FFilter
        return 13;
      case 259: // KEY_FDecodeParms
        return 15;
      case 258: // KEY_DecodeParms
        return 10;
      case 467: // KEY_CMapName
        return 17;
      case 169: // KEY_CIDSystemInfo
        return 18;
      case 468: // KEY_WMode
        return 20;
      case 469: // KEY_UseCMap
        return 21;
      case 278: // KEY_BaseEncoding
        return 23;
      case 279: // KEY_Differences
        return 25;
      default:
        // An unlisted key reaches state 27 only if ReferenceParser2.matches accepts it. Otherwise
        // 0 sends parse to the END_DICTIONARY check.
        if (ReferenceParser2.matches(ctx.transform, ctx.frames[ctx.depth].reader))
          return 27;
        return returnValue;
    }
  }
}
