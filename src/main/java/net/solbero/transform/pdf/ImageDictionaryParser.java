/*
 * Parses a dictionary between kind 8 (START_DICTIONARY) and kind 9 (END_DICTIONARY) as a step
 * machine stored in the current ParserState frame. Each round, chooseState peeks at the next
 * token: kind 280 (KEY_Image) leads to state 5, kind 281 (KEY_DefaultForPrinting) to state 7, and
 * an entry accepted by ReferenceParser2.matches to state 8. Each of these hands the value to a
 * shared child parser through setElementState, and when parsing resumes, state 3 counts the entry.
 * No match leads to state 0, which consumes the closing token and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ImageDictionaryParser
  implements Cloneable, ParseElement
{

  final PdfTransform transform;
  public PdfCursor context;
  public RandomAccessReader reader;
  public long offset;
  public int generation;

  public ImageDictionaryParser(PdfTransform transform)
  {
    this.transform = transform;
  }

  public ImageDictionaryParser()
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
      // Captures the start position before advance() consumes the opening token. A read failure is
      // rethrown as TransformException carrying the cursor's description.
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
      ImageDictionaryParser copy = (ImageDictionaryParser)super.clone();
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
    context.handler.startImageDictionaryParser(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endImageDictionaryParser(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor context) throws IOException
  {
    Token token;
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
          // Takes a frame-owned copy of nodeList's first savedValues.length entries (10 from
          // ParserState) and points values at it, so the slot writes in states 5 and 6 land in
          // this copy. Then falls through to reset the counters.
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

          // xleaf = KEY_Image
          if((token = context.transform.advance()).kind != 280)
            throw new TransformException("Illegal start token, found ["
              + token.toString() + "], expected KEY_Image at position "
              + token.position);
          // The KEY_Image value goes to elementState with state 6 queued. Slots 0, 1 and 6 are
          // therefore taken from nodeList both before the child runs and after it returns, and
          // then state 3 counts the entry.
          state.state = 6;
          state.values[0] = context.transform.nodeList[0];
          state.values[1] = context.transform.nodeList[1];
          state.values[6] = context.transform.nodeList[6];

          result = context.setElementState(326,
            context.transform.elementState);
          break;
        case 6:
          state.values[0] = context.transform.nodeList[0];
          state.values[1] = context.transform.nodeList[1];
          state.values[6] = context.transform.nodeList[6];
          state.state = 3;
          break;
        case 7:

          // xleaf = KEY_DefaultForPrinting
          if((token = context.transform.advance()).kind
            != 281)
            throw new TransformException("Illegal start token, found ["
              + token.toString()
              + "], expected KEY_DefaultForPrinting at position "
              + token.position);
          // KEY_DefaultForPrinting needs no slot copy and resumes straight at state 3.
          state.state = 3;
          result = context.setElementState(327,
            context.transform.valueStateParser);
          break;
        case 8:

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
    // Example: upcoming kind 281 returns 7 and kind 280 returns 5. Any other kind returns 8 only
    // if ReferenceParser2.matches accepts the frame's reader, otherwise 0, so parse next expects
    // the end token.
    switch(context.transform.tokenAt(1).kind)
    {
      case 281:
        return 7;
      case 280:
        return 5;
    }

    if(ReferenceParser2.matches(context.transform, context.frames[context.depth]
      .reader))
    {
      return 8;
    }
    return 0;
  }

}
