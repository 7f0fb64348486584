package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * The 56 ints (28 fc/lcb pairs) that FibRgFcLcb2003 adds to the FIB, read in order and written back in place.
 */
public final class Word8Entry2 implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** fc and lcb values in FIB order */
  public int[] values;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public Word8Entry2(Word8Transform transform) {
    this.transform = transform;
  }

  public Word8Entry2() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      values = new int[56];
      for (int i = 0; i < values.length; i++) {
        values[i] = stream.getInt();
      }
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(offset);
    for (int i = 0; i < values.length; i++) {
      ((WritableStream) stream).putInt(values[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      Word8Entry2 copy = (Word8Entry2) super.clone();
      copy.context = null;
      copy.values = values == null ? null : values.clone();
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.visitWord8Entry2(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWord8Entry2(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }
}
