/*
 * Reads a five-byte record, an unsigned short, an unsigned byte and another unsigned short, and
 * can overwrite it in place. read stores the stream and offset that writeData seeks back to, so it
 * must come first. register and unregister report the record to the context's current owner by
 * element index, and process returns 0 since there are no children.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Short byte and short record */
public final class ShortByteShortRecord implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // The ints hold 0-65535 and the short flag holds 0-255, so no value read here is negative.
      value = stream.getUnsignedShort(); // us
      flag = stream.getUnsignedByte(); // uc
      second = stream.getUnsignedShort(); // us
    } catch (IOException e) {
      // Any read error, such as a stream with fewer than five bytes left, is rethrown wrapped with
      // the context's string form.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Rewrites the three fields in read order at the saved offset; the reader must also be a
    // WritableStream.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(value);
    ((WritableStream)stream).putUnsignedByte(flag);
    ((WritableStream)stream).putUnsignedShort(second);
  }

  @Override
  public final Object clone() {
    try {
      // The copy shares stream and offset; context is cleared.
      final ShortByteShortRecord clone = (ShortByteShortRecord) super.clone();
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
    context.currentOwner.visitShortByteShortRecord(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endShortByteShortRecord(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    return 0;
  }

  final Word8Transform transform;
  public ShortByteShortRecord(Word8Transform transform) {
    this.transform = transform;
  }

  public ShortByteShortRecord() {
    transform = null;
  }

  public int value;
  public short flag;
  public int second;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
