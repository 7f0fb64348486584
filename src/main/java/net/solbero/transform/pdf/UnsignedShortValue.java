/*
 * Reads an unsigned short in begin and reports it through the handler's startInt2 in attach; skip
 * reports endInt2, and parse returns 0 at once since nothing remains.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class UnsignedShortValue implements ParseElement {

  /**
   * An int holds the unsigned range 0 to 65535, where a short would turn 40000 into -25536.
   */
  int value;

  @Override
  public ParseElement withChildren(final ParseElement[] children) {
    return this;
  }

  public UnsignedShortValue() {
  }

  @Override
  public void begin(final PdfCursor cursor) throws IOException {
    this.value = cursor.frames[cursor.depth].reader.getUnsignedShort();
  }

  @Override
  public void end(final PdfCursor cursor) {
  }

  @Override
  public void attach(final PdfCursor cursor) throws IOException {
    if (cursor.handler != null) {
      cursor.handler.startInt2(cursor.frames[cursor.depth].generation, this.value);
    }
  }

  @Override
  public void skip(final PdfCursor cursor) throws IOException {
    if (cursor.handler != null) {
      cursor.handler.endInt2(cursor.frames[cursor.depth].generation);
    }
  }

  @Override
  public int parse(final PdfCursor cursor) throws IOException {
    return 0;
  }
}
