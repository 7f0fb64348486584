/*
 * Reads one unsigned 16-bit value and keeps its position in dataPosition, so writeData can
 * overwrite it in place. assignVariable adds to a counter on the parent frame when the value falls
 * in a fixed range. enter and leave store the context and report this object to the visitor, which
 * must be set.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedShortTable
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;
  public int value;

  public ParseContext context;
  public RandomAccessReader stream;
  public long dataPosition;

  public UnsignedShortTable(TtfTransform trans) {
    transform = trans;
  }

  public UnsignedShortTable() {
    transform = null;
  }

  @Override
  public final void read(ParseContext context)
      throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.dataPosition = this.stream.getPosition();
      // The value runs from 0 to 65535 and is held in an int.
      this.value = this.stream.getUnsignedShort();
    } catch (IOException exc) {
      throw new TransformException(context.toString(), exc);
    }
  }

  @Override
  public final void writeData()
      throws IOException {
    stream.setPosition(this.dataPosition);
    ((WritableStream)stream).putUnsignedShort(this.value);
  }

  @Override
  public final Object clone() {
    try {
      UnsignedShortTable newObj = (UnsignedShortTable)super.clone();
      newObj.context = null;
      return newObj;
    } catch (CloneNotSupportedException exc) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context)
      throws IOException {
    int parentIndex = context.depth - 1;
    // Both bounds are inclusive, so 0x0102 and 0x7fff count while 0x0101 and 0x8000 do not. The
    // counter accumulates across calls: steps holding 0x0200, 0x0050 and 0x1000 raise validCount
    // by 2. validCountSet is raised even when a call adds nothing.
    context.frames[parentIndex].validCount += (this.value >= 0x0102 && this.value <= 0x7fff) ? 1 : 0;
    context.frames[parentIndex].validCountSet = true;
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
    context.visitor.leaveUnsignedShortTable(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context)
      throws IOException {
    return 0;
  }
}
