/*
 * Parses a dictionary from kind 8 (START_DICTIONARY) to kind 9 (END_DICTIONARY) with a step
 * machine held in the current ParserState frame. Each round, chooseState looks at the next token:
 * kind 475 (KEY_StdCF) leads to state 5, which consumes the key and hands its value to
 * valueStateParser. An entry accepted by ReferenceParser2.matches goes to referenceParser2. When
 * neither applies, the closing token is required. Slot 0 of the frame's values is refreshed from
 * the transform's nodeList before and after the KEY_StdCF value is parsed.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CryptFilterParser
  implements Cloneable, ParseElement
{

  final PdfTransform transform;
  public PdfCursor context;
  public RandomAccessReader reader;
  public long offset;
  public int generation;

  public CryptFilterParser(PdfTransform transform)
  {
    this.transform = transform;
  }

  public CryptFilterParser()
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
      CryptFilterParser copy = (CryptFilterParser)super.clone();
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
    context.handler.startCryptFilterParser(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endCryptFilterParser(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor context) throws IOException
  {
    Token token;
    // result stays negative through the bookkeeping states, so one call can run several steps. It
    // stops only when case 0 sets 0 or setElementState yields a non-negative value.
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
        // Copies the first savedValues.length entries of nodeList (10 by ParserState's
        // initializer), so nodeList must hold at least that many. Pointing values at the copy
        // means later slot writes do not touch nodeList. Then falls into case 2.
        case 1:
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

          // xleaf = KEY_StdCF
          if((token = context.transform.advance()).kind != 475)
            throw new TransformException("Illegal start token, found ["
              + token.toString() + "], expected KEY_StdCF at position "
              + token.position);
          // Queuing state 6 rather than 3 makes the resume step copy nodeList[0] again, picking up
          // what the value parser left there, before the entry is counted.
          state.state = 6;
          state.values[0] = context.transform.nodeList[0];

          result = context.setElementState(404,
            context.transform.valueStateParser);
          break;
        case 6:
          state.values[0] = context.transform.nodeList[0];
          state.state = 3;
          break;
        case 7:

          state.state = 3;
          result = context.setElementState(34,
            context.transform.referenceParser2);
          break;
        default:
          context.frames[context.depth].state = 0;
      }

    return result;
  }

  // Selects the next state from the kind of the upcoming token
  private int chooseState(PdfCursor context) throws IOException
  {
    int level = 0, kind = 0;
    // Key kinds are checked before ReferenceParser2.matches, so a KEY_StdCF token is never offered
    // to the reference parser. Returning 0 sends parse to case 0, which insists on the end token.
    switch(context.transform.tokenAt(1).kind)
    {
      case 475:
        return 5;
    }

    if(ReferenceParser2.matches(context.transform, context.frames[context.depth]
      .reader))
    {
      return 7;
    }
    return 0;
  }

}
