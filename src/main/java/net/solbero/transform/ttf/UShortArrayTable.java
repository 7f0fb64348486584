package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * The glyph name part of a format 4 'post' table: one unsigned 16-bit character code per glyph,
 * up to the end of the table.
 */
public final class UShortArrayTable implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;
  public int[] values;
  public RandomAccessReader stream;
  public long startPosition;
  public ParseContext state;

  public UShortArrayTable(TtfTransform transform) {
    this.transform = transform;
  }

  public UShortArrayTable() {
    transform = null;
  }

  @Override
  public final void read(ParseContext state) throws IOException {
    try {
      stream = state.frames[state.depth].stream;
      startPosition = stream.getPosition();
      // The count runs to the end of the stream, not the table, and an odd trailing byte is
      // dropped. For example, 7 bytes left give 3 values.
      long count = (stream.getSize() - startPosition) / 2;
      // The size is checked before allocating, so a large stream fails here instead of creating a
      // huge array.
      if (count > 100000) {
        throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
      }
      values = new int[(int) count];
      for (int i = 0; i < values.length; i++) {
        values[i] = stream.getUnsignedShort();
      }
    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      UShortArrayTable copy = (UShortArrayTable) super.clone();
      copy.state = null;
      copy.values = (values == null) ? null : values.clone();
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    // The same number of values is rewritten in place from where they were read.
    stream.setPosition(startPosition);
    for (int i = 0; i < values.length; i++) {
      ((WritableStream) stream).putUnsignedShort(values[i]);
    }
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
    state.visitor.leaveUShortArrayTable(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state) throws IOException {
    return 0;
  }

  /**
   * True while the stream has data left at the current position.
   */
  public static boolean hasMoreData(ParentedTransform parent, RandomAccessReader stream) throws IOException {
    // The comparison is strict, so at the exact end of the stream this returns false.
    return stream.getPosition() < stream.getSize();
  }
}
