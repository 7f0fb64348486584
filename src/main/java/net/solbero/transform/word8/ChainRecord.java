package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data field made of an unsigned short, an unsigned byte and another
 * unsigned short; the byte is handed to the next frame as its count.
 */
public final class ChainRecord implements Cloneable, DataWriter, Word8Record {
  //~ Instance fields --------------------------------------------------------

  /** The transform that "owns" this field. */
  final Word8Transform transform;

  /** Trailing unsigned short read by <code>read</code>. */
  public int last;

  /** Unsigned byte read by <code>read</code>, passed on as the next frame's count. */
  public short kind;

  /** Leading unsigned short read by <code>read</code>. */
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
  public ChainRecord(Word8Transform t) {
    // The owner is fixed at construction and never changed afterwards.
    this.transform = t;
  }

  /** Creates a field without an owning transform. */
  public ChainRecord() {
    this.transform = null;
  } //public ChainRecord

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
      // Kept so writeData can overwrite these 5 bytes (2 + 1 + 2) in place.
      this.position = this.stream.getPosition();
      this.first = this.stream.getUnsignedShort();
      this.kind = this.stream.getUnsignedByte();
      // Stored in the frame one level down before last is read, so that frame's count is already
      // set even if reading last fails.
      pc.frames[pc.depth + 1].count = this.kind;
      this.last = this.stream.getUnsignedShort();
    } catch (IOException ioe) {
      throw new TransformException(pc.toString(), ioe);
    } //catch
  } //method read

  @Override
  public final void writeData() throws IOException {
    // Needs read to have run first and a stream that is a WritableStream.
    this.stream.setPosition(this.position);
    ((WritableStream) this.stream).putUnsignedShort(this.first);
    ((WritableStream) this.stream).putUnsignedByte(this.kind);
    ((WritableStream) this.stream).putUnsignedShort(this.last);
  }

  /**
   * Copies this field; the copy is not bound to a parse context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      ChainRecord copy = (ChainRecord) super.clone();
      // Stream and position stay shared with the original.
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
    pc.currentOwner.visitChainRecord(pc.frames[pc.depth].elementIndex, this);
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
    pc.currentOwner.endChainRecord(pc.frames[pc.depth].elementIndex);
  } //method unregister

  /**
   * Begins the coded frame that follows this field, sized from the count.
   *
   * @param pc the parse context (tree/hierarchy) to use
   * @return the result of the begun frame, or 0 when done
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final int process(final ParseContext pc) throws IOException {
    int result = -1;
    ParseFrame frame = pc.frames[pc.depth];
    // A negative result keeps the loop running until a state yields a result.
    frame.finished = false;

    iter:
      while (result < 0) {
        switch (frame.state) {
          // Uses the count held by the frame at the current depth, which read writes one level
          // down. A count of 10 begins the coded frame with 8. State 0 is set first, so on
          // resuming the frame ends.
          case 1:case 2:case 3:
            frame.state = 0;
            result = pc.beginCodedFrame(95, pc.transform.word8Checkpoint,
                                        pc.frames[pc.depth].count - 2);

            break;

          case 0:
            result = 0;

            break iter;

          // Unknown states fall back to 0, so the next pass returns 0.
          default:
            pc.frames[pc.depth].state = 0;

            break;
        } //switch
      } //while

    return result;
  } //method process

} //class ChainRecord
