/*
 * Reads one byte from the current frame's reader in begin and passes it to the cursor's handler in
 * attach; skip only reports the end.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class ByteValue implements ParseElement {

  byte value;

  @Override
  public ParseElement withChildren(final ParseElement[] children) {
    return this;
  }

  public ByteValue() {
  }

  @Override
  public void begin(final PdfCursor cursor) throws IOException {
    this.value = cursor.frames[cursor.depth].reader.getByte();
  }

  @Override
  public void end(final PdfCursor cursor) {
  }

  @Override
  public void attach(final PdfCursor cursor) throws IOException {
    // Reports the byte stored by begin, so begin must run first; a null handler turns attach and
    // skip into no-ops.
    if (cursor.handler != null) {
      cursor.handler.startByte(cursor.frames[cursor.depth].generation, this.value);
    }
  }

  @Override
  public void skip(final PdfCursor cursor) throws IOException {
    if (cursor.handler != null) {
      cursor.handler.endByte(cursor.frames[cursor.depth].generation);
    }
  }

  @Override
  public int parse(final PdfCursor cursor) throws IOException {
    return 0;
  }

}
