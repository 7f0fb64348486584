/*
 * Holds a record of count+1 unsigned 32-bit values followed by count unsigned 16-bit values, with
 * count coming from the current frame's coded length. read keeps the frame's stream and start
 * position so writeData can seek back and rewrite the arrays in place. register and unregister
 * hand the record to the context's current owner, and process returns 0 without parsing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongAndIntArrayRecord
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public long count;
  public long[] longValues;
  public int[] intValues;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public LongAndIntArrayRecord(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public LongAndIntArrayRecord() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      // Longs take 4 bytes and ints take 2, so codedValue = 6*count + 4. A codedValue of 28 gives
      // count 4, five longs and four ints. Any codedValue from 0 to 9 gives count 0 and one long.
      count = (context.frames[context.depth].codedValue - 4) / 6;
      // Checked before allocating, so a bad coded length raises TransformException instead of
      // creating a huge array.
      if (count + 1 > 100000) {
        throw new TransformException("Attempted to allocate an array of " + (count + 1) + " items. The limit is 100000 items");
      }
      longValues = new long[(int) (count + 1)];
      for ( int i = 0; i < longValues.length; i++) {
        longValues[i] = stream.getUnsignedInt();
      }
      if (count > 100000) {
        throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
      }
      intValues = new int[(int) (count)];
      for ( int i = 0; i < intValues.length; i++) {
        intValues[i] = stream.getUnsignedShort();
      }
    }
    catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData()
    throws IOException {

    // Needs a prior read and a stream that also implements WritableStream, or the cast fails.
    stream.setPosition(startPosition);
    for ( int i = 0; i < longValues.length; i++) {
      ((WritableStream)stream).putUnsignedInt(longValues[i]);
    }
    for ( int i = 0; i < intValues.length; i++) {
      ((WritableStream)stream).putUnsignedShort(intValues[i]);
    }
  }

  public final Object clone() {
    try {
      // Both arrays are duplicated so edits to the copy do not reach the original; stream and
      // parentTransform stay shared and context is cleared.
      LongAndIntArrayRecord that = (LongAndIntArrayRecord)super.clone();
      that.context = null;
      that.longValues = this.longValues == null ? null : this.longValues.clone();
      that.intValues = this.intValues == null ? null : this.intValues.clone();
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
    context.currentOwner.visitLongAndIntArrayRecord(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endLongAndIntArrayRecord(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    return 0;
  }

}
