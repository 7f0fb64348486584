/*
 * Reads one unsigned 16-bit value and, through process, begins exactly one child frame when the
 * frame's state is 1, 2 or 3. writeData returns to the start position remembered by read and
 * rewrites the value. register and unregister pass the record to the context's current owner by
 * element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortValueRecord
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public int value;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public ShortValueRecord(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public ShortValueRecord() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      value = stream.getUnsignedShort();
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
  }

  public final Object clone() {
    try {
      ShortValueRecord that = (ShortValueRecord)super.clone();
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
    context.currentOwner.visitShortValueRecord(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endShortValueRecord(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    int result = -1;
    ParseFrame frame = context.frames[context.depth];
    frame.aborted = false;
    while (result < 0) {
      switch (frame.state) {
        // Reaching state 0 sets a non-negative result, which ends the loop with 0.
        case 0:
          result = 0;
          continue;
        case 1:
        case 2:
        case 3:
          // Clearing the state first means a later call, or a negative beginFrame result looping
          // back, finds state 0 and returns 0, so no second child is started.
          frame.state = 0;
          result = context.beginFrame(187, context.transform.packedBits16);
          continue;
        // An unexpected state falls back to 0 and the call completes with 0.
        default:
          context.frames[context.depth].state = 0;
          continue;
      }
    }
    return result;
  }

}
