package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data field made of an unsigned short followed by two unsigned bytes.
 */
public final class FormatRecord implements Cloneable, DataWriter, Word8Record {
  //~ Instance fields --------------------------------------------------------

  /** The transform that "owns" this field. */
  final Word8Transform transform;

  /** Second unsigned byte read by <code>read</code>. */
  public short length;

  /** Leading unsigned short read by <code>read</code>. */
  public int count;

  /** First unsigned byte read by <code>read</code>. */
  public short type;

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
  public FormatRecord(Word8Transform t) {
    // The owner is fixed at construction and never changed afterwards.
    this.transform = t;
  }

  /** Creates a field without an owning transform. */
  public FormatRecord() {
    this.transform = null;
  } //public FormatRecord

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
      // Reads from whatever stream the frame at the current depth holds, starting at its current
      // position.
      this.stream = pc.frames[pc.depth].stream;
      // Remembered so writeData can seek back and overwrite the same 4 bytes (2 + 1 + 1).
      this.position = this.stream.getPosition();
      // Read order is short, byte, byte; writeData must write in this same order to keep the
      // layout.
      this.count = this.stream.getUnsignedShort();
      this.type = this.stream.getUnsignedByte();
      this.length = this.stream.getUnsignedByte();
    } catch (IOException ioe) {
      // Any read failure is rethrown with the parse context's description, so the caller sees
      // where parsing stopped.
      throw new TransformException(pc.toString(), ioe);
    } //catch
  } //method read

  @Override
  public final void writeData() throws IOException {
    // Only valid after read, since stream is null until then; the stream must also be a
    // WritableStream or the casts below fail.
    this.stream.setPosition(this.position);
    ((WritableStream) this.stream).putUnsignedShort(this.count);
    ((WritableStream) this.stream).putUnsignedByte(this.type);
    ((WritableStream) this.stream).putUnsignedByte(this.length);
  }

  /**
   * Copies this field; the copy is not bound to a parse context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      FormatRecord copy = (FormatRecord) super.clone();
      // The copy still shares the stream and position, so writing it targets the original bytes.
      copy.state = null;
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
    // Registers under the current frame's transform, not under this field's own owner.
    pc.currentOwner.visitFormatRecord(pc.frames[pc.depth].elementIndex, this);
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
    pc.currentOwner.endFormatRecord(pc.frames[pc.depth].elementIndex);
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
    // Nothing follows this field, so the frame is finished at once.
    return 0;
  } //method process

} //class FormatRecord
