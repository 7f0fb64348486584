/*
 * Parses a dictionary from kind 8 (START_DICTIONARY) to kind 9 (END_DICTIONARY) as a step machine
 * kept in the current ParserState frame. chooseState maps the next token's kind to a state for one
 * key (Type, S, G, BC or TR), or to referenceParser2 when ReferenceParser2.matches accepts the
 * entry. Each key state consumes the key, checks its kind, and hands the value to nameState or
 * valueStateParser through setElementState. After every entry, parsing resumes in state 3, which
 * counts it and selects again. When nothing matches, state 0 consumes the closing token and
 * returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SoftMaskParser
  implements Cloneable, ParseElement
{

  final PdfTransform transform;
  public PdfCursor context;
  public RandomAccessReader reader;
  public long offset;
  public int generation;

  public SoftMaskParser(PdfTransform transform)
  {
    this.transform = transform;
  }

  public SoftMaskParser()
  {
    this.transform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }

  @Override
  public final void begin(PdfCursor context) throws IOException
  {
    try
    {
      reader = context.frames[context.depth].reader;
      offset = context.transform.tokenEnd(reader);
      generation = context.transform.getDepth();
      Token token = context.transform.advance();
      if(token.kind != 8)
        throw new TransformException("Illegal start token, found [" + token
          .toString() + "], expected START_DICTIONARY at position " + token
          .position);
  
    }
    catch(IOException ef)
    {
      throw new TransformException(context.toString(), ef);
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      SoftMaskParser copy = (SoftMaskParser)super.clone();
      copy.context = null;
      return copy;
    }
    catch(CloneNotSupportedException ed)
    {
      // No thrown exception above, so this can't happen
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void end(PdfCursor context) throws IOException
  {
  }

  @Override
  public final void attach(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.startSoftMaskParser(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endSoftMaskParser(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor context) throws IOException
  {
    Token token;
    // result stays negative while the bookkeeping states run, so a single call keeps going until
    // case 0 returns 0 or setElementState gives a non-negative value. The frame's state tells the
    // next call where to resume.
    int result = -1;
    ParserState state = context.frames[context.depth];
    state.matched = false;
    while(result < 0)
      switch(state.state)
      {
        case 0:

          if((token = context.transform.advance()).kind
            != 9)
            throw new TransformException("Illegal end token, found ["
              + token.toString() + " ("
              + Helper.getHexString(token.toString()) + ")"
              + "], expected END_DICTIONARY at position " + token
              .position);
          result = 0;
          break;
        case 1:
          // Copies the first savedValues.length entries of nodeList (10 from ParserState) into the
          // frame and makes values refer to that copy, so the slot writes in states 9 and 10 stay
          // in this frame. Falls through to case 2.
          for(int j = 0; j < context.frames[context.depth].savedValues.length;
            j++)
            context.frames[context.depth].savedValues[j] = context.transform
              .nodeList[j];
          context.frames[context.depth].values = context.frames[context.depth]
            .savedValues;
        case 2:
          // Sequence finished: keep its element count and select again
          state.lastCount = state.count;
          state.count = 0;
          state.state = 4;
          break;
        case 3:
          state.count++;
        case 4:
          state.state = chooseState(context);
          break;

        case 5:

          // xleaf = Type
          if((token = context.transform.advance()).kind != 17)
            throw new TransformException("Illegal start token, found ["
              + token.toString() + "], expected KEY_Type at position "
              + token.position);
          // Only the Type value goes to nameState; the S, G and BC values below go to
          // valueStateParser.
          state.state = 3;
          result = context.setElementState(33,
            context.transform.nameState);
          break;
        case 6:

          // xleaf = KEY_S
          if((token = context.transform.advance()).kind != 88)
            throw new TransformException("Illegal start token, found ["
              + token.toString() + "], expected KEY_S at position "
              + token.position);
          state.state = 3;
          result = context.setElementState(111,
            context.transform.valueStateParser);
          break;
        case 7:

          // xleaf = KEY_G
          if((token = context.transform.advance()).kind != 220)
            throw new TransformException("Illegal start token, found ["
              + token.toString() + "], expected KEY_G at position "
              + token.position);
          state.state = 3;
          result = context.setElementState(231,
            context.transform.valueStateParser);
          break;
        case 8:

          // xleaf = KEY_BC
          if((token = context.transform.advance()).kind != 221)
            throw new TransformException("Illegal start token, found ["
              + token.toString() + "], expected KEY_BC at position "
              + token.position);
          state.state = 3;
          result = context.setElementState(232,
            context.transform.valueStateParser);
          break;
        case 9:

          // xleaf = KEY_TR
          if((token = context.transform.advance()).kind != 186)
            throw new TransformException("Illegal start token, found ["
              + token.toString() + "], expected KEY_TR at position "
              + token.position);
          // TR alone queues state 10 instead of 3, so slots 0 and 1 are refreshed from nodeList
          // before the child runs and again after it returns. State 3 then counts the entry.
          state.state = 10;
          state.values[0] = context.transform.nodeList[0];
          state.values[1] = context.transform.nodeList[1];

          result = context.setElementState(197,
            context.transform.valueStateParser);
          break;
        case 10:
          state.values[0] = context.transform.nodeList[0];
          state.values[1] = context.transform.nodeList[1];
          state.state = 3;
          break;
        case 11:

          state.state = 3;
          result = context.setElementState(34,
            context.transform.referenceParser2);
          break;
        default:
          // An unknown state is reset to 0 in the same frame, so the next pass requires the end
          // token.
          context.frames[context.depth].state = 0;
      }

    return result;
  }

  // Selects the next state from the kind of the upcoming token
  private int chooseState(PdfCursor context) throws IOException
  {
    int level = 0, kind = 0;
    // Example: upcoming kinds 17, 88, 220, 221 and 186 give states 5, 6, 7, 8 and 9 in turn. These
    // key kinds are tested before ReferenceParser2.matches, and an entry that neither recognises
    // gives 0, which ends the dictionary.
    switch(context.transform.tokenAt(1).kind)
    {
      case 17:
        return 5;
      case 88:
        return 6;
      case 221:
        return 8;
      case 220:
        return 7;
      case 186:
        return 9;
    }

    if(ReferenceParser2.matches(context.transform, context.frames[context.depth]
      .reader))
    {
      return 11;
    }
    return 0;
  }

}
