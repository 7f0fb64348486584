/*
 * Reads two consecutive unsigned 16-bit values from the current frame's stream and writes them
 * back to the same offset. read saves the stream and start position. writeData seeks to that
 * position and writes first then second, so a round trip covers exactly four bytes. register and
 * unregister report the record to the context's current owner; process opens nothing and returns
 * 0.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PairU16BTransform implements Cloneable, DataWriter, Word8Record {

  /**
   * Owning transform from the constructor; it is null for the no-argument constructor.
   */
  final Word8Transform transform;
  // accessors
  public int first;
  public int second;
  // workspace
  public ParseContext state;
  public RandomAccessReader stream;
  /**
   * Start offset saved by read so writeData overwrites the same four bytes.
   */
  public long position;

  public PairU16BTransform(final Word8Transform transform) {
    this.transform = transform;
  }

  public PairU16BTransform() {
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
    this.state = context;
    // The owner receives this record with the current frame's element index after the context is
    // stored.
    context.currentOwner.visitPairU16BTransform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.state = context;
    context.currentOwner.endPairU16BTransform(context.frames[context.depth].elementIndex);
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
      // Captured before reading so writeData can return to the first byte.
      position = stream.getPosition();
      // read data
      first = stream.getUnsignedShort();
      second = stream.getUnsignedShort();
    } catch (final java.io.IOException exception) {
      // A read failure is rethrown wrapped with the context's description; first may already hold
      // its new value.
      throw new TransformException(context.toString(), exception);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void writeData() throws java.io.IOException {
    // Needs a prior read for stream and position, and the stream must be a WritableStream for the
    // casts.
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
      final PairU16BTransform result = (PairU16BTransform) super.clone();
      // The copy is shallow and shares stream and position, but state is cleared.
      result.state = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
