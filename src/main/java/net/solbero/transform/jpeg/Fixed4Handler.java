package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Same as Fixed2Handler but converts with Helper.fixed4ToDouble. It also reads one 32-bit int.
 */
public final class Fixed4Handler implements JpegSegmentHandler {
  public int getSize(JpegContext context)
    throws IOException {
    return 0;
  }

  public void read(JpegContext context)
    throws IOException {
    value =
      Helper.fixed4ToDouble(context.frames[context.depth].stream.getInt());
  }

  /** Notify the visitor on the data read from the stream
  @param context the element context
  */
  public void dispatchValue(JpegContext context)
    throws IOException {
    // Dispatch is silently skipped if no listener is attached.
    if (context.listener != null) {
      context.listener.visitFixed4(context.frames[context.depth].tag, value);
    }
  }

  /** Notify the visitor the element has ended
  @param context the element context
  */
  public void dispatchEnd(JpegContext context) throws IOException {
    if (context.listener != null) {
      context.listener.endFixed4(context.frames[context.depth].tag);
    }
  }

  public void reset(JpegContext context) {}

  double value;
}
