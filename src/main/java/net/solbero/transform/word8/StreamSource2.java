package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Opens the WordDocument and Data streams of the parent storage and makes
 * them available to the parse frames.
 */
public final class StreamSource2 implements Cloneable, DataWriter, Word8Record {
  //~ Instance fields --------------------------------------------------------

  /** The transform that "owns" this field. */
  final Word8Transform transform;

  /** The WordDocument stream opened by <code>read</code>. */
  public RandomAccessReader wordStream;

  /** The Data stream opened by <code>read</code>. */
  public RandomAccessReader dataStream;

  /** The parse context this field was last registered or unregistered with. */
  public ParseContext state;

  /** Stream of the current frame when this field was read. */
  public RandomAccessReader stream;

  /** Stream position at which this field starts. */
  public long position;

  //~ Constructors -----------------------------------------------------------

  /**
   * Creates a field owned by the given transform.
   *
   * @param t the transform using this instance
   */
  public StreamSource2(Word8Transform t) {
    this.transform = t;
  }

  /** Creates a field without an owning transform. */
  public StreamSource2() {
    this.transform = null;
  } //public StreamSource2

  //~ Methods ----------------------------------------------------------------

  public final RandomAccessReader getWordStream(final ParseContext pc, int depth)
    throws IOException {
    // Only read sets this flag, and only for the frame it ran in; asking any other depth before
    // then throws.
    if (!pc.frames[depth].wordStreamReady) {
      throw new TransformException(
                                   "Access to uninitialized bf:variable named wordstream.");
    }

    return pc.frames[depth].wordStream;
  } //end method getWordStream

  public final RandomAccessReader getDataStream(final ParseContext pc, int depth)
    throws IOException {
    if (!pc.frames[depth].dataStreamReady) {
      throw new TransformException(
                                   "Access to uninitialized bf:variable named datastream.");
    }

    return pc.frames[depth].dataStream;
  } //end method getDataStream

  /**
   * Opens the streams and stores them in the current and next frames.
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
      // Both streams come from the transform's parent storage, not from the current frame's
      // stream.
      this.wordStream = pc.transform
        .getParentStorage().openStream(
                                       new String[] { "WordDocument" });
      // Handed to the frame one level down before the Data stream is opened, so that frame has it
      // even if opening Data fails.
      pc.frames[pc.depth + 1].wordDocument = this.wordStream;
      this.dataStream = pc.transform
        .getParentStorage().openStream(
                                       new String[] { "Data" });

      // The ready flags are set only after both opens succeed; a failed open leaves both getters
      // throwing.
      pc.frames[pc.depth].wordStream = this.wordStream;
      pc.frames[pc.depth].wordStreamReady = true;
      pc.frames[pc.depth].dataStream = this.dataStream;
      pc.frames[pc.depth].dataStreamReady = true;
    } catch (IOException ioe) {
      throw new TransformException(pc.toString(), ioe);
    } //catch
  } //method read

  @Override
  public final void writeData() throws IOException {
    // No bytes belong to this field, so writing only restores the position.
    this.stream.setPosition(this.position);
  }

  /**
   * Copies this field; the copy is not bound to a parse context.
   *
   * @return copy of object
   */
  @Override
  public final Object clone() {
    try {
      StreamSource2 copy = (StreamSource2) super.clone();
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
    pc.currentOwner.visitStreamSource2(pc.frames[pc.depth].elementIndex, this);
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
    pc.currentOwner.endStreamSource2(pc.frames[pc.depth].elementIndex);
  } //method unregister

  /**
   * Switches the frame to the WordDocument stream, begins the frame matching
   * the data found there and then restores the original stream.
   *
   * @param pc the parse context (tree/hierarchy) to use
   * @return the result of the begun frame, or 0 when done
   *
   * @throws java.io.IOException reading error
   */
  @Override
  public final int process(final ParseContext pc) throws IOException {
    // A negative result keeps the state machine running; the loop exits once a state produces a
    // non-negative result.
    int result = -1;
    ParseFrame frame = pc.frames[pc.depth];
    frame.finished = false;

    iter:
      while (result < 0) {
        // States: 0 done; 1 and 2 switch to WordDocument; 4 to 6 begin a child frame; 3 restores
        // the stream; anything else resets to 0.
        switch (frame.state) {
        case 0:
          result = 0;

          break iter;

        case 1:case 2:
          // Without a WordDocument stream at this depth the frame finishes without switching
          // streams.
          if (pc.frames[pc.depth].wordDocument == null) {
            frame.state = 0;
            break;
          } else {
            // Read from the WordDocument stream at the parent frame's offset
            frame.savedStream = frame.stream;
            // Saved so state 3 can put the frame back on its original stream and position.
            frame.savedPosition = frame.stream.getPosition();
            frame.stream = pc.frames[pc.depth].wordDocument;
            // Needs depth of at least 1; the parent frame's offset is used as an absolute position
            // in WordDocument.
            frame.stream.setPosition(pc.frames[pc.depth - 1].position + 0L);
            // When no probe matches, state 3 restores the stream on the next pass.
            frame.state = selectTableTarget(pc);

            break;
          }

        case 3:
          // Restore the stream saved in states 1 and 2
          frame.stream = frame.savedStream;
          frame.stream.setPosition(frame.savedPosition);
          frame.state = 0;

          break;

        case 4:
          // Set before beginning the child so that, when this frame resumes, it restores the
          // original stream.
          frame.state = 3;
          result = pc.beginFrame(2, pc.transform.shortRecord2);

          break;

        case 5:
          frame.state = 3;
          result = pc.beginFrame(2, pc.transform.fib);

          break;

        case 6:
          frame.state = 3;
          result = pc.beginFrame(2, pc.transform.fibTransform);

          break;

        default:
          // Unknown states fall back to 0, so the next pass returns 0.
          pc.frames[pc.depth].state = 0;

          break;
        } //switch
      } //while

    return result;
  } //method process

  // Picks the next state from the data at the current frame's stream position
  private int selectTableTarget(ParseContext pc) throws IOException {
    int i = 0;
    int j = 0;

    // The probes run in this order and the first match wins, so reordering them changes which
    // frame is chosen.
    if (ShortRecord2.isSignatureValid(pc.transform, pc.frames[pc.depth].stream)) {
      return 4;
    } else if (Fib.isFib(pc.transform, pc.frames[pc.depth].stream)) {
      return 5;
    } else if (FibTransform.isFibValid(pc.transform, pc.frames[pc.depth].stream)) {
      return 6;
    }

    return 3;
  }
} //class StreamSource2
