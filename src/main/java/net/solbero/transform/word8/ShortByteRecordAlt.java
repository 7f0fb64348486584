/*
 * Parses the same three-byte layout as an unsigned short followed by an unsigned byte, and can
 * rewrite it where it was read. read fixes the stream and offset that writeData needs, so the
 * calls must come in that order. register and unregister pass the record and the frame's element
 * index to the owner's visit and end hooks, and process returns 0 at once.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Short byte alt */
public final class ShortByteRecordAlt implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // The value is widened to int so that 0-65535 fits; flag is a short so that 0-255 fits.
      value = stream.getUnsignedShort(); // us
      flag = stream.getUnsignedByte(); // uc
    } catch (IOException e) {
      // A short stream or other read error is rethrown wrapped with the context's string form.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Overwrites the same three bytes at the saved offset, in read order. The cast requires a
    // WritableStream.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(value);
    ((WritableStream)stream).putUnsignedByte(flag);
  }

  @Override
  public final Object clone() {
    try {
      // The shallow copy keeps stream and offset but drops context.
      final ShortByteRecordAlt clone = (ShortByteRecordAlt) super.clone();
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
    context.currentOwner.visitShortByteRecordAlt(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortByteRecordAlt(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  final Word8Transform transform;
  public ShortByteRecordAlt(Word8Transform transform) {
    this.transform = transform;
  }

  public ShortByteRecordAlt() {
    transform = null;
  }

  public int value;
  public short flag;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
