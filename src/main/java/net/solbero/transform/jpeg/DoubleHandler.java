package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads one double at the current frame position. Like the other value handlers, it stores the
 * result in an instance field that the next read overwrites.
 */
public final class DoubleHandler implements JpegSegmentHandler {
  public int getSize(JpegContext context)
    throws IOException {
    return 0;
  }

  public void read(JpegContext context)
    throws IOException {
    value =
      context.frames[context.depth].stream.getDouble();
  }

  /** Notify the visitor on the data read from the stream
  @param context the element context
  */
  public void dispatchValue(JpegContext context) throws IOException {
    // With no listener the value is read but never reported.
    if (context.listener != null) {
      context.listener.visitDouble(context.frames[context.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param context the element context
  */
  public void dispatchEnd(JpegContext context) throws IOException {
    if (context.listener != null) {
      context.listener.endDouble(context.frames[context.depth].tag);
    }
  }

  public void reset(JpegContext context) {}

  double value;
}
