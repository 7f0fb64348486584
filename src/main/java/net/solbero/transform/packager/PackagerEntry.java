package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * Header of a packager stream: size, flags, label, file name and a trailing unsigned short.
 */
public final class PackagerEntry implements Cloneable, Element2 {

  /**
   * The creating transform
   */
  final PackagerTransform transform;
  /**
   * Unsigned 32-bit size field
   */
  public long dataSize;
  /**
   * Unsigned 16-bit flags field
   */
  public int flags;
  /**
   * Label as <code>EncodedString</code>
   */
  public EncodedString label;
  /**
   * fileName as <code>EncodedString</code>
   */
  public EncodedString fileName;
  /**
   * Unsigned 16-bit value following the file name
   */
  public int trailer;

  /**
   * The cursor that last emitted this entry
   */
  public PackagerCursor context;
  /**
   * The stream positioned at the start of this node
   */
  public RandomAccessReader stream;
  /**
   * Stream position at the start of this node
   */
  public long startPosition;

  /**
   * Internal struct
   */
  public PackagerEntry(PackagerTransform trans) {
    // Stores the creating transform; it is final, so it cannot change after construction.
    transform = trans;
  }
  /**
   * For cloning...
   */
  public PackagerEntry() {
    // Used only as a target for cloning, so transform stays null and nothing here may rely on it.
    transform = null;
  }

  /**
   * Evaluate the node and populate all values.
   */
  @Override
  public final void read(final PackagerCursor c) throws IOException {
    try {
      // Reads from the stream of the current frame, and the fields below are consumed in order
      // from its current position.
      stream = c.frames[c.depth].reader;
      // Records where the header starts before any field is read, so the entry can be located
      // again later.
      startPosition = stream.getPosition();

      {
        dataSize = stream.getUnsignedInt();
      }

      {
        flags = stream.getUnsignedShort();
      }

      {
        // The label is taken at the current position with a width argument of 1 and code page
        // 1252; the file name that follows starts wherever this string leaves the stream.
        this.label = new EncodedString(stream, stream.getPosition(), 1, CharMaps.CODEPAGE_1252);
      }

      {
        this.fileName = new EncodedString(stream, stream.getPosition(), 1, CharMaps.CODEPAGE_1252);
      }

      {
        // The trailer is read only after both strings have been consumed, so it depends on the
        // strings advancing the stream past their own bytes.
        trailer = stream.getUnsignedShort();
      }

    } catch (IOException e) {
      // Wraps the I/O failure together with the cursor's description, so the error reports where
      // in the walk it happened.
      throw new TransformException(c.toString(), e);
    }
  }


  // C L O N E   M E
  @Override
  public final Object clone() {
    try {
      PackagerEntry copy = (PackagerEntry) super.clone();
      // The copy drops its cursor, so a clone is not tied to the walk that emitted the original.
      copy.context = null;
      return copy;
  } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  /**
   * Post-parse hook.
   */
  @Override
  public void finish(final PackagerCursor t) throws IOException {

  }


  /**
   * Visitor emit
   */
  @Override
  public final void emit(PackagerCursor context) throws IOException {
    // Remembers the emitting cursor before calling the sink, so the sink can reach it through this
    // entry.
    this.context = context;
    context.sink.setEntry(context.frames[context.depth].elementIndex, this);
  }
  /**
   * Visitor emitStart
   */
  @Override
  public final void emitStart(PackagerCursor context) throws IOException {
    this.context = context;
    context.sink.visitEmpty(context.frames[context.depth].elementIndex);
  }

  /**
   * Runs the frame's state machine and returns the cursor's control value.
   */
  @Override
  public final int getSize(PackagerCursor c) throws IOException {
    PackagerFrame frame = c.frames[c.depth];
    // Clears the pending flag on each call, before the state loop runs.
    frame.done = false;
    int ret = -1;
    // A negative value means "keep stepping", so states 1 and 2 loop until a terminal state is
    // reached.
    while (ret < 0) {
      switch (frame.state) {
        case 0:
          ret = 0;
          break;
        case 1:
        case 2:
          frame.state = nextState(c);
          break;
        case 3:
          frame.state = 0;
          // State resets to 0 before the nested frame starts, so when control returns the frame
          // ends instead of re-entering.
          ret = c.beginFrame(2, c.transform.sizedBlockHandler);
          break;
        case 4:
          frame.state = 0;
          ret = c.beginFrame(3, c.transform.codePageHandler);
          break;
        default:
          // Any unknown state falls back to 0, so the next pass ends the loop with 0.
          c.frames[c.depth].state = 0;
      }
    }
    return ret;
  }

  // peeks the next unsigned short without consuming it and picks the following state
  private int nextState(PackagerCursor c) throws IOException {
    int length = 0;
    int type = 0;

    long position = c.frames[c.depth].reader.getPosition();
    // Seeks with an offset of 0, so the peek reads from the current position.
    c.frames[c.depth].reader.setPosition(position + 0);
    length = c.frames[c.depth].reader.getUnsignedShort();
    // Restores the saved position, so the peeked short is still there for the next reader.
    c.frames[c.depth].reader.setPosition(position);

    switch (length) {
      case 1:
        // A peeked value of 1 selects the linked frame (state 4), 3 selects the embedded frame
        // (state 3), and any other value ends the frame.
        return 4;
      case 3:
        return 3;
    }
    return 0;
  }

}
