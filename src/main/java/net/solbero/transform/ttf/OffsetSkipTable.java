/*
 * Records the current stream position and a span of image-sized length starting there, then moves
 * the stream past that span without decoding it. The length comes from the ImageFormatSelector
 * step three frames up, so that ancestor frame must hold that step type or the cast fails.
 * writeData writes no bytes; it only returns the stream to the recorded start.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class OffsetSkipTable
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;
  public StreamRange segment;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public OffsetSkipTable(TtfTransform trans) {
    transform = trans;
  }

  public OffsetSkipTable() {
    transform = null;
  }

  @Override
  public final void read(ParseContext context)
      throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = this.stream.getPosition();
      // readImageSize is given the ancestor's depth, and its result is narrowed to int for both
      // the range length and the skip. For a size of 4000, segment covers 4000 bytes from
      // startPosition and the stream is moved 4000 bytes on.
      this.segment = new StreamRange(this.stream, this.stream.getPosition(), (int)((ImageFormatSelector)context.frames[context.depth - 3].step).readImageSize(context, context.depth - 3));
      this.stream.skip((int)((ImageFormatSelector)context.frames[context.depth - 3].step).readImageSize(context, context.depth - 3));
    } catch (IOException exc) {
      throw new TransformException(context.toString(), exc);
    }
  }

  @Override
  public final void writeData()
      throws IOException {
    stream.setPosition(this.startPosition);
  }

  @Override
  public final Object clone() {
    try {
      OffsetSkipTable newObj = (OffsetSkipTable)super.clone();
      newObj.context = null;
      return newObj;
    } catch (CloneNotSupportedException exc) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context)
      throws IOException {
  }

  @Override
  public final void enter(ParseContext context)
      throws IOException {
    this.context = context;
    // The visitor is called without a null check, so a visitor must be set on the context before
    // enter or leave runs.
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context)
      throws IOException {
    this.context = context;
    context.visitor.leaveOffsetSkipTable(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context)
      throws IOException {
    return 0;
  }
}
