/*
 * Holds one float read from the cursor's current frame and passes it to the cursor's sink under
 * that frame's element index. When there is no sink, emitting does nothing.
 */
package net.solbero.transform.packager;

import java.io.IOException;

public final class FloatNode implements Element2 {

  float value;

  @Override
  public void read(final PackagerCursor c) throws IOException {
    value = c.frames[c.depth].reader.getFloat();
  }


  @Override
  public void emit(PackagerCursor c) throws IOException {
    if (c.sink == null) return;
    c.sink.setFloat(c.frames[c.depth].elementIndex, value);
  }

  @Override
  public void emitStart(PackagerCursor c) throws IOException {
    if (c.sink == null) return;
    c.sink.endFloat(c.frames[c.depth].elementIndex);
  }


  @Override
  public void finish(final PackagerCursor c) {

  }

  @Override
  public int getSize(final PackagerCursor c) throws IOException {
    // Returns 0 without calling beginFrame or touching the frame's state.
    return 0;
  }
}
