package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads one float at the current frame position. The value is held in a field, so one instance
 * serves one element at a time.
 */
public final class FloatHandler implements JpegSegmentHandler {
  public int getSize(JpegContext state)
    throws IOException {
    return 0;
  }

  public void read(JpegContext state) throws IOException {
    value =
      state.frames[state.depth].stream.getFloat();
  }

  /** Notify the visitor on the data read from the stream
  @param state the element context
  */
  public void dispatchValue(JpegContext state)
    throws IOException {
    // Dispatching is skipped when no listener is set, so parsing can run without a visitor.
    if (state.listener != null) {
      state.listener.visitFloat(state.frames[state.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param state the element context
  */
  public void dispatchEnd(JpegContext state) throws IOException {
    if (state.listener != null) {
      state.listener.endFloat(state.frames[state.depth].tag);
    }
  }

  public void reset(JpegContext state) {}

  float value;
}
