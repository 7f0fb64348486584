/*
 * Reads and rewrites a four-byte record: one byte whose bits 0 to 6 are seven single-bit flags, a
 * 2-bit and a 7-bit field packed into the following nine bits, then an unsigned 16-bit tail. read
 * saves the start offset and decodes least-significant bit first. writeData seeks back and packs
 * the fields in the same order, so read must run first. process steps the frame's state through
 * four context.beginFrame calls, each using the same entry with codes 0xAB to 0xAE in turn.
 * register and unregister report the record to the context's current owner.
 */
package net.solbero.transform.word8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFlagsU7Transform implements Cloneable, DataWriter, Word8Record {

  /**
   * Owning transform from the constructor; it is null for the no-argument constructor.
   */
  final Word8Transform transform;
  // accessors
  public boolean bitA;
  public boolean bitB;
  public boolean bitC;
  public boolean bitD;
  public boolean bitE;
  public boolean bitF;
  public boolean bitG;
  public int bits2;
  public int bits7;
  public int tail;
  // workspace
  public ParseContext context;
  public RandomAccessReader stream;
  /**
   * Start offset saved by read; writeData seeks here before rewriting.
   */
  public long position;

  public BitFlagsU7Transform(final Word8Transform transform) {
    this.transform = transform;
  }

  public BitFlagsU7Transform() {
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
    // The context is kept on the record before the owner is told about it, using the current
    // frame's element index.
    this.context = context;
    context.currentOwner.visitBitFlagsU7Transform(context.frames[context.depth].elementIndex, this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void unregister(final ParseContext context) throws java.io.IOException {
    this.context = context;
    context.currentOwner.endBitFlagsU7Transform(context.frames[context.depth].elementIndex);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final int process(final ParseContext context) throws java.io.IOException {
    final ParseFrame frame = context.frames[context.depth];
    // Cleared on every call before any step runs.
    frame.flag = false;
    int result = -1;
    // The loop runs until a step yields a non-negative result, so a negative beginFrame return
    // moves straight on to the next state in the same call; e.g. from state 1, if the 0xAB and
    // 0xAC calls return negative and 0xAD returns 0, the call ends with state 6 and result 0.
    while (result < 0) {
      switch (frame.state) {
        // States 1, 2 and 3 all start at the first frame; state is advanced before beginFrame is
        // called so the next call resumes at the following step.
        case 1, 2, 3 -> {
          frame.state = 4;
          result = context.beginFrame(0xAB, context.transform.word8Entry11);
        }
        case 4 -> {
          frame.state = 5;
          result = context.beginFrame(0xAC, context.transform.word8Entry11);
        }
        case 5 -> {
          frame.state = 6;
          result = context.beginFrame(0xAD, context.transform.word8Entry11);
        }
        case 6 -> {
          frame.state = 0;
          result = context.beginFrame(0xAE, context.transform.word8Entry11);
        }
        // State 0 means the sequence is finished, so nothing more is opened.
        case 0 -> {
          result = 0;
        }
        default -> {
          // An unknown state is forced to 0 and treated as finished.
          context.frames[context.depth].state = 0;
          result = 0;
        }
      }
    }
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void read(final ParseContext context) throws java.io.IOException {
    try {
      stream = context.frames[context.depth].stream;
      position = stream.getPosition();
      // bit reader vars
      int bitMask = 0xFFFFFFFF;
      int bitOffset = 0;
      // read data
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      // bitOffset starts at 0, so a byte is loaded here; the next six flags take bits 1 to 6 of
      // that same byte without further reads.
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
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      bitD = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      bitE = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      bitF = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      if (bitOffset == 0) {
        // read another 8-bit byte
        bitMask = stream.getUnsignedByte();
        bitOffset = 8;
      }
      bitG = (bitMask & 0b1) != 0;
      bitMask >>= 1;
      bitOffset -= 1;
      // update mask
      while (bitOffset < 2) {
        // read another 8-bit byte
        bitMask |= stream.getUnsignedByte() << bitOffset;
        bitOffset += 8;
      }
      // After seven flags one bit is left, so the loop reads one byte shifted up by 1: bits2 holds
      // the first byte's bit 7 in its low bit and the second byte's bit 0 above it.
      bits2 = bitMask & 0b11;
      bitMask >>= 2;
      bitOffset -= 2;
      // update mask
      while (bitOffset < 7) {
        // read another 8-bit byte
        bitMask |= stream.getUnsignedByte() << bitOffset;
        bitOffset += 8;
      }
      // bitOffset is then 7, exactly bits 1 to 7 of the second byte, so bits7 needs no read; e.g.
      // bytes 0x80, 0x03 give every flag false, bits2 3 and bits7 1.
      bits7 = bitMask & 0b1111111;
      bitMask >>= 7;
      bitOffset -= 7;
      // The bit fields used exactly 16 bits, so the tail starts on a byte boundary.
      tail = stream.getUnsignedShort();
    } catch (final java.io.IOException exception) {
      // A read failure is rethrown wrapped with the context's description; fields already read
      // keep their new values.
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
    bitMask |= (bitD ? 1 : 0) << (bitOffset); bitOffset += 1;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    bitMask |= (bitE ? 1 : 0) << (bitOffset); bitOffset += 1;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    bitMask |= (bitF ? 1 : 0) << (bitOffset); bitOffset += 1;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    bitMask |= (bitG ? 1 : 0) << (bitOffset); bitOffset += 1;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    // Seven flag bits plus two make 9, so one byte is flushed and the high bit of bits2 carries
    // into the next byte.
    bitMask |= (bits2) << (bitOffset); bitOffset += 2;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    // The carried bit plus seven makes exactly 8, so the second byte is flushed and no partial
    // byte is left before the tail.
    bitMask |= (bits7) << (bitOffset); bitOffset += 7;
    while (bitOffset >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (bitMask & 0xFF));
      bitMask >>>= 8;
      bitOffset -= 8;
    }
    ((WritableStream) stream).putUnsignedShort(tail);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Object clone() {
    try {
      final BitFlagsU7Transform result = (BitFlagsU7Transform) super.clone();
      // The copy is shallow and shares stream and position; context is cleared so the copy holds
      // no parse context.
      result.context = null;
      return result;
    } catch (final CloneNotSupportedException exception) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

}
