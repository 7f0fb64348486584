package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data field made of two unsigned shorts.
 */
public final class IndexRecord implements Cloneable, DataWriter, Word8Record {
  //~ Instance fields --------------------------------------------------------

  /** The transform that "owns" this field. */
  final Word8Transform transform;

  /** Second unsigned short read by <code>read</code>. */
  public int second;

  /** First unsigned short read by <code>read</code>. */
  public int first;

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
  public IndexRecord(Word8Transform t) {
    // The owner is fixed at construction and never changed afterwards.
    this.transform = t;
  }

  /** Creates a field without an owning transform. */
  public IndexRecord() {
    this.transform = null;
  } //public IndexRecord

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
      // Reads from the stream of the frame at the current depth, at its current position.
      this.stream = pc.frames[pc.depth].stream;
      // Kept so writeData can overwrite exactly these 4 bytes (two shorts) in place.
      this.position = this.stream.getPosition();
      // first precedes second in the stream; writeData writes them in the same order.
      this.first = this.stream.getUnsignedShort();
      this.second = this.stream.getUnsignedShort();
    } catch (IOException ioe) {
      // Read failures are rethrown carrying the parse context's description.
      throw new TransformException(pc.toString(), ioe);
    } //catch
  } //method read

  @Override
  public final void writeData() throws IOException {
    // Works only after read has set stream; the stream must also be a WritableStream for the casts
    // to succeed.
    this.stream.setPosition(this.position);
    ((WritableStream) this.stream).putUnsignedShort(this.first);
    ((WritableStream) this.stream).putUnsignedShort(this.second);
  }

  /**
   * Copies this field; the copy is not bound to a parse context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      IndexRecord copy = (IndexRecord) super.clone();
      // Stream and position stay shared, so the copy writes back over the original's bytes.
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
    // Registers under the current frame's transform, not this field's owner.
    pc.currentOwner.visitIndexRecord(pc.frames[pc.depth].elementIndex, this);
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
    // Unregisters by the current frame's transform.
    pc.currentOwner.endIndexRecord(pc.frames[pc.depth].elementIndex);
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
    // This field starts no child frames, so the frame ends immediately.
    return 0;
  } //method process

} //class IndexRecord
