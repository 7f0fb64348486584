/*
 * Reads and rewrites a four-byte record: an unsigned 16-bit value followed by 16 packed bits
 * holding three single-bit flags and a 13-bit field, least-significant bit first. read takes the
 * current frame's stream, saves the start offset and decodes. writeData seeks back to that offset
 * and encodes the same layout, so it depends on read having run. register and unregister notify
 * the context's current owner, and process opens nothing.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagsU13Transform implements Cloneable, DataWriter, Word8Record {

  /**
   * Owning transform from the constructor; it is null for the no-argument constructor.
   */
  final Word8Transform transform;
  // accessors
  public int value;
  public boolean bitA;
  public boolean bitB;
  public boolean bitC;
  public int bits13;
  // workspace
  public ParseContext context;
  public RandomAccessReader stream;
  /**
   * Start offset saved by read, reused by writeData to overwrite the same four bytes.
   */
  public long position;

  public FlagsU13Transform(final Word8Transform transform) {
    this.transform = transform;
  }

  public FlagsU13Transform() {
    this.transform = null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void reset(final ParseContext context) throws java.io.IOException {

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void register(final ParseContext context) throws java.io.IOException {
    this.context = context;
    context.currentOwner.visitFlagsU13Transform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.context = context;
    context.currentOwner.endFlagsU13Transform(context.frames[context.depth].elementIndex);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int process(final ParseContext context) throws java.io.IOException {
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void read(final ParseContext context) throws java.io.IOException {
    try {
      // Stream of the frame at the current depth, kept for writeData.
      stream = context.frames[context.depth].stream;
      position = stream.getPosition();
      // bit reader vars
      int bitMask = 0xFFFFFFFF;
      int bitOffset = 0;
      // read data
      value = stream.getUnsignedShort();
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      // bitOffset is 0 here, so a byte is loaded, and the three flags are its bits 0, 1 and 2.
      bitA = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      bitB = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      bitC = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      while (bitOffset < 13) {
        // read another 8-bit byte
        bitMask |= stream.getUnsignedByte() << bitOffset;
        bitOffset += 8;
      }
      // Five bits were left, so the loop reads one more byte shifted up by 5 and stops at 13 bits:
      // bits13 holds the first byte's bits 3 to 7 in its low five bits with the second byte above;
      // e.g. bytes 0x08, 0x01 give bits13 33.
      bits13 = bitMask & 0b1111111111111;
      bitMask >>= 13;
      bitOffset -= 13;
    } catch (final java.io.IOException exception) {
      // A read failure is rethrown wrapped with the context's description; earlier fields keep
      // what was read.
      throw new TransformException(context.toString(), exception);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void writeData() throws java.io.IOException {
    // bit writer vars
    int bitMask = 0x00000000;
    int bitOffset = 0;
    // Needs a prior read for stream and position, and the stream must be a WritableStream.
    stream.setPosition(position);
    // write data
    ((WritableStream) stream).putUnsignedShort(value);
    bitMask |= (bitA ? 1 : 0) << (bitOffset); bitOffset += 1;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    bitMask |= (bitB ? 1 : 0) << (bitOffset); bitOffset += 1;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    bitMask |= (bitC ? 1 : 0) << (bitOffset); bitOffset += 1;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    // Three flag bits plus 13 make 16, so the loop writes two whole bytes and leaves nothing over;
    // bits13 is not masked, so any bits above its 13th are dropped.
    bitMask |= (bits13) << (bitOffset); bitOffset += 13;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object clone() {
    try {
      final FlagsU13Transform result = (FlagsU13Transform) super.clone();
      // Shallow copy sharing stream and position, with context cleared so it holds no parse
      // context.
      result.context = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
