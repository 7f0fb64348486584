/*
 * Reads a six-byte record of an unsigned short, two unsigned bytes and another unsigned short, and
 * can rewrite it at the same offset. read stores stream and offset for writeData, so it must run
 * first. Unlike the plain records, process starts a packed-timestamp child frame when entered in
 * states 1-3 and returns 0 once it is resumed in state 0. register and unregister report the
 * record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
2 + 1 + 1 + 2 = 6 bytes
*/
public final class WideRecord implements Cloneable, DataWriter, Word8Record {
  @Override
  public final void read(final ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      // The ints hold 0-65535 and the shorts hold 0-255, so every field stays non-negative.
      value = stream.getUnsignedShort(); // us
      flag = stream.getUnsignedByte(); // uc
      extra = stream.getUnsignedByte(); // uc
      tail = stream.getUnsignedShort(); // us
    } catch (IOException e) {
      // Any read failure, including fewer than six bytes left, is rethrown wrapped with the
      // context's string form.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes the four fields back in read order; the reader must also be a WritableStream.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(value);
    ((WritableStream)stream).putUnsignedByte(flag);
    ((WritableStream)stream).putUnsignedByte(extra);
    ((WritableStream)stream).putUnsignedShort(tail);
  }

  @Override
  public final Object clone() {
    try {
      // The copy shares stream and offset; only context is cleared.
      final WideRecord clone = (WideRecord) super.clone();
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
    context.currentOwner.visitWideRecord(
        context.frames[context.depth].elementIndex,
        this
        );
  }

  @Override
  public final void unregister(final ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endWideRecord(
        context.frames[context.depth].elementIndex
        );
  }

  @Override
  public final int process(final ParseContext context) throws IOException {
    // -1 keeps the loop stepping; any non-negative value ends this call.
    int retVal = -1;
    final ParseFrame frame = context.frames[context.depth];
    frame.suspended = false;
    while (retVal < 0) {
    switch (frame.state) {
    case 0:
    {

      retVal = 0;
      break;
    }
    case 1:
    case 2:
    case 3:
    {

      // The state is set to 0 before the child starts, so the next call after the timestamp frame
      // returns 0 and nothing is parsed twice.
      frame.state = 0;
      retVal = context.beginFrame(182,
          context.transform.packedTimestamp
      );
      break;
    }
    default:
      // Unknown states reset to 0. With retVal still -1, the loop then returns 0.
      context.frames[context.depth].state = 0;
    }
    }
    return retVal;
  }

  final Word8Transform transform;
  public WideRecord(Word8Transform transform) {
    this.transform = transform;
  }

  public WideRecord() {
    transform = null;
  }

  public int value;
  public short flag;
  public short extra;
  public int tail;
  public ParseContext context;
  public RandomAccessReader stream;
  public long offset;
}
