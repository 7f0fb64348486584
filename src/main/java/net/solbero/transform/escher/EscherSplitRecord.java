/*
 * Decodes the 8-byte header of a record whose body holds a counted run of child records, and
 * writes it back in place. read takes a 4-bit version and 12-bit instance from a little-endian
 * 16-bit word, then a 16-bit type and 32-bit length, copying instance and length into the next
 * stack frame as its index and recordLength. skip is a resumable state machine on the frame's
 * state and counter: it begins one child record per call until the counter reaches the index, then
 * restores the saved counter and seeks the parent stream past header and body.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class EscherSplitRecord implements Cloneable, DataWriter, EscherRecordHandler {
  final EscherTransform outerTransform;
  public int version;
  public int instance;
  public int recordType;
  public long length;
  public RecordStack context;
  public RandomAccessReader stream;
  public long startPosition;

  public EscherSplitRecord(EscherTransform outerTransform) {
    this.outerTransform = outerTransform;
  }

  public EscherSplitRecord() {
    this.outerTransform = null;
  }

  @Override
  public final void read(RecordStack stack) throws IOException {
    int bits = 0;
    int bitCount = 0;

    try {
      stream = stack.records[stack.depth].stream;
      startPosition = stream.getPosition();
      // One byte is read, so bitCount becomes 8 and version takes the low nibble; the next loop
      // adds a byte shifted by the 4 leftover bits. E.g. bytes 0x23 0x01 give version 3 and
      // instance 0x012 = 18.
      for (bitCount = 0; bitCount < 4; bitCount += 8) {
        bits |= stream.getUnsignedByte() << bitCount;
      }

      version = bits & 0xf;
      bits >>= 4;
      bitCount -= 4;

      for (; bitCount < 12; bitCount += 8) {
        bits |= stream.getUnsignedByte() << bitCount;
      }

      instance = bits & 0xfff;
      bits >>= 12;
      bitCount -= 12;

      // Writes into the frame one deeper than the current one, so records needs a slot at depth +
      // 1.
      stack.records[stack.depth + 1].index = instance;
      recordType = stream.getUnsignedShort();

      length = stream.getUnsignedInt();

      stack.records[stack.depth + 1].recordLength = length;

    } catch (IOException e) {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    int bits = 0;
    int bitCount = 0;
    stream.setPosition(startPosition);

    bits |= version << bitCount;
    bitCount += 4;
    // version alone is 4 bits so nothing is written yet; adding the 12 instance bits makes 16 and
    // the next loop emits both bytes.
    for (; bitCount >= 8; bitCount -= 8, bits >>>= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
    }
    bits |= instance << bitCount;
    bitCount += 12;
    for (; bitCount >= 8; bitCount -= 8, bits >>>= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bits & 0xff));
    }
    ((WritableStream) stream).putUnsignedShort(recordType);
    ((WritableStream) stream).putUnsignedInt(length);
  }

  @Override
  public final Object clone() {
    try {
      EscherSplitRecord copy = (EscherSplitRecord) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void afterChildren(RecordStack stack) throws IOException {}

  @Override
  public final void begin(RecordStack stack) throws IOException {
    context = stack;
    stack.handler.startEscherSplitRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException {
    context = stack;
    stack.handler.endEscherSplitRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException {
    int result = (-1);

    EscherFrame frame = stack.records[stack.depth];
    frame.closed = false;

    while (result < 0) {
      switch (frame.state) {
        case 0:
          // The body ends recordLength bytes after the 8-byte header, measured from the parent's
          // recordStart.
          stack.records[stack.depth - 1].stream
            .setPosition(
                stack.records[stack.depth - 1].recordStart + (stack.records[stack.depth].recordLength + 8L)
            );

          result = 0;
          break;

        case 1:
        case 2:
        case 3:
          // States 1 to 3 start a count: the current counter is stashed, counting restarts at 0,
          // and control moves straight to the comparison.
          frame.savedCounter = frame.counter;
          frame.counter = 0;
          frame.state = 5;
          break;

        case 4:
          // Reached on re-entry after a child was begun, so that child is counted before
          // comparing.
          frame.counter++;

        // fall through
        case 5:
          // E.g. index 2: the first call begins a child at counter 0, the second at counter 1, and
          // the third finds 2, restores the saved counter and returns 0 through state 0.
          if (frame.counter == stack.records[stack.depth].index) {
            frame.counter = frame.savedCounter;
            frame.state = 0;
          } else {
            frame.state = 4;

            // A non-negative result leaves the loop with state 4 kept for the next call; a
            // negative one goes round again at once.
            result = stack
                      .beginRecord(78, stack.transform.handlerAOleObject);

          }
          break;

        default:
          // Unknown states fall back to 0, so the loop then seeks past the record and returns 0.
          stack.records[stack.depth].state = 0;
      }
    }

    return result;
  }
}
