/*
 * Holds a run of unsigned 32-bit values whose number comes from the current frame's coded length.
 * read keeps the stream and start position so writeData can seek back and overwrite the values in
 * place. register and unregister hand the record to the context's current owner, and process
 * returns 0 without parsing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongArrayRecord4
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public long count;
  public long[] values;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public LongArrayRecord4(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public LongArrayRecord4() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      // Integer division drops any remainder: a codedValue of 10 gives count 2, so 8 bytes are
      // read.
      count = context.frames[context.depth].codedValue / 4;
      // Checked before allocating, so an oversized length raises TransformException instead of
      // creating a huge array.
      if (count > 100000) {
        throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
      }
      values = new long[(int) (count)];
      for ( int i = 0; i < values.length; i++) {
        values[i] = stream.getUnsignedInt();
      }
    }
    catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData()
    throws IOException {

    // Needs a prior read and a stream that also implements WritableStream, or the cast fails. The
    // array length decides how many 4-byte values are rewritten.
    stream.setPosition(startPosition);
    for ( int i = 0; i < values.length; i++) {
      ((WritableStream)stream).putUnsignedInt(values[i]);
    }
  }

  public final Object clone() {
    try {
      // The values array is duplicated so the copy can be edited on its own; context is cleared.
      LongArrayRecord4 that = (LongArrayRecord4)super.clone();
      that.context = null;
      that.values = this.values == null ? null : this.values.clone();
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
    context.currentOwner.visitLongArrayRecord4(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endLongArrayRecord4(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    return 0;
  }

}
