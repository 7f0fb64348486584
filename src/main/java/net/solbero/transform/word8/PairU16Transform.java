/*
 * Holds two unsigned 16-bit values read back to back from the current frame's stream and rewrites
 * them in place. read records the stream and the offset of the first value, and writeData returns
 * to that offset and writes both in the same order, so read must run before writeData. The
 * context's current owner is notified on register and unregister, and process has no child frames
 * to open.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PairU16Transform implements Cloneable, DataWriter, Word8Record {

  /**
   * Owning transform from the constructor; it is null for the no-argument constructor.
   */
  final Word8Transform transform;
  // accessors
  public int first;
  public int second;
  // workspace
  public ParseContext context;
  public RandomAccessReader stream;
  /**
   * Offset of the first value, recorded by read and used by writeData to seek back.
   */
  public long position;

  public PairU16Transform(final Word8Transform transform) {
    this.transform = transform;
  }

  public PairU16Transform() {
    this.transform = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reset(final ParseContext context) throws java.io.IOException {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void register(final ParseContext context) throws java.io.IOException {
    this.context = context;
    // The context is stored before the owner is told about this record at the current element
    // index.
    context.currentOwner.visitPairU16Transform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.context = context;
    context.currentOwner.endPairU16Transform(context.frames[context.depth].elementIndex);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int process(final ParseContext context) throws java.io.IOException {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void read(final ParseContext context) throws java.io.IOException {
    try {
      stream = context.frames[context.depth].stream;
      // Taken before either read so the saved offset points at first.
      position = stream.getPosition();
      // read data
      first = stream.getUnsignedShort();
      second = stream.getUnsignedShort();
    } catch (final java.io.IOException exception) {
      // A failed read is rethrown wrapped with the context's description; first may already be
      // updated.
      throw new TransformException(context.toString(), exception);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void writeData() throws java.io.IOException {
    // Depends on read having set stream and position; the stream must also be a WritableStream.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(first);
    ((WritableStream) stream).putUnsignedShort(second);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object clone() {
    try {
      final PairU16Transform result = (PairU16Transform) super.clone();
      // Shallow copy: stream and position are shared, while context is cleared.
      result.context = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
