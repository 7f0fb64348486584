package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Parses a one-byte format followed by one byte holding three single-bit flags and a five-bit
 * width, packed least significant bit first.
 */
public final class BitFlagsRecord implements Cloneable, DataWriter, TtfStep {

  // Enclosing transform instance
  final TtfTransform transform;

  public short format;

  public boolean flagA;

  public boolean flagB;

  public boolean flagC;

  public int bitWidth;

  // - Data members -----------------------------------------------------------
  // - metadata
  public RandomAccessReader stream;
  public long offset;
  // - parser state
  public ParseContext state;

  // Constructor called by enclosing instance
  public BitFlagsRecord(TtfTransform transform) {
    this.transform = transform;
  }

  // Constructor without an enclosing transform
  public BitFlagsRecord() {
    transform = null;
  }

  /**
   * Read fields of enclosed types.
   */
  @Override
  public final void read(ParseContext state) throws IOException {
    try {

      stream = state.frames[state.depth].stream;
      offset = stream.getPosition();
      // The format occupies a whole byte, so the bit accumulator starts empty after it.
      format = stream.getUnsignedByte();

      // Field flagA as a bit field
      int accum = 0;
      int available = 0;
      // Always true here, so flagA triggers the read of the single packed byte; flagB and flagC
      // are taken from that same byte.
      if (available == 0) {
        accum = stream.getUnsignedByte();
        available += 8;
      }
      flagA = (accum & 0x1) != 0;
      accum >>= 1;
      available -= 1;

      // Field flagB as a bit field
      if (available == 0) {
        accum = stream.getUnsignedByte();
        available += 8;
      }
      flagB = (accum & 0x1) != 0;
      accum >>= 1;
      available -= 1;

      // Field flagC as a bit field
      if (available == 0) {
        accum = stream.getUnsignedByte();
        available += 8;
      }
      flagC = (accum & 0x1) != 0;
      accum >>= 1;
      available -= 1;

      // Field bitWidth as a bit field
      while (available < 5) {
        accum |= stream.getUnsignedByte() << available;
        available += 8;
      }
      // Masks to the low five bits, giving a range of 0 to 31; for a packed byte of 0xA8 this
      // yields 0xA8 >> 3 = 21.
      bitWidth = accum & (1 << 5) - 1;
      accum >>= 5;
      available -= 5;
    } catch (IOException ex) {
      throw new TransformException(state.toString(), ex);
    }
  }

  @Override
  public final Object clone() {
    try {
      // The shallow copy shares stream and offset; the parser state is dropped so the copy does
      // not point at a live parse.
      BitFlagsRecord copy = (BitFlagsRecord) super.clone();
      copy.state = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Should not occur because we are Cloneable
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Writes back at the original offset with the same LSB-first packing, so the three flags plus
    // five bits fill exactly one byte.
    int accum = 0;
    int available = 0;
    stream.setPosition(offset);

    // Output field format
    ((WritableStream) stream).putUnsignedByte(format);

    // Output field flagA as a bit field
    accum |= ((flagA) ? 1 : 0) << available;
    available += 1;
    while (available >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (accum & 0xff));
      accum >>>= 8;
      available -= 8;
    }

    // Output field flagB as a bit field
    accum |= ((flagB) ? 1 : 0) << available;
    available += 1;
    while (available >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (accum & 0xff));
      accum >>>= 8;
      available -= 8;
    }

    // Output field flagC as a bit field
    accum |= ((flagC) ? 1 : 0) << available;
    available += 1;
    while (available >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (accum & 0xff));
      accum >>>= 8;
      available -= 8;
    }

    // Output field bitWidth as a bit field
    accum |= bitWidth << available;
    available += 5;
    while (available >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (accum & 0xff));
      accum >>>= 8;
      available -= 8;
    }
  }

  @Override
  public void assignVariable(ParseContext state) throws IOException {
  }

  @Override
  public final void enter(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.visit(state.frames[state.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext state) throws IOException {
    this.state = state;
    state.visitor.leaveBitFlagsRecord(state.frames[state.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext state)
          throws IOException {
    return 0;
  }

  /**
   * Tests for this record at the reader's position without consuming input: the first byte must be
   * 3 and the top five bits of the next byte must be 0.
   */
  public static boolean matches(ParentedTransform groupStep, RandomAccessReader test) throws IOException {
    // Remember initial test position
    long baseOffset = test.getPosition();

    // Read test value
    int test0 = 0;
    int test1 = 0;
    try {
      boolean result = true;

      // Read test0 as a field
      test.setPosition(baseOffset + 0);
      test0 = test.getUnsignedByte();
      result &= (test0 == 3);

      // Read test1 as a bit field
      test.setPosition(baseOffset + 1);
      // Drops the three flag bits so the five width bits sit at bit 0.
      int accum = test.getUnsignedByte() >> 3;
      int available = 5;
      while (available < 5) {
        accum |= test.getUnsignedByte() << available;
        available += 8;
      }
      test1 = accum & (1 << 5) - 1;
      accum >>= 5;
      available -= 5;
      result &= (test1 == 0);

      return result;
    } catch (IOException ex) {
      // A short read means no match rather than an error.
      return false;
    } finally {
      // Restore initial state
      test.setPosition(baseOffset);
    }
  }
}
