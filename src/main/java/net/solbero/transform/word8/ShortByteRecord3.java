/*
 * Reads a three-byte record, an unsigned short followed by an unsigned byte, from the current
 * frame's stream and can overwrite those bytes in place. read saves stream and offset for
 * writeData, so it must run first. register and unregister announce the record to the context's
 * current owner by element index, and process has nothing further to parse.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Unsigned short followed by an unsigned byte. */
public final class ShortByteRecord3 implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // An int holds the full 0-65535 range of an unsigned short; flag, a short, holds 0-255.
      value = stream.getUnsignedShort(); // us
      flag = stream.getUnsignedByte(); // uc
    } catch (IOException e) {
      // Any read failure, including a stream too short for three bytes, is rethrown wrapped with
      // the context's string form.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes back in read order at the saved offset; the reader must also be a WritableStream.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(value);
    ((WritableStream)stream).putUnsignedByte(flag);
  }

  @Override
  public final Object clone() {
    try {
      // The copy shares stream and offset with this record; only context is cleared.
      final ShortByteRecord3 clone = (ShortByteRecord3) super.clone();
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
    context.currentOwner.visitShortByteRecord3(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortByteRecord3(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  final Word8Transform transform;
  public ShortByteRecord3(Word8Transform transform) {
    this.transform = transform;
  }

  public ShortByteRecord3() {
    transform = null;
  }

  public int value;
  public short flag;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
