/*
 * Records where an object starts and reports start and end events for it to the cursor's handler,
 * without reading any tokens itself. begin captures the current frame's reader, its tokenEnd
 * offset and the transform depth. attach and skip keep the cursor and pass the frame's generation
 * to the handler, and parse returns 0 at once.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PlainObjectHandler implements Cloneable, ParseElement {
  final PdfTransform transform;
  public PdfCursor context;
  public RandomAccessReader reference;
  public long offset;
  public int generation;

  public PlainObjectHandler(PdfTransform transform) {
    this.transform = transform;
  }

  public PlainObjectHandler() {
    transform = null;
  }

  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  @Override
  public final void begin(PdfCursor ctx) throws IOException {
    // Any IOException from the reader is rethrown as a TransformException that carries the
    // cursor's text.
    try {
      reference = ctx.frames[ctx.depth].reader;
      offset = ctx.transform.tokenEnd(reference);
      generation = ctx.transform.getDepth();
    }
    catch(IOException e) {
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final Object clone() {
    try {
      // The class implements Cloneable, so super.clone gives a field-by-field copy. context is
      // cleared so the copy has no cursor until attach or skip sets one.
      PlainObjectHandler handler = (PlainObjectHandler) super.clone();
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

    ctx.handler.startPlainObjectHandler(ctx.frames[ctx.depth].generation, this);
  }

  @Override
  public final void skip(PdfCursor ctx) throws IOException {
    context = ctx;

    ctx.handler.endPlainObjectHandler(ctx.frames[ctx.depth].generation);
  }

  @Override
  public final int parse(PdfCursor ctx) throws IOException {
    // Returns 0 without calling advance, so no token is consumed.
    int returnValue = 0;

    return returnValue;
  }
}
