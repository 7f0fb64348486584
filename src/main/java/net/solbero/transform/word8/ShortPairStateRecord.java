/*
 * Reads two unsigned 16-bit values and stores the first as the next frame's limit. process then
 * begins child frames until the frame's count reaches its limit, keeping its progress in the
 * frame's state, count and saved fields between calls. writeData seeks back to the saved start and
 * rewrites both values, and register and unregister pass the record to the context's current
 * owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortPairStateRecord
	implements Cloneable, DataWriter, Word8Record {

  final Word8Transform parentTransform;

  public int value;
  public int second;

  public ParseContext context;
  public RandomAccessReader stream;
  public long startPosition;

  public ShortPairStateRecord(Word8Transform parentTransform) {
    this.parentTransform = parentTransform;
  }

  public ShortPairStateRecord() {
    this.parentTransform = null;
  }

  public final void read(ParseContext context)
    throws IOException {

    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      value = stream.getUnsignedShort();
      // This is written one level deeper, so frames must have an entry at depth + 1, or an
      // ArrayIndexOutOfBoundsException is thrown.
      context.frames[context.depth + 1].limit = value;
      second = stream.getUnsignedShort();
    }
    catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  public final void writeData()
    throws IOException {

    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(value);
    ((WritableStream)stream).putUnsignedShort(second);
  }

  public final Object clone() {
    try {
      ShortPairStateRecord that = (ShortPairStateRecord)super.clone();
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
    context.currentOwner.visitShortPairStateRecord(context.frames[context.depth].elementIndex, this);
  }

  public final void unregister(ParseContext context)
    throws IOException {
    this.context = context;
    context.currentOwner.endShortPairStateRecord(context.frames[context.depth].elementIndex);
  }

  public final int process(ParseContext context)
    throws IOException {
    int result = -1;
    ParseFrame frame = context.frames[context.depth];
    frame.aborted = false;
    while (result < 0) {
      switch (frame.state) {
        case 0:
          result = 0;
          continue;
        case 1:
        case 2:
        case 3:
          // The frame's existing count is parked in saved and restored when the loop finishes, so
          // the loop can count from 0.
          frame.saved = (frame.count);
          frame.count = (0);
          frame.state = 5;
          continue;
        case 4:
          frame.count++;
          break;
        case 5:
          break;
        default:
          context.frames[context.depth].state = 0;
          continue;
      }
      // Repeat the child record until the count read earlier is reached
      if (frame.count == (context.frames[context.depth].limit)) {
        frame.count = (frame.saved);
        frame.state = 0;
        continue;
      }
      frame.state = 4;
      result = context.beginFrame(143, context.transform.word8Entry6);
    }
    return result;
  }

}
