/*
 * Reads and rewrites two unsigned 16-bit values and passes the first down as the value of the
 * next-deeper frame. process opens one coded child frame through the context, handing it the
 * current frame's value minus 2, and then reports completion. writeData seeks back to the offset
 * saved by read and writes both values again. The static hasRemaining tests whether a stream has
 * bytes left after its position.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LinkedPairTransform implements Cloneable, DataWriter, Word8Record {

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
   * Start offset saved by read; writeData seeks here first.
   */
  public long position;

  public LinkedPairTransform(final Word8Transform transform) {
    this.transform = transform;
  }

  public LinkedPairTransform() {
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
    context.currentOwner.visitLinkedPairTransform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.state = context;
    context.currentOwner.endLinkedPairTransform(context.frames[context.depth].elementIndex);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int process(final ParseContext context) throws java.io.IOException {
    final ParseFrame frame = context.frames[context.depth];
    // Cleared on every call before stepping.
    frame.flag = false;
    int result = -1;
    // Any of states 1 to 3 moves to 0 before the call, so even a negative result ends on the next
    // pass at state 0 with result 0.
    while (result < 0) {
      switch (frame.state) {
        case 1, 2, 3 -> {
          frame.state = 0;
          // The frame's value is passed less 2; e.g. a value of 10 gives 8, and a value below 2
          // gives a negative count.
          result = context.beginCodedFrame(0x5F, context.transform.word8Checkpoint, context.frames[context.depth].value - 2);
        }
        case 0 -> {
          result = 0;
        }
        default -> {
          // An unknown state is forced to 0 and treated as finished.
          context.frames[context.depth].state = 0;
          result = 0;
        }
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void read(final ParseContext context) throws java.io.IOException {
    try {
      stream = context.frames[context.depth].stream;
      position = stream.getPosition();
      // read data
      first = stream.getUnsignedShort();
      // update dynamic scopes
      context.frames[context.depth + 1].value = first;
      second = stream.getUnsignedShort();
    } catch (final java.io.IOException exception) {
      throw new TransformException(context.toString(), exception);
    }
  }

  public static boolean hasRemaining(ParentedTransform parent, RandomAccessReader stream) throws java.io.IOException {
    // True only while the position is strictly before the size, so it is false at the end or
    // beyond.
    return stream.getPosition() < stream.getSize();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public final void writeData() throws java.io.IOException {
    // Needs a prior read for stream and position, and the stream must be a WritableStream.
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
      final LinkedPairTransform result = (LinkedPairTransform) super.clone();
      // Shallow copy sharing stream and position, with state cleared so it holds no parse context.
      result.state = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
