/*
 * Consumes one token whose kind must be 16 and reports itself to the cursor's handler.
 * isDefinition lets a caller look at the upcoming token kind before begin consumes it. begin first
 * stores the current frame's reader, its token offset and the depth. attach and skip store the
 * cursor and call the handler's start or end method with the frame's generation. clone yields a
 * copy with no cursor attached.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parse step that consumes a single DEF token.
 */
public final class DefTransform
  implements Cloneable, ParseElement
{
  final PdfTransform transform;

  /**
   * Null until attach or skip runs, and clone resets it to null.
   */
  public PdfCursor context;
  public RandomAccessReader lexer;
  public long startOffset;
  public int startIndex;

  public DefTransform(PdfTransform t)
  {
    this.transform = t;
  }

  public DefTransform()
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
      // The offset and depth are taken before advance, so they describe the position ahead of the
      // consumed token.
      startOffset = context.transform.tokenEnd(lexer);
      startIndex = context.transform.getDepth();

      // Obtain the first token in the parse
      tk = context.transform.advance();
      // Validate that the token matches what we expect
      if (tk.kind != 16)
        throw new TransformException(
          "Illegal start token, found [" + tk.toString() + "], " +
          "expected DEF at position " + tk.position);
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
      DefTransform cl = (DefTransform)super.clone();
      // super.clone is shallow, so the copy shares the reader and other references, and only the
      // cursor is dropped.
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
    // The handler is called with no null check, so the cursor must have one set here.
    context.handler.startDefTransform(context.frames[context.depth].generation, this);
  }

  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endDefTransform(context.frames[context.depth].generation);
  }

  public final int parse(PdfCursor context) throws IOException
  {
    return 0;
  }

  public static boolean isDefinition(PdfTransform t, RandomAccessReader l) throws IOException
  {
    // Peek at the next token in the parse
    Token tk = t.tokenAt(1);
    // True only for kind 16, the same kind begin requires.
    return (tk.kind == 16);
  }
}
