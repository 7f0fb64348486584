/*
 * Captures an element's data as a StreamRange instead of decoding it, then moves the stream past
 * it. The range is passed to the listener's visitStream, and endStream follows. Both calls are
 * skipped when no listener is set.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.StreamRange;

public final class RangeHandler implements JpegSegmentHandler {
  public int getSize(JpegContext context)
    throws IOException {
    return 0;
  }

  public void read(JpegContext context)
    throws IOException {
    // The range begins at the current stream position and takes the frame's end field as its last
    // argument.
    value = new StreamRange(
      context.frames[context.depth].stream,
      context.frames[context.depth].stream.
      getPosition(), context.frames
      [context.depth].end);
    // Advances the stream by the frame's end value, so later reads start after the data just
    // captured.
    context.frames[context.depth].stream.skip(
      context.frames[context.depth].end);
  }

  public void dispatchValue(JpegContext context)
    throws IOException {
    if (context.listener != null) {
      context.listener.visitStream(
        context.frames[context.depth].tag, value);
    }
  }

  public void dispatchEnd(JpegContext context)
    throws IOException {
    if (context.listener != null) {
      context.listener.endStream(context.frames[context.depth].tag);
    }
  }

  public void reset(JpegContext context) {}

  StreamRange value;
}
