package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.ParentedTransform;

/**
 * Property modifier of a piece (Prm with fComplex clear): one byte holding the flag in bit 0 and
 * a 7-bit sprm index, then the one-byte operand of that sprm.
 */
public final class FlagsField implements Cloneable, DataWriter, Word8Record {
  final Word8Transform transform;
  /** fComplex in bit 0, the sprm index in bits 1-7 */
  public short bits;
  /** the operand */
  public short value;
  /** fComplex, clear for this form. */
  public boolean complex;
  /** Index of the sprm in the table of single-byte piece sprms. */
  public int sprmIndex;

  public ParseContext context;
  /** The stream the record was read from. */
  public RandomAccessReader stream;
  /** Start of the record in the stream, where writeData puts the fields back. */
  public long offset;

  public FlagsField(Word8Transform transform) {
    this.transform = transform;
  }

  public FlagsField() {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      offset = stream.getPosition();
      bits = stream.getUnsignedByte();
      value = stream.getUnsignedByte();
      // For bits 0x0A this gives complex false and sprmIndex 5.
      complex = (bits & 1) != 0;
      sprmIndex = bits >> 1;
    } catch (IOException ex) {
      throw new TransformException(context.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Only bits and value are stored. complex and sprmIndex are derived copies, so changing them
    // alone changes nothing written; update bits instead.
    stream.setPosition(offset);
    ((WritableStream) stream).putUnsignedByte(bits);
    ((WritableStream) stream).putUnsignedByte(value);
  }

  @Override
  public final Object clone() {
    try {
      FlagsField copy = (FlagsField) super.clone();
      // The copy keeps the stream and offset, so both copies write to the same 2 bytes.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void reset(ParseContext context) throws IOException {
  }

  @Override
  public final void register(ParseContext context) throws IOException {
    this.context = context;
    // currentOwner must be non-null; there is no check here.
    context.currentOwner.visitFlagsField(context.frames[context.depth].elementIndex, this);
  }

  @Override
  public final void unregister(ParseContext context) throws IOException {
    this.context = context;
    context.currentOwner.endFlagsField(context.frames[context.depth].elementIndex);
  }

  @Override
  public final int process(ParseContext context) throws IOException {
    return 0;
  }

  /** True when the lowest bit of the byte at the stream position is clear; the position is kept. */
  public static boolean isFlagClear(ParentedTransform transform, RandomAccessReader stream) throws IOException {
    long savedPosition = stream.getPosition();
    try {
      return (stream.getUnsignedByte() & 1) == 0;
    } catch (IOException ex) {
      // A read error counts as not clear; the finally block still restores the position.
      return false;
    } finally {
      stream.setPosition(savedPosition);
    }
  }
}
