/*
 * Reads a 32-bit int from the current frame's reader, decodes it with Helper.excelRkToDouble, and
 * hands the resulting double to the cursor's sink, keyed by the frame's element index.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads an Excel RK-encoded number and holds it as a double.
 */
public final class RkNumberNode implements Element2 {
  /**
   * The decoded value
   */
  double value;

  @Override
  public void read(final PackagerCursor c) throws IOException {
    value = Helper.excelRkToDouble(c.frames[c.depth].reader.getInt());
  }

  @Override
  public void emit(PackagerCursor c) throws IOException {
    // A null sink makes emit and emitStart no-ops, so a node can be read without any output.
    if (c.sink == null) return;
    c.sink.setRawDouble(c.frames[c.depth].elementIndex, value);
  }

  @Override
  public void emitStart(PackagerCursor c) throws IOException {
    if (c.sink == null) return;
    c.sink.endRawDouble(c.frames[c.depth].elementIndex);
  }


  @Override
  public void finish(final PackagerCursor c) {

  }

  @Override
  public int getSize(final PackagerCursor c) throws IOException {
    return 0;
  }
}
