package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads a 32-bit int and converts it with Helper.fixed2ToDouble. Four bytes are consumed per
 * value.
 */
public final class Fixed2Handler implements JpegSegmentHandler {
  public int getSize(JpegContext state)
    throws IOException {
    return 0;
  }

  public void read(JpegContext state)
    throws IOException {
    value = Helper.fixed2ToDouble(
      state.frames[state.depth].stream.getInt());
  }

  /** Notify the visitor on the data read from the stream
  @param state the element context
  */
  public void dispatchValue(JpegContext state)
    throws IOException {
    // The listener is optional; without it only the read happens.
    if (state.listener != null) {
      state.listener.visitFixed2(state.frames[state.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param state the element context
  */
  public void dispatchEnd(JpegContext state) throws IOException {
    if (state.listener != null) {
      state.listener.endFixed2(state.frames[state.depth].tag);
    }
  }

  public void reset(JpegContext state) {}

  double value;
}
