package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads one float at the current frame position. The value is held in a field, so one instance
 * serves one element at a time.
 */
public final class FloatHandler implements JpegSegmentHandler {
  public int getSize(JpegContext context)
    throws IOException {
    return 0;
  }

  public void read(JpegContext context) throws IOException {
    value =
      context.frames[context.depth].stream.getFloat();
  }

  /** Notify the visitor on the data read from the stream
  @param context the element context
  */
  public void dispatchValue(JpegContext context)
    throws IOException {
    // Dispatching is skipped when no listener is set, so parsing can run without a visitor.
    if (context.listener != null) {
      context.listener.visitFloat(context.frames[context.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param context the element context
  */
  public void dispatchEnd(JpegContext context) throws IOException {
    if (context.listener != null) {
      context.listener.endFloat(context.frames[context.depth].tag);
    }
  }

  public void reset(JpegContext context) {}

  float value;
}
