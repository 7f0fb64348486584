package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data field made of packed bit fields, followed at the frame's offset by an
 * unsigned short, a byte count and that many unsigned bytes.
 */
public final class PackedRecord2 implements Cloneable, DataWriter, Word8Record {
  //~ Instance fields --------------------------------------------------------

  /** The transform that "owns" this field. */
  final Word8Transform transform;

  /** The low 9 bits of the packed data. */
  public int packedValue;

  /** The 1-bit flag following <code>packedValue</code>. */
  public boolean flag;

  /** The 3-bit field following <code>flag</code>. */
  public int bitsB;

  /** The 3-bit field following <code>bitsB</code>. */
  public int bitsC;

  /** Unsigned short read at the frame's offset. */
  public int bitsD;

  /** Number of entries in <code>values</code>. */
  public short count;

  /** The unsigned bytes following <code>count</code>. */
  public int[] values;

  /** The parse context this field was last registered or unregistered with. */
  public ParseContext state;

  /** Stream this field is read from and written back to. */
  public RandomAccessReader stream;

  /** Stream position of the packed bit fields. */
  public long startPosition;

  /** Stream position of <code>bitsD</code>, taken from the frame's offset. */
  public long position;

  //~ Constructors -----------------------------------------------------------

  /**
   * Creates a field owned by the given transform.
   *
   * @param t the transform using this instance
   */
  public PackedRecord2(Word8Transform t) {
    // The owner is fixed at construction and never changed afterwards.
    this.transform = t;
  }

  /** Creates a field without an owning transform. */
  public PackedRecord2() {
    this.transform = null;
  } //public PackedRecord2

  //~ Methods ----------------------------------------------------------------

  /**
   * Reads in this field from the binary stream.
   *
   * @param pc the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final void read(final ParseContext pc) throws IOException {
    try {
      this.stream = pc.frames[pc.depth].stream;
      // Start of the bit fields, used by writeData; the rest of the field is read from the frame's
      // offset.
      this.startPosition  = this.stream.getPosition();

      // Bits are taken least significant first; bytes are read as needed
      int intValue = 0;
      int i = 0;

      // Bits are packed least significant first: 9 + 1 + 3 + 3 = 16 bits, so exactly two bytes are
      // read. For example, bytes 0x34, 0x12 give 0x1234: packedValue 0x34, flag set, bitsB 4,
      // bitsC 0.
      while (i
             < 9) {
        intValue
          |= (this.stream.getUnsignedByte() << i);
        i += 8;
      }

      this.packedValue = (int) (intValue & 0x000001ffL);

      intValue = intValue >> 9;
      i -= 9;

      // After the 9-bit field, 7 bits are still buffered, so no byte is read here.
      if (i == 0) {
        intValue = this.stream.getUnsignedByte();
        i += 8;
      } //if

      this.flag = (intValue & 0x00000001L) != 0;

      intValue = intValue >> 1;
      i -= 1;

      while (i
             < 3) {
        intValue
          |= (this.stream.getUnsignedByte() << i);
        i += 8;
      }

      this.bitsB = (int) (intValue & 0x00000007L);

      intValue = intValue >> 3;
      i -= 3;

      while (i
             < 3) {
        intValue
          |= (this.stream.getUnsignedByte() << i);
        i += 8;
      }

      this.bitsC = (int) (intValue & 0x00000007L);

      intValue = intValue >> 3;
      i -= 3;
      // Jumps to the frame's offset as an absolute position; bitsD need not follow the bit fields
      // directly.
      this.position = pc.frames[pc.depth].position + 0L;
      this.stream.setPosition(this.position);

      this.bitsD = this.stream.getUnsignedShort();
      // An unsigned byte, so values holds 0 to 255 entries.
      this.count = this.stream.getUnsignedByte();

      if (this.count > 100000) {
        throw new TransformException("Attempted to allocate an array of " + this.count + " items. The limit is 100000 items");
      }
      this.values = new int[this.count];

      for (int ii = 0; ii < this.values.length; ii++) {
        this.values[ii] = this.stream.getUnsignedByte();
      }
    } catch (IOException ioe) {
      throw new TransformException(pc.toString(), ioe);
    } //catch
  } //method read

  @Override
  public final void writeData() throws IOException {
    int intValue = 0;
    int i = 0;

    // The bit fields are repacked into the same two bytes at startPosition.
    this.stream.setPosition(this.startPosition);

    // Fields are not masked when packed, so packedValue must stay below 512 and bitsB and bitsC
    // below 8, or they spill into the next field.
    intValue
      |= (this.packedValue << i);
    i += 9;

    while (i >= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short) (intValue & 0x000000ffL));
      intValue = intValue >>> 8;
      i -= 8;
    }

    intValue
      |= ((this.flag ? 1 : 0) << i);
    i += 1;

    while (i >= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short) (intValue & 0x000000ffL));
      intValue = intValue >>> 8;
      i -= 8;
    }

    intValue
      |= (this.bitsB << i);
    i += 3;

    while (i >= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short) (intValue & 0x000000ffL));
      intValue = intValue >>> 8;
      i -= 8;
    }

    intValue
      |= (this.bitsC << i);
    i += 3;

    // After bitsC the total reaches 16 bits, and this loop writes the second byte.
    while (i >= 8) {
      ((WritableStream) this.stream).putUnsignedByte((short) (intValue & 0x000000ffL));
      intValue = intValue >>> 8;
      i -= 8;
    }

    // The rest goes back to the frame's offset, where read found it.
    this.stream.setPosition(this.position);
    ((WritableStream) this.stream).putUnsignedShort(this.bitsD);
    ((WritableStream) this.stream).putUnsignedByte(this.count);

    for (int ii = 0; ii < this.values.length; ii++) {
      ((WritableStream) this.stream).putUnsignedByte((short) this.values[ii]);
    }
  }

  /**
   * Copies this field and its array; the copy is not bound to a parse
   * context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      PackedRecord2 copy = (PackedRecord2) super.clone();
      copy.state = null;
      // values is copied so the copy can be edited independently.
      copy.values = (this.values == null)? null: this.values.clone();

      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    } //catch
  }

  /**
   * Does nothing for this field.
   *
   * @param pc ignored
   */
  @Override
  public void reset(ParseContext pc) throws IOException {}

  /**
   * Remembers the parse context and registers this field with the current
   * owner.
   *
   * @param pc the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final void register(final ParseContext pc) throws IOException {
    this.state = pc;
    pc.currentOwner.visitPackedRecord2(pc.frames[pc.depth].elementIndex, this);
  } //method register

  /**
   * Remembers the parse context and unregisters the current frame from the
   * current owner.
   *
   * @param pc the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final void unregister(final ParseContext pc) throws IOException {
    this.state = pc;
    pc.currentOwner.endPackedRecord2(pc.frames[pc.depth].elementIndex);
  } //method unregister

  /**
   * This field has no nested frames.
   *
   * @param pc ignored
   * @return always 0
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final int process(final ParseContext pc) throws IOException {
    return 0;
  } //method process

} //class PackedRecord2
