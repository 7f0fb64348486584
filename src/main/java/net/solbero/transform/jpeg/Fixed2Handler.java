package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads a 32-bit int and converts it with Helper.fixed2ToDouble. Four bytes are consumed per
 * value.
 */
public final class Fixed2Handler implements JpegSegmentHandler {
  public int getSize(JpegContext context)
    throws IOException {
    return 0;
  }

  public void read(JpegContext context)
    throws IOException {
    value = Helper.fixed2ToDouble(
      context.frames[context.depth].stream.getInt());
  }

  /** Notify the visitor on the data read from the stream
  @param context the element context
  */
  public void dispatchValue(JpegContext context)
    throws IOException {
    // The listener is optional; without it only the read happens.
    if (context.listener != null) {
      context.listener.visitFixed2(context.frames[context.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param context the element context
  */
  public void dispatchEnd(JpegContext context) throws IOException {
    if (context.listener != null) {
      context.listener.endFixed2(context.frames[context.depth].tag);
    }
  }

  public void reset(JpegContext context) {}

  double value;
}
