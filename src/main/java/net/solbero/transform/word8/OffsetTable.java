package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data field holding <code>count + 1</code> unsigned ints followed by
 * <code>count</code> unsigned shorts, sized from the frame's byte length.
 */
public final class OffsetTable implements Cloneable, DataWriter, Word8Record {
  //~ Instance fields --------------------------------------------------------

  /** The transform that "owns" this field. */
  final Word8Transform transform;

  /** Number of entries, computed from the frame's byte length. */
  public long count;

  /** The <code>count</code> unsigned shorts read by <code>read</code>. */
  public int[] values;

  /** The <code>count + 1</code> unsigned ints read by <code>read</code>. */
  public long[] offsets;

  /** The parse context this field was last registered or unregistered with. */
  public ParseContext state;

  /** Stream this field is read from and written back to. */
  public RandomAccessReader stream;

  /** Stream position at which this field starts. */
  public long position;

  //~ Constructors -----------------------------------------------------------

  /**
   * Creates a field owned by the given transform.
   *
   * @param t the transform using this instance
   */
  public OffsetTable(Word8Transform t) {
    this.transform = t;
  }

  /** Creates a field without an owning transform. */
  public OffsetTable() {
    this.transform = null;
  } //public OffsetTable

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
      this.position = this.stream.getPosition();
      // Each entry takes one 4-byte offset and one 2-byte value, plus one trailing 4-byte offset.
      // For example, a byteLength of 64 gives (64 - 4) / 6 = 10 entries: 11 ints (44 bytes) plus
      // 10 shorts (20 bytes). A byteLength of 67 also gives 10, and the last 3 bytes are not read.
      this.count = (pc.frames[pc.depth].codedValue - 4) / 6;

      // Refuse tables of more than 100000 entries
      if(count + 1 > 100000) {
        throw new TransformException("Attempted to allocate an array of " + (count + 1) + " items. The limit is 100000 items");
      }
      // All offsets come before all values; writeData relies on the same order.
      this.offsets = new long[(int) (count + 1)];

      for (int i = 0; i < this.offsets.length; i++) {
        this.offsets[i] = this.stream.getUnsignedInt();
      }

      // The same limit applies to the values array, allocated only after the offsets have been
      // read.
      if(count > 100000) {
        throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
      }
      this.values = new int[(int) count];

      for (int i = 0; i < this.values.length; i++) {
        this.values[i] = this.stream.getUnsignedShort();
      }
    } catch (IOException ioe) {
      throw new TransformException(pc.toString(), ioe);
    } //catch
  } //method read

  @Override
  public final void writeData() throws IOException {
    // The bytes written are set by the array lengths, not by count; replacing an array with one of
    // another length changes the rewritten layout.
    this.stream.setPosition(this.position);

    for (int i = 0; i < this.offsets.length; i++) {
      ((WritableStream) this.stream).putUnsignedInt(this.offsets[i]);
    }

    for (int i = 0; i < this.values.length; i++) {
      ((WritableStream) this.stream).putUnsignedShort(this.values[i]);
    }
  }

  /**
   * Copies this field and its arrays; the copy is not bound to a parse
   * context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      OffsetTable copy = (OffsetTable) super.clone();
      copy.state = null;
      // The arrays are copied so edits to the copy do not show in the original.
      copy.offsets = (this.offsets == null)? null: this.offsets
                                                   .clone();
      copy.values = (this.values == null)? null: this.values
                                                   .clone();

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
    pc.currentOwner.visitOffsetTable(pc.frames[pc.depth].elementIndex, this);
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
    pc.currentOwner.endOffsetTable(pc.frames[pc.depth].elementIndex);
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

} //class OffsetTable
