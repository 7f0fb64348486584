/*
 * Reads and rewrites a three-byte record: an unsigned 16-bit value followed by an unsigned byte.
 * read saves the stream and start position from the current frame. writeData seeks back and writes
 * both fields in the same order, so edits to value or flag are written in place. register and
 * unregister report to the context's current owner; process opens nothing.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ValueU16U8Transform implements Cloneable, DataWriter, Word8Record {

  /**
   * Owning transform from the constructor; it is null for the no-argument constructor.
   */
  final Word8Transform transform;
  // accessors
  public int value;
  public short flag;
  // workspace
  public ParseContext context;
  public RandomAccessReader stream;
  /**
   * Offset of the first byte, saved by read and used by writeData to overwrite the same three
   * bytes.
   */
  public long position;

  public ValueU16U8Transform(final Word8Transform transform) {
    this.transform = transform;
  }

  public ValueU16U8Transform() {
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
    context.currentOwner.visitValueU16U8Transform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.context = context;
    context.currentOwner.endValueU16U8Transform(context.frames[context.depth].elementIndex);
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
      position = stream.getPosition();
      // read data
      value = stream.getUnsignedShort();
      // The byte directly after the 16-bit value; it is stored in a short.
      flag = stream.getUnsignedByte();
    } catch (final java.io.IOException exception) {
      // A read failure is rethrown wrapped with the context's description; value may already be
      // updated.
      throw new TransformException(context.toString(), exception);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void writeData() throws java.io.IOException {
    // Needs a prior read for stream and position, and the stream must be a WritableStream.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(value);
    ((WritableStream) stream).putUnsignedByte(flag);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object clone() {
    try {
      final ValueU16U8Transform result = (ValueU16U8Transform) super.clone();
      // Shallow copy sharing stream and position, with context cleared.
      result.context = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
