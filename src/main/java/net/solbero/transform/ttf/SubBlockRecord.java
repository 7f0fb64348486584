/*
 * Consumes a block of bytes without parsing it, recording the start and the frame's limit in a
 * StreamRange. The block size comes from the limit slot of the current frame. writeData only seeks
 * back to the start, so the block's bytes keep whatever the stream already holds.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class SubBlockRecord implements Cloneable, DataWriter, TtfStep {

  // Enclosing transform instance
  final TtfTransform transform;

  // Range covering the skipped bytes
  public StreamRange block;

  // - Data members -----------------------------------------------------------
  // - metadata
  public RandomAccessReader stream;
  public long offset;
  // - parser state
  public ParseContext state;

  // Constructor called by enclosing instance
  public SubBlockRecord(TtfTransform transform) {
    this.transform = transform;
  }

  // Constructor without an enclosing transform
  public SubBlockRecord() {
    transform = null;
  }

  /**
   * Skip over range.
   */
  @Override
  public final void read(ParseContext state) throws IOException {
    try {

      stream = state.frames[state.depth].stream;
      offset = stream.getPosition();
      // The range is built before skip moves the position, so it starts at the block's first byte.
      block = new StreamRange(stream, stream.getPosition(),
              state.frames[state.depth].limit);
      stream.skip(state.frames[state.depth].limit);
    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      SubBlockRecord copy = (SubBlockRecord) super.clone();
      copy.state = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Should not occur because we are Cloneable
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Only repositions the stream; no bytes are written.
    stream.setPosition(offset);
  }

  @Override
  public void assignVariable(ParseContext state) throws IOException {
  }

  @Override
  public final void enter(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.visit(state.frames[state.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.leaveSubBlockRecord(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state)
          throws IOException {
    // Nothing is nested here, so step returns 0 at once.
    return 0;
  }
}
