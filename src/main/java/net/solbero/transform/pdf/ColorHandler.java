/*
 * Handles an element made of a single token. begin records where the element starts and consumes
 * that token, requiring kind 594 (reported as OP_SCN). parse reads nothing more and returns 0
 * straight away. attach and skip report the element to the cursor's handler under the frame's
 * generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ColorHandler implements Cloneable, ParseElement
{
  final PdfTransform transform;

  public
  ColorHandler(PdfTransform transform)
  {
      this.transform = transform;
  }

  public
  ColorHandler()
  {
      this.transform = null;
  }

  @Override public ParseElement
  withChildren(ParseElement[] children)
  {
      return this;
  }

  /**
   * Start snapshot taken in begin before the token is consumed: reader, end of the current token,
   * transform depth.
   */
  public RandomAccessReader value;
  public long offset;
  public int depth;

  @Override public final void
  begin(PdfCursor context) throws IOException
  {
      try {
          value = context.frames[context.depth].reader;
          offset = context.transform.tokenEnd(value);
          depth = context.transform.getDepth();
          Token token;
          if ((token = context.transform.advance()).kind != 594) {
              throw new TransformException(
                  "Illegal start token, found [" + token.toString()
                  + "], expected " + "OP_SCN"
                  + " at position " + token.position);
          }
      } catch (IOException e) {
          throw new TransformException(context.toString(), e);
      }
  }

  @Override public void
  end(PdfCursor context) throws IOException
  {}

  public PdfCursor context;

  @Override public final Object
  clone()
  {
      try {
          ColorHandler ret = (ColorHandler)(super.clone());
          // Copies come back unbound from any cursor; attach or skip binds them.
          ret.context = null;
          return ret;
      } catch (CloneNotSupportedException e) {
          throw new Error("Can't happen???");
      }
  }

  @Override public final void
  attach(PdfCursor context) throws IOException
  {
      this.context = context;
      // The cursor must have a handler here; a null one throws NullPointerException.
      context.handler.startColorHandler(
          context.frames[context.depth].generation,
          this
      );
  }

  @Override public final void
  skip(PdfCursor context) throws IOException
  {
      this.context = context;
      context.handler.endColorHandler(
          context.frames[context.depth].generation
      );
  }

  @Override public final int
  parse(PdfCursor context) throws IOException
  {
      return 0;
  }

}
