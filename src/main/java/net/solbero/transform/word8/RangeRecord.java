package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Data field made of two unsigned shorts.
 */
public final class RangeRecord implements Cloneable, DataWriter, Word8Record {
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
   * @param t
   *          the transform using this instance
   */
  public RangeRecord(Word8Transform t) {
    // The owner is fixed at construction and never changed afterwards.
    transform = t;
  }

  /** Creates a field without an owning transform. */
  public RangeRecord() {
    transform = null;
  } // public RangeRecord

  //~ Methods ----------------------------------------------------------------

  /**
   * Reads in this field from the binary stream.
   *
   * @param pc
   *          the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException
   *           reading error
   */
  @Override
  public final void read(final ParseContext pc) throws IOException {
    try {
      // The field reads from the current frame's stream, wherever it is positioned.
      stream = pc.frames[pc.depth].stream;
      // Recorded so the two shorts (4 bytes) can later be rewritten at the same place.
      position = stream.getPosition();
      // first is read before second; writeData keeps that order.
      first = stream.getUnsignedShort();
      second = stream.getUnsignedShort();
    } catch (final IOException ioe) {
      // Read failures are rethrown with the parse context's description attached.
      throw new TransformException(pc.toString(), ioe);
    } // catch
  } // method read

  @Override
  public final void writeData() throws IOException {
    // Valid only once read has run, and only when the stream is also a WritableStream.
    stream.setPosition(position);
    ((WritableStream) stream).putUnsignedShort(first);
    ((WritableStream) stream).putUnsignedShort(second);
  }

  /**
   * Copies this field; the copy is not bound to a parse context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      final RangeRecord copy = (RangeRecord) super.clone();
      // The copy shares the stream and position, so writing it overwrites the original bytes.
      copy.state = null;

      return copy;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    } // catch
  }

  /**
   * Does nothing for this field.
   *
   * @param pc
   *          ignored
   */
  @Override
  public void reset(final ParseContext pc) throws IOException {}

  /**
   * Remembers the parse context and registers this field with the current
   * owner.
   *
   * @param pc
   *          the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException
   *           reading error
   */
  @Override
  public final void register(final ParseContext pc) throws IOException {
    state = pc;
    // The key is the current frame's transform rather than this field's owner.
    pc.currentOwner.visitRangeRecord(pc.frames[pc.depth].elementIndex, this);
  } // method register

  /**
   * Remembers the parse context and unregisters the current frame from the
   * current owner.
   *
   * @param pc
   *          the parse context (tree/hierarchy) to use in this reader
   *
   * @throws java.io.IOException
   *           reading error
   */
  @Override
  public final void unregister(final ParseContext pc) throws IOException {
    state = pc;
    // Unregisters using the current frame's transform.
    pc.currentOwner.endRangeRecord(pc.frames[pc.depth].elementIndex);
  } // method unregister

  /**
   * This field has no nested frames.
   *
   * @param pc
   *          ignored
   * @return always 0
   *
   * @throws java.io.IOException
   *           reading error
   */
  @Override
  public final int process(final ParseContext pc) throws IOException {
    // No child frames belong to this field, so the frame ends here.
    return 0;
  } // method process
} // class RangeRecord
