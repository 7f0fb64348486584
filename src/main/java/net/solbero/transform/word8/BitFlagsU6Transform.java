/*
 * Reads and rewrites a fixed five-byte record: an unsigned 16-bit value, two unsigned bytes, then
 * one byte packed least-significant bit first with two single-bit flags and a 6-bit field. read
 * takes the stream from the current frame, saves the start offset and decodes the fields.
 * writeData later seeks back to that offset and encodes the possibly edited fields in the same
 * layout, so read must run first. register and unregister report the record to the context's
 * current owner, and process opens no child frames.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFlagsU6Transform implements Cloneable, DataWriter, Word8Record {

  /**
   * Owning transform given at construction; it is null when the no-argument constructor is used.
   */
  final Word8Transform transform;
  // accessors
  public int value;
  public short flag;
  public short extra;
  public boolean bitA;
  public boolean bitB;
  public int bits6;
  // workspace
  public ParseContext state;
  public RandomAccessReader stream;
  /**
   * Offset where read began; writeData seeks here so the rewrite lands on the same bytes.
   */
  public long position;

  public BitFlagsU6Transform(final Word8Transform transform) {
    this.transform = transform;
  }

  public BitFlagsU6Transform() {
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
    this.state = context;
    context.currentOwner.visitBitFlagsU6Transform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.state = context;
    context.currentOwner.endBitFlagsU6Transform(context.frames[context.depth].elementIndex);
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
      // The stream is taken from the frame at the current depth and kept for writeData.
      stream = context.frames[context.depth].stream;
      position = stream.getPosition();
      // bit reader vars
      int bitMask = 0xFFFFFFFF;
      int bitOffset = 0;
      // read data
      value = stream.getUnsignedShort();
      flag = stream.getUnsignedByte();
      extra = stream.getUnsignedByte();
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      // bitOffset is 0 on entry, so the branch above always loads a fresh byte, and bitA is its
      // lowest bit.
      bitA = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      // Seven bits remain after bitA, so no byte is read here and bitB is bit 1 of the same byte.
      bitB = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      while (bitOffset < 6) {
        // read another 8-bit byte
        bitMask |= stream.getUnsignedByte() << bitOffset;
        bitOffset += 8;
      }
      // After two single bits bitOffset is 6, so the loop above reads nothing and bits6 is bits 2
      // to 7 of that byte; e.g. byte 0xB5 gives bitA true, bitB false and bits6 45.
      bits6 = bitMask & 0b111111;
      bitMask >>= 6;
      bitOffset -= 6;
    } catch (final java.io.IOException exception) {
      // A read failure is rethrown wrapped with the context's description, and fields read before
      // the failure keep their new values.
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
    // Needs a prior read, which supplies stream and position, and the stream must be a
    // WritableStream for the casts below.
    stream.setPosition(position);
    // write data
    ((WritableStream) stream).putUnsignedShort(value);
    ((WritableStream) stream).putUnsignedByte(flag);
    ((WritableStream) stream).putUnsignedByte(extra);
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
    // The two flag bits plus six make exactly 8, so the loop below flushes one byte with bitA in
    // bit 0, bitB in bit 1 and bits6 above; bits6 is not masked, so any bits above its sixth are
    // dropped after the flush.
    bitMask |= (bits6) << (bitOffset); bitOffset += 6;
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
      final BitFlagsU6Transform result = (BitFlagsU6Transform) super.clone();
      // The copy is shallow and shares stream and position, but state is cleared so it holds no
      // parse context.
      result.state = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
