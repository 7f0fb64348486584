/*
 * Consumes no bytes. read only records the current frame's stream and its position, and writeData
 * seeks that stream back to the recorded position without writing anything. enter and leave store
 * the context and report this step to the visitor unconditionally, so a visitor must be set.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionTable
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public PositionTable(TtfTransform trans) {
    transform = trans;
  }

  public PositionTable() {
    transform = null;
  }

  @Override
  public final void read(ParseContext context)
      throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = this.stream.getPosition();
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
      // The copy is shallow: it shares the stream reference with the original, and only context is
      // cleared. A copy therefore carries no parse context until enter or leave sets it again.
      PositionTable newObj = (PositionTable)super.clone();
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
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context)
      throws IOException {
    this.context = context;
    context.visitor.leavePositionTable(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context)
      throws IOException {
    return 0;
  }
}
