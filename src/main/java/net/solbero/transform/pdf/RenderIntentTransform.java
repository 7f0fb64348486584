/*
 * Consumes one token that must be of kind 589 and reports itself to the cursor's handler. begin
 * stores the current frame's reader, its token offset and the depth, then advances and checks the
 * token kind. attach and skip store the cursor and call the handler's start or end method with the
 * frame's generation. clone produces a copy with no cursor. parse, end and withChildren do no
 * work.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RenderIntentTransform implements Cloneable, ParseElement
{
  final PdfTransform transform;

  /**
   * Null until attach or skip runs, and clone resets it to null.
   */
  public PdfCursor context;
  public RandomAccessReader lexer;
  public long startOffset;
  public int startIndex;

  public RenderIntentTransform(PdfTransform t)
  {
    this.transform = t;
  }

  public RenderIntentTransform()
  {
    this.transform = null;
  }

  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }

  public final void begin(PdfCursor context) throws IOException
  {
    Token tk;

    try
    {
      lexer = context.frames[context.depth].reader;
      // Offset and depth are recorded before advance, so they mark the position ahead of the
      // consumed token.
      startOffset = context.transform.tokenEnd(lexer);
      startIndex = context.transform.getDepth();

      // Obtain the first token in the parse
      tk = context.transform.advance();
      // Validate that the token matches what we expect
      if (tk.kind != 589)
        throw new TransformException(
          "Illegal start token, found [" + tk.toString() + "], " +
          "expected OP_ri at position " + tk.position);
    }
    catch (IOException ex)
    {
      // An IOException from reading is rethrown as a TransformException that carries the cursor's
      // text form.
      throw new TransformException(context.toString(), ex);
    }
  }

  public final Object clone()
  {
    try
    {
      RenderIntentTransform cl = (RenderIntentTransform)super.clone();
      // super.clone copies fields shallowly, so the reader is shared and only the cursor is
      // cleared.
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
    // The handler is called with no null check, so the cursor must supply one.
    context.handler.startRenderIntentTransform(context.frames[context.depth].generation, this);
  }

  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    // Like attach, skip also stores the cursor before notifying the handler.
    context.handler.endRenderIntentTransform(context.frames[context.depth].generation);
  }

  public final int parse(PdfCursor context) throws IOException
  {
    return 0;
  }
}
