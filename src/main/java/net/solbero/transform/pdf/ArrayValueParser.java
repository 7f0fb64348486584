/*
 * Parses one array value as a step machine whose position is kept in the current ParserState
 * frame, not in this object. begin consumes the opening token (kind 6, reported as START_ARRAY).
 * Each parse call then loops: chooseState peeks at upcoming token kinds, a matching state hands
 * the element to a shared child parser on the transform through setElementState, and on the next
 * call state 3 counts that element and selects again. When no kind matches, state 0 requires the
 * closing token (kind 7) and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayValueParser
  implements Cloneable, ParseElement
{

  final PdfTransform transform;
  public PdfCursor context;
  public RandomAccessReader reader;
  public long offset;
  public int generation;

  public ArrayValueParser(PdfTransform transform)
  {
    this.transform = transform;
  }

  public ArrayValueParser()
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
      // Records where the array starts before the start token is consumed: the frame's reader, the
      // end of the current token on it, and the transform's depth.
      reader = context.frames[context.depth].reader;
      offset = context.transform.tokenEnd(reader);
      generation = context.transform.getDepth();
      Token token = context.transform.advance();
      if(token.kind != 6)
        throw new TransformException("Illegal start token, found [" + token
          .toString() + "], expected START_ARRAY at position " + token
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
      // Object.clone copies fields shallowly, and the cursor is cleared so the copy is bound to
      // none until attach or skip sets it.
      ArrayValueParser copy = (ArrayValueParser)super.clone();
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
    context.handler.startArrayValueParser(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endArrayValueParser(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor context) throws IOException
  {
    Token token;
    // The loop runs while result is negative, so states 1 to 4 only move to another state. The
    // call returns once case 0 sets 0 or setElementState yields a non-negative value, and the
    // frame keeps the state for the next call.
    int result = -1;
    ParserState state = context.frames[context.depth];
    state.matched = false;
    while(result < 0)
      switch(state.state)
      {
        case 0:

          // leaf = END_ARRAY
          if((token = context.transform.advance()).kind
            != 7)
            throw new TransformException("Illegal end token, found ["
              + token.toString() + " ("
              + Helper.getHexString(token.toString()) + ")"
              + "], expected END_ARRAY at position " + token
              .position);
          result = 0;
          break;
        case 1:
          context.frames[context.depth].values = context.transform
            .nodeList;
        case 2:
          // Sequence finished: keep its element count and select again
          state.lastCount = state.count;
          state.count = 0;
          state.state = 4;
          break;
        // Example: from state 4 with upcoming kind 807, chooseState gives 5, which queues state 3
        // and hands off to numberState. On the next call count becomes 1, and if the upcoming kind
        // is 7, chooseState gives 0 and case 0 reads the end token.
        case 3:
          state.count++;
        case 4:
          state.state = chooseState(context);
          break;

        case 5:

          state.state = 3;
          result = context.setElementState(19,
            context.transform.numberState);
          break;
        case 6:

          state.state = 3;
          result = context.setElementState(25,
            context.transform.valueStateParser);
          break;
        case 7:

          state.state = 3;
          result = context.setElementState(24,
            context.transform.nullObject);
          break;
        case 8:

          state.state = 3;
          result = context.setElementState(27,
            context.transform.indirectRefParser);
          break;
        case 9:

          state.state = 3;
          result = context.setElementState(28,
            context.transform.integerTypeParser);
          break;
        default:
          context.frames[context.depth].state = 0;
      }

    return result;
  }

  // Selects the next state from the kinds of the upcoming tokens
  private int chooseState(PdfCursor context) throws IOException
  {
    // Lookahead 806, 806, 14 selects 8 (indirectRefParser). Any other sequence starting with 806
    // selects 9 (integerTypeParser), because the inner switches fall out to return 9. Kinds 6, 5
    // and 807 select 6, 7 and 5, and anything else returns 0, which ends the array.
    int level = 0, kind = 0;
    switch(context.transform.tokenAt(1).kind)
    {
      case 806:

        switch(context.transform.tokenAt(2).kind)
        {
          case 806:

            switch(context.transform.tokenAt(3).kind)
            {
              case 14:
                return 8;
            }

        }

        return 9;
      case 6:
        return 6;
      case 5:
        return 7;
      case 807:
        return 5;
    }

    return 0;
  }

}
