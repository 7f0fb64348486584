/*
 * Reads and rewrites a single unsigned 16-bit value at the offset where it was found, and offers a
 * static test for whether the next value in a stream is zero. read saves the stream and position
 * from the current frame. writeData seeks back there and writes the value, so read must run first.
 * register and unregister report to the context's current owner, and process opens nothing.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SingleU16Transform implements Cloneable, DataWriter, Word8Record {

  /**
   * Owning transform from the constructor; it is null for the no-argument constructor.
   */
  final Word8Transform transform;
  // accessors
  public int value;
  // workspace
  public ParseContext state;
  public RandomAccessReader stream;
  /**
   * Offset of the value, saved by read for writeData.
   */
  public long position;

  public SingleU16Transform(final Word8Transform transform) {
    this.transform = transform;
  }

  public SingleU16Transform() {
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
    context.currentOwner.visitSingleU16Transform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.state = context;
    context.currentOwner.endSingleU16Transform(context.frames[context.depth].elementIndex);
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
      // Captured before the read so writeData can seek back to the value's first byte.
      position = stream.getPosition();
      // read data
      value = stream.getUnsignedShort();
    } catch (final java.io.IOException exception) {
      // A read failure is rethrown wrapped with the context's description.
      throw new TransformException(context.toString(), exception);
    }
  }


  // Checks, without moving the stream, whether the next u16 is zero.
  public static boolean peekIsZero(ParentedTransform parent, RandomAccessReader stream) throws java.io.IOException {
    // Saved so the finally block can restore it on both success and failure.
    final long start = stream.getPosition();
    boolean result = true;
    int value = 0;
    int remaining = 0;
    try {
      stream.setPosition(start + 0);
      result &= stream.getUnsignedShort() == 0;
    } catch (final java.io.IOException exception) {
      // A read failure yields false rather than an exception, and the finally block still restores
      // the position.
      return false;
    } finally {
      stream.setPosition(start);
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void writeData() throws java.io.IOException {
    // Needs a prior read for stream and position, and the stream must be a WritableStream.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object clone() {
    try {
      final SingleU16Transform result = (SingleU16Transform) super.clone();
      // Shallow copy sharing stream and position, with state cleared.
      result.state = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
