/*
 * Holds a 3-byte record: an unsigned 16-bit value followed by an unsigned byte. read notes the
 * stream and start position so writeData can seek back and overwrite both fields in place.
 * register and unregister pass the record to the context's current owner, and process returns 0
 * without parsing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteRecord8
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public int value;
  /**
   * Stored as a short so the full unsigned byte range 0 to 255 fits without going negative.
   */
  public short byteValue;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public ShortByteRecord8(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public ShortByteRecord8() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      value = stream.getUnsignedShort();
      byteValue = stream.getUnsignedByte();
    }
    catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData()
    throws IOException {

    // Requires a prior read and a stream that also implements WritableStream, or the cast fails.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(value);
    ((WritableStream)stream).putUnsignedByte(byteValue);
  }

  public final Object clone() {
    try {
      // The fields are all scalars, so a shallow copy suffices; context is cleared while stream is
      // shared.
      ShortByteRecord8 that = (ShortByteRecord8)super.clone();
      that.context = null;
      return that;
    }
    catch (CloneNotSupportedException e) {
      // Can't happen
      throw new Error("Can't happen???");
    }
  }

  public void reset(ParseContext context)
    throws IOException {
  }

  public final void register(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.visitShortByteRecord8(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endShortByteRecord8(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    return 0;
  }

}
