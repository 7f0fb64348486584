/*
 * Holds a 5-byte record of an unsigned 16-bit value, an unsigned byte and another unsigned 16-bit
 * value, read in that order from the current frame's stream. The stream and start position saved
 * by read let writeData seek back and overwrite the three fields in place. register and unregister
 * pass the record to the context's current owner, and process returns 0 without parsing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortByteShortRecord3
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public int first;
  /**
   * A short holds the unsigned byte so values 128 to 255 stay positive.
   */
  public short middle;
  public int last;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public ShortByteShortRecord3(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public ShortByteShortRecord3() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      first = stream.getUnsignedShort();
      middle = stream.getUnsignedByte();
      last = stream.getUnsignedShort();
    }
    catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData()
    throws IOException {

    // Requires a prior read and a stream that also implements WritableStream, or the cast fails.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(first);
    ((WritableStream)stream).putUnsignedByte(middle);
    ((WritableStream)stream).putUnsignedShort(last);
  }

  public final Object clone() {
    try {
      // The fields are scalars, so the shallow copy is complete apart from clearing context;
      // stream stays shared.
      ShortByteShortRecord3 that = (ShortByteShortRecord3)super.clone();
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
    context.currentOwner.visitShortByteShortRecord3(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endShortByteShortRecord3(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    return 0;
  }

}
