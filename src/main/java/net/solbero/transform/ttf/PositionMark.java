/*
 * Marks a spot in the frame stream: read records the stream and its current position without
 * consuming bytes, and writeData only seeks back there, writing nothing. enter and leave report
 * the step to the context's visitor, which they call without a null check, so a visitor must be
 * set.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionMark implements Cloneable, DataWriter, TtfStep {
  public PositionMark() {
    this.transform = null;
  }

  public PositionMark(TtfTransform transform) {
    this.transform = transform;
  }

  // read method

  public final void read(ParseContext context) throws IOException {
    try {
      source = context.frames[context.depth].stream;
      // No bytes are consumed, so whatever comes next is read from this same position.
      savedPosition = source.getPosition();
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData() throws IOException {
    // read must have run first, since source and savedPosition come from it.
    source.setPosition(savedPosition);
  }

  public final Object clone() {
    try {
      PositionMark copy = (PositionMark)super.clone();
      // Shallow copy: the copy keeps the same source and saved position but drops the context
      // link.
      copy.context = null;
     return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  // assignVariable
  public void assignVariable(ParseContext context) throws IOException {
  }

  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(
      context.frames[context.depth].stepIndex,
      this
    );
  }

  public final void leave(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.leavePositionMark(
     context.frames[context.depth].stepIndex
    );
  }
  public final int step(ParseContext context) throws IOException {
    return 0;
  }


  final TtfTransform transform;
public ParseContext context;
  public RandomAccessReader source;
  public long savedPosition;
}
