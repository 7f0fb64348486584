/*
 * Holds a 4-byte record of two unsigned 16-bit values read in order from the current frame's
 * stream. read saves the stream and start position so writeData can seek back and overwrite both
 * values in place. register and unregister pass the record to the context's current owner, and
 * process returns 0 without parsing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairRecord5
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public int first;
  public int second;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public ShortPairRecord5(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public ShortPairRecord5() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      // Kept as an int, which holds the whole unsigned 16-bit range 0 to 65535.
      first = stream.getUnsignedShort();
      second = stream.getUnsignedShort();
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
    ((WritableStream)stream).putUnsignedShort(second);
  }

  public final Object clone() {
    try {
      // Only scalars are copied; context is cleared and stream stays shared with the original.
      ShortPairRecord5 that = (ShortPairRecord5)super.clone();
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
    context.currentOwner.visitShortPairRecord5(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endShortPairRecord5(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    return 0;
  }

}
