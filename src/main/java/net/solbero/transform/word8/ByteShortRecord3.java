package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ByteShortRecord3 implements Cloneable, DataWriter, Word8Record {

  /**
   *  The transform to which this class belongs.
   */
  final Word8Transform transform;

  /**
   *  The field <code>firstByte</code> ("First byte" ).
   */
  public short firstByte;
  /**
   *  The field <code>secondByte</code> ("Second byte" ).
   */
  public short secondByte;
  /**
   *  The field <code>wordValue</code> ("Word value" ).
   */
  public int wordValue;
  /**
   *  The parse context.
   */
  public ParseContext context;
  /**
   *  (Internal use.)
   */
  public RandomAccessReader stream;
  /**
   *  (Internal use.)
   */
  public long startPosition;

  // Constructor (given my transform)

  public ByteShortRecord3(Word8Transform t) {
    this.transform = t;
  }

  public ByteShortRecord3() {
    this.transform = null;
  }

  // Reads the fields from the current frame's stream.

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      firstByte = stream.getUnsignedByte();
      secondByte = stream.getUnsignedByte();
      // Hands secondByte to the next deeper frame; process later reads it back as this frame's
      // value.
      context.frames[context.depth + 1].value = secondByte;
      // A 16-bit value after the two single bytes, four bytes in all.
      wordValue = stream.getUnsignedShort();
    }
    catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  /**
   *  Write the field values back to the data stream.
   *  This is a counterpart to <code>read</code>.
   *
   *  @exception  IOException  If a write to the data stream fails.
   */
  @Override
  public final void writeData() throws IOException {
    // Rewinds to where read began and writes the four bytes back in read order.
    stream.setPosition(startPosition);
    ((WritableStream) stream).putUnsignedByte(firstByte);
    ((WritableStream) stream).putUnsignedByte(secondByte);
    ((WritableStream) stream).putUnsignedShort(wordValue);
  }

  /**
   * Duplicate this record.
   * The clone's parse context is cleared.
   */
  @Override
  public final Object clone() {
    try {
      // A shallow copy: the clone shares stream and transform with this record.
      ByteShortRecord3 c = (ByteShortRecord3)super.clone();
      c.context = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // Register this record under the frame's key
    context.currentOwner.visitByteShortRecord3(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    // Remove the entry for the frame's key
    context.currentOwner.endByteShortRecord3(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    int res = -1;
    ParseFrame f = context.frames[context.depth];

    f.done = false;

    while (res < 0) {
      switch (f.state) {
      case 0:
        res = 0;
        break;
      case 1:
      case 2:
      case 3:
        // The state is cleared before the child frame starts, so a return to this frame ends in
        // state 0.
        f.state = 0;
        // The table offset is (value - 1) * 2. For example, value 3 gives offset 4. A value of 0
        // gives -2.
        res = context.beginCodedFrame(95, context.transform.word8Checkpoint, ((context.frames[context.depth].value - 1) * 2));
        break;
      default:
        // Unknown states are reset to 0, so the loop ends on its next pass.
        context.frames[context.depth].state = 0;
      }
    }

    return res;
  }

  /**
   *  Checks whether the record at the stream's current position
   *  starts with a zero byte.
   */
  public static boolean checkFirstByteZero(ParentedTransform parent, RandomAccessReader stream) throws IOException {
    long startPosition = stream.getPosition();
    boolean result = true;

    int lacc = 0, lni = 0;

    try {
      // Peeks at offset 0; the position is always restored, and a read failure counts as no match.
      stream.setPosition(startPosition + 0);
      result = result && stream.getUnsignedByte() == 0;
    }
    catch (IOException e) {
      return false;
    }
    finally {
      stream.setPosition(startPosition);
    }
    return result;
  }
}
