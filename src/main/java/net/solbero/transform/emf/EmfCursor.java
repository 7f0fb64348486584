package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

/**
 * Walks an EMF stream as a stack of frames. Several cursors can share one stream; the transform
 * tracks which cursor owns the current stream position.
 */
public final class EmfCursor implements Cloneable, DataSink
  {
  public final EmfTransform transform;

  /*
  * Each frame represents a record header, object or struct.
  */
  public EmfSlot[] frames = new EmfSlot[1024];
  /**
   * Index of the active frame. frames[depth+1] must always exist because handlers write child data
   * into it during read.
   */
  public int depth;

  /**
  * A simple counter used to check the thread for interrupts.
  */
  int counter = 0;

  /**
  * The current SAX-style sink during the visit phase.
  */
  RecordTransform currentSink;

  /**
  * The default sink used until one is set.
  */
  private static final RecordTransform nullSink = new RecordTransform(null);

  /**
  * Attributes.
  */
  private AttachList attributes = new AttachList();

  /**
  * A saved stream position for switching between cursors.
  */
  private long savedPosition;

  /**
  * Construct.
  */

  public EmfCursor(EmfTransform transform, RandomAccessReader stream, long position, EmfElement handler, int kind) throws IOException {

    this.transform = transform;

    // If there is an existing cursor then save the position of that cursor

    if (transform.cursor != null)
      transform.cursor.savePosition();

    // Make this cursor the current cursor

    transform.cursor = this;

    // Set the default (empty) sink

    currentSink = nullSink;

    // Initialize the first frames

    frames[0] = new EmfSlot();
    // Frame 1 is created up front because the top handler's read may store a child start in
    // frames[depth+1].
    frames[1] = new EmfSlot();

    // Set the depth to zero

    depth = 0;

    // Initialize the top frame

    frames[0].stream = stream;
    frames[0].offset = position;
    frames[0].handler = handler;
    // A size and count of -1 mark the top frame as not bounded by an enclosing record.
    frames[0].size = -1;
    frames[0].count = -1;
    frames[0].charMap = CharMaps.CODEPAGE_1252;
    frames[0].kind = kind;

    // Move the cursor to the top

    stream.setPosition(position);

    // Initialize the top handler

    frames[0].handler.read(this);
    
    // Read and skip run in the constructor, so the top frame is consumed before parse is first
    // called.
    frames[0].handler.skip(this);
    }

  /**
  * Clone the cursor.
  *
  * @return Object
  */

  @Override
  public Object clone()
    {
    try
      {
      // Clone the default stuff, cursor depth, etc.

      EmfCursor copy = (EmfCursor) super.clone();

      // Clone the slots

      copy.frames = new EmfSlot[frames.length];

      // Copies up to depth+1 because the next frame holds child data already read; deeper slots
      // stay null in the copy.
      for (int iFrame = 0; iFrame <= depth+1; iFrame++)
        copy.frames[iFrame] = (EmfSlot) frames[iFrame].clone();

      // Create empty attribute list

      copy.attributes = new AttachList();

      // Return the cursor

      copy.savedPosition = copy.frames[copy.depth].offset;
      // The copy resumes from the current frame's offset and clears its done flag, so it re-walks
      // that frame independently of the original.
      copy.frames[copy.depth].done = false;

      return copy;
      }
    catch (CloneNotSupportedException e)
      {
      // Cannot happen, since the class implements Cloneable.
      throw new Error("Clone failed!");
      }
    }

  /**
  * Set the sink that receives the parse events.
  *
  * @param sink RecordTransform
  */

  public void setSink(RecordTransform sink)
    {
    currentSink = sink;
    }

  /**
  * Convert the current position in the logical document to a string.
  *
  * @return String
  */

  @Override
  public String toString()
    {
    // Produces a path such as Emf[0x0].emfHeader[0x0], used as the message of read errors.
    StringBuffer result = new StringBuffer();
    
    result.append('\t');

    for (int i = 0; i <= depth; i++)
      {
      result.append(EmfTransform.RECORD_NAMES[frames[i].kind]);
      result.append('[');
      result.append("0x" + Long.toHexString(frames[i].offset));
      result.append(']');

      if (i != depth)
        result.append('.');
      }

    return result.toString();
      
    }

  /**
  * Parse data and record any events.
  *
  * @throws IOException
  */

  public final void parse(boolean details) throws IOException
    {
    // Synchronize to me!

    syncPosition();

    // Visit first

    if (details)
      {
      // Only the outermost call reports the current frame; recursive calls pass false because the
      // loop below has already visited the child.
      frames[depth].handler.visit(this);
      // A sink may move to another cursor during visit, so ownership of the stream is taken back
      // afterwards.
      syncPosition();
      }

    // Move down

    depth = depth + 1;

    // Keeps the invariant that the slot after the active one exists before any child handler
    // reads.
    if (frames[depth+1] == null)
      frames[depth+1] = new EmfSlot();

    frames[depth].stream = frames[depth-1].stream;
    frames[depth].size = frames[depth-1].size;
    frames[depth].count = -1;
    frames[depth].charMap = CharMaps.CODEPAGE_1252;

    // Object

    frames[depth].state = 1;

    // The parent's step sets the child handler and returns a non-zero kind while children remain;
    // 0 ends the list.
    while (frames[depth-1].handler.step(this) != 0)
      {
      // Read

      frames[depth].handler.read(this);

      // Visit

      frames[depth].handler.visit(this);

      // Skip

      frames[depth].handler.skip(this);

      // Resynchronises before recursing, since visiting may have switched the active cursor.
      syncPosition();

      // Parse

      parse(false);

      // Emit

      frames[depth].handler.emit(this);

      // Resynchronises after the subtree so the next step reads from this cursor's position.
      syncPosition();

      // Check for interrupt during parse

      if (counter++ % 100 == 0 && Thread.interrupted())
        throw new TransformInterruptedException("The transform EmfTransform was interrupted");
      }

    // Move up

    depth = depth - 1;

    // We're done

    frames[depth].done = true;

    // Mirrors the visit above, so the outermost frame gets a closing event only when details were
    // requested.
    if (details)
      frames[depth].handler.emit(this);
    }

  /**
  * Save the current position of the current stream.
  *
  * @throws IOException
  */

  public final void savePosition() throws IOException
    {
    // Called while this cursor is about to lose ownership of the shared stream.
    savedPosition = frames[depth].stream.getPosition();
    }

  /**
  * Restore the current position of the current stream.
  *
  * @throws IOException
  */

  public final void restorePosition() throws IOException
    {
    frames[depth].stream.setPosition(savedPosition);
    }

  /**
  * If our cursor does not own the stream, save the position of the other cursor
  * and restore the position of this cursor.
  *
  * @throws IOException
  */

  public final void syncPosition() throws IOException
    {
    // Switching owners saves the previous owner's position before restoring this cursor's own.
    if (transform.cursor != this)
      {
      if (transform.cursor != null)
        transform.cursor.savePosition();

      transform.cursor = this;

      restorePosition();
      }
    }

  /**
  * Begin a new record.
  *
  * @param kind int
  * @throws IOException
  * @return int
  */

  public final int beginRecord(int kind, EmfElement handler) throws IOException
    {
    // Resets per-record state and records the current stream position as the record offset, which
    // step later uses to seek past the record.
    frames[depth].count = -1;
    frames[depth].charMap = CharMaps.CODEPAGE_1252;
    frames[depth].offset = frames[depth].stream.getPosition();
    frames[depth].handler = handler;
    frames[depth].kind = kind;

    // Returns kind so step can hand it straight back to parse; kind must be non-zero to continue
    // the loop.
    return kind;
    }

}
