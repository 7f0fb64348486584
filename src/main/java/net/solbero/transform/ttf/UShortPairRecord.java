/*
 * Reads two unsigned 16-bit values at the current position and writes them back at the same place;
 * it sets no variable and pushes no child steps.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortPairRecord
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public int firstValue;

  public int secondValue;

  public ParseContext context;

  public RandomAccessReader reader;

  public long streamStart;

  public UShortPairRecord(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public UShortPairRecord() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      reader = context.frames[context.depth].stream;
      // The start position is kept so writeData can return to it; read must therefore run first.
      streamStart = reader.getPosition();
      firstValue = reader.getUnsignedShort();
      secondValue = reader.getUnsignedShort();
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // The reader must also be a WritableStream, or the cast throws ClassCastException.
    reader.setPosition(streamStart);
    ((WritableStream)reader).putUnsignedShort(firstValue);
    ((WritableStream)reader).putUnsignedShort(secondValue);
  }

  @Override
  public final Object clone() {
    try {
      UShortPairRecord copy = (UShortPairRecord)super.clone();
      // The copy is shallow and shares the reader; only the context is cleared.
      copy.context = null;
      return copy;
    } catch ( CloneNotSupportedException cause ) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context) throws IOException {

  }

  @Override
  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context) throws IOException {
    this.context = context;
	context.visitor.leaveUShortPairRecord(context.frames[context.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext context) throws IOException {
    // A leaf record with no children finishes at once.
    return 0;
  }
}
