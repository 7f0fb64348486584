package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.StreamRange;

/**
 * Exposes the bytes from the current position to the frame's end as a StreamRange instead of
 * decoding them.
 */
public final class RangeHandler implements JpegSegmentHandler {
  public int getSize(JpegContext state)
    throws IOException {
    return 0;
  }

  public void read(JpegContext state)
    throws IOException {
    // The range is built before skipping, because it needs the position from before the skip.
    value = new StreamRange(
      state.frames[state.depth].stream,
      state.frames[state.depth].stream.
      getPosition(), state.frames
      [state.depth].end);
    // Moves the stream using the frame's end value, so later reads in this frame start after the
    // range.
    state.frames[state.depth].stream.skip(
      state.frames[state.depth].end);
  }

  public void dispatchValue(JpegContext state)
    throws IOException {
    if (state.listener != null) {
      state.listener.visitStream(
        state.frames[state.depth].tag, value);
    }
  }

  public void dispatchEnd(JpegContext state)
    throws IOException {
    if (state.listener != null) {
      state.listener.endStream(state.frames[state.depth].tag);
    }
  }

  public void reset(JpegContext state) {}

  StreamRange value;
}
