/*
 * Handles a curve operator element. begin records the frame's reader, the end of the current token
 * and the transform depth, then consumes one token that must be kind 553 (reported as OP_c). parse
 * returns 0 at once, so the element is that single token. attach and skip notify the cursor's
 * handler with the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CurveOperatorParser
  implements Cloneable, ParseElement
{

  final PdfTransform transform;
  public PdfCursor context;
  public RandomAccessReader reader;
  public long offset;
  public int generation;

  public CurveOperatorParser(PdfTransform transform)
  {
    this.transform = transform;
  }

  public CurveOperatorParser()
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
      if(token.kind != 553)
        throw new TransformException("Illegal start token, found [" + token
          .toString() + "], expected OP_c at position " + token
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
      CurveOperatorParser copy = (CurveOperatorParser)super.clone();
      // The shallow copy drops the cursor until attach or skip sets one.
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
    context.handler.startCurveOperatorParser(context.frames[context.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endCurveOperatorParser(context.frames[context.depth].generation);
  }

  @Override
  public final int parse(PdfCursor context) throws IOException
  {
    // There are no operands or children to step through, so no frame state is read or changed.
    return 0;
  }

}
