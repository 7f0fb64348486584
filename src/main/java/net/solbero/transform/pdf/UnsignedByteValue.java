/*
 * Reads an unsigned byte in begin and reports it through the handler's startShort in attach; skip
 * reports endShort, and parse completes at once with 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class UnsignedByteValue implements ParseElement {


  /**
   * A short can hold the unsigned range 0 to 255, where a signed byte would turn 200 into -56.
   */
  short value;

  @Override
  public ParseElement withChildren(final ParseElement[] children) {
    return this;
  }

  public UnsignedByteValue() {
  }

  @Override
  public void begin(final PdfCursor cursor) throws IOException {
    this.value = cursor.frames[cursor.depth].reader.getUnsignedByte();
  }

  @Override
  public void end(final PdfCursor cursor) {
  }

  @Override
  public void attach(final PdfCursor cursor) throws IOException {
    if (cursor.handler != null) {
      cursor.handler.startShort(cursor.frames[cursor.depth].generation, this.value);
    }
  }

  @Override
  public void skip(final PdfCursor cursor) throws IOException {
    if (cursor.handler != null) {
      cursor.handler.endShort(cursor.frames[cursor.depth].generation);
    }
  }

  @Override
  public int parse(final PdfCursor cursor) throws IOException {
    return 0;
  }
}
