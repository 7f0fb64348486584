package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Same as Fixed2Handler but converts with Helper.fixed4ToDouble. It also reads one 32-bit int.
 */
public final class Fixed4Handler implements JpegSegmentHandler {
  public int getSize(JpegContext state)
    throws IOException {
    return 0;
  }

  public void read(JpegContext state)
    throws IOException {
    value =
      Helper.fixed4ToDouble(state.frames[state.depth].stream.getInt());
  }

  /** Notify the visitor on the data read from the stream
  @param state the element context
  */
  public void dispatchValue(JpegContext state)
    throws IOException {
    // Dispatch is silently skipped if no listener is attached.
    if (state.listener != null) {
      state.listener.visitFixed4(state.frames[state.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param state the element context
  */
  public void dispatchEnd(JpegContext state) throws IOException {
    if (state.listener != null) {
      state.listener.endFixed4(state.frames[state.depth].tag);
    }
  }

  public void reset(JpegContext state) {}

  double value;
}
