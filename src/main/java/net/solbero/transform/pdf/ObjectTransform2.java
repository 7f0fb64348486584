/*
 * Records where an object begins in the current frame's reader and obtains an EncodedString from
 * StreamReader.expectKeyword during begin. attach stores the cursor and passes this instance,
 * including that string, to the handler. skip stores the cursor and sends the matching end call.
 * clone returns a copy detached from any cursor. parse, end and withChildren do no work.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectTransform2 implements Cloneable, ParseElement
{
  final PdfTransform transform;

  public PdfCursor context;
  public RandomAccessReader lexer;
  /**
   * Set by begin and null before that. A clone made afterwards shares the same reference.
   */
  public EncodedString stream;
  public long startOffset;
  public int startIndex;

  public ObjectTransform2(PdfTransform t)
  {
    this.transform = t;
  }

  public ObjectTransform2()
  {
    this.transform = null;
  }

  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }

  public final void begin(PdfCursor context) throws IOException
  {
    try
    {
      lexer = context.frames[context.depth].reader;
      startOffset = context.transform.tokenEnd(lexer);
      // Offset and depth are captured before expectKeyword reads anything.
      startIndex = context.transform.getDepth();
      stream = StreamReader.expectKeyword(context);
    }
    catch (IOException ex)
    {
      // Reading failures come back as a TransformException that carries the cursor's text form.
      throw new TransformException(context.toString(), ex);
    }
  }

  public final Object clone()
  {
    try
    {
      ObjectTransform2 cl = (ObjectTransform2)super.clone();
      // Only the cursor is cleared, and every other field is copied shallowly.
      cl.context = null;
      return cl;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }

  public void end(PdfCursor context) throws IOException
  {
  }

  public final void attach(PdfCursor context) throws IOException
  {
    this.context = context;
    // No null check is made here, so the cursor's handler must be set.
    context.handler.startObjectTransform2(context.frames[context.depth].generation, this);
  }

  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endObjectTransform2(context.frames[context.depth].generation);
  }

  public final int parse(PdfCursor context) throws IOException
  {
    return 0;
  }
}
