/*
 * Handles a three-byte record of an unsigned short and an unsigned byte, read from the current
 * frame's stream and written back at the same offset. Because read saves the stream and starting
 * offset, writeData is only meaningful afterwards. register and unregister report the record to
 * the current owner under the frame's element index, and process ends at once with 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Short byte record. */
public final class ShortByteRecordTwo implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // Stored in an int to cover 0-65535; the following byte goes into a short to cover 0-255.
      value = stream.getUnsignedShort(); // us
      flag = stream.getUnsignedByte(); // uc
    } catch (IOException e) {
      // Read errors, including running out of bytes, are rethrown wrapped with the context's
      // string form.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // The write order matches the read order, so the record keeps its length and position; the
    // stream must be a WritableStream.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(value);
    ((WritableStream)stream).putUnsignedByte(flag);
  }

  @Override
  public final Object clone() {
    try {
      // Only context is reset in the copy; stream and offset still point at the original bytes.
      final ShortByteRecordTwo clone = (ShortByteRecordTwo) super.clone();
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
    context.currentOwner.visitShortByteRecordTwo(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortByteRecordTwo(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  final Word8Transform transform;
  public ShortByteRecordTwo(Word8Transform transform) {
    this.transform = transform;
  }

  public ShortByteRecordTwo() {
    transform = null;
  }

  public int value;
  public short flag;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
