/*
 * Reads an unsigned 16-bit value, an unsigned 16-bit count and then that many unsigned 16-bit
 * entries, and writes them back in the same layout at the recorded offset. For example, a count of
 * 3 covers 2 + 2 + 3 × 2 = 10 bytes.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortArrayRecord2 implements Cloneable, DataWriter, TtfStep {

  // Enclosing transform instance
  final TtfTransform transform;

  public int firstValue;

  public int count;

  public int[] values;

  // - Data members -----------------------------------------------------------
  // - metadata
  public RandomAccessReader stream;
  public long offset;
  // - parser state
  public ParseContext state;

  // Constructor called by enclosing instance
  public UShortArrayRecord2(TtfTransform transform) {
    this.transform = transform;
  }

  // Constructor without an enclosing transform
  public UShortArrayRecord2() {
    transform = null;
  }

  /**
   * Read fields of enclosed types.
   */
  @Override
  public final void read(ParseContext state) throws IOException {
    try {

      stream = state.frames[state.depth].stream;
      offset = stream.getPosition();
      firstValue = stream.getUnsignedShort();

      count = stream.getUnsignedShort();

      if (count > 100000) {
        throw new TransformException("Attempted to allocate an array of "
                + ((long) count)
                + " items. The limit is "
                + String.valueOf(100000) + " items");
      }
      // A count of 0 yields an empty array and reads nothing more.
      values = new int[count];
      for (int i = 0; i < values.length; i++) {
        values[i] = stream.getUnsignedShort();
      }

    } catch (IOException ex) {
      // An IOException from any read is rethrown as TransformException carrying the parse state's
      // text; the count check above throws TransformException directly.
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      UShortArrayRecord2 copy = (UShortArrayRecord2) super.clone();
      copy.state = null;
      // The array is copied, so edits on the clone leave the original's values alone; stream and
      // the other fields are copied as Object.clone copies them.
      copy.values = (values == null) ? null : values.clone();
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Should not occur because we are Cloneable
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    // count and the entries are written separately, so count must be kept equal to values.length,
    // or the written count will not match the entries that follow. values must be non-null.
    stream.setPosition(offset);

    // Output field firstValue:int
    ((WritableStream) stream).putUnsignedShort(firstValue);

    // Output field count:int
    ((WritableStream) stream).putUnsignedShort(count);

    // Output a repertoire of values:int[]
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
    state.visitor.leaveUShortArrayRecord2(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state)
          throws IOException {
    // There are no child steps, so step returns 0.
    return 0;
  }
}
