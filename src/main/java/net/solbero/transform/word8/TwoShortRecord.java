/*
 * Reads four bytes as two unsigned shorts from the current frame's stream and can write them back
 * where they were found. read records the stream and starting offset for writeData, so it must be
 * called first. register and unregister report the record and its element index to the context's
 * current owner, and process returns 0 as there is nothing nested to parse.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Two unsigned shorts. */
public final class TwoShortRecord implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // Both values go into ints so that 0-65535 fits without turning negative.
      first = stream.getUnsignedShort();
      second = stream.getUnsignedShort();
    } catch (IOException e) {
      // A short stream or other read error is rethrown wrapped with the context's string form.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Rewrites both shorts in read order at the saved offset; the reader must be a WritableStream.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(first);
    ((WritableStream)stream).putUnsignedShort(second);
  }

  @Override
  public final Object clone() {
    try {
      // The shallow copy shares stream and offset; context is cleared.
      final TwoShortRecord clone = (TwoShortRecord) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(final ParseContext context) throws IOException {
  }

  @Override
  public final void register(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitTwoShortRecord(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endTwoShortRecord(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  final Word8Transform transform;
  public TwoShortRecord(Word8Transform transform) {
    this.transform = transform;
  }

  public TwoShortRecord() {
    transform = null;
  }

  public int first;
  public int second;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
