package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads one double at the current frame position. Like the other value handlers, it stores the
 * result in an instance field that the next read overwrites.
 */
public final class DoubleHandler implements JpegSegmentHandler {
  public int getSize(JpegContext state)
    throws IOException {
    return 0;
  }

  public void read(JpegContext state)
    throws IOException {
    value =
      state.frames[state.depth].stream.getDouble();
  }

  /** Notify the visitor on the data read from the stream
  @param state the element context
  */
  public void dispatchValue(JpegContext state) throws IOException {
    // With no listener the value is read but never reported.
    if (state.listener != null) {
      state.listener.visitDouble(state.frames[state.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param state the element context
  */
  public void dispatchEnd(JpegContext state) throws IOException {
    if (state.listener != null) {
      state.listener.endDouble(state.frames[state.depth].tag);
    }
  }

  public void reset(JpegContext state) {}

  double value;
}
