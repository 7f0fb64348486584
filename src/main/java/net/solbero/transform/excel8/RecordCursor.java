/*
 * Walks a tree of records in a random-access stream, keeping one TransformState per nesting level
 * in frames, with depth indexing the current one. Each frame's RecordHandler parses its record in
 * read and names the next child through handle: the child frame is set up by beginRecord, and 0
 * means no more children. It reports itself to the Excel8BaseTransform handler in enter and exit.
 * advance and moveToParent step one level at a time, while readChildren and readReference walk
 * whole subtrees. Several cursors of one transform take turns through activate.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

public final class RecordCursor implements Cloneable, DataSink
{
  public final Excel8Transform transform;

  /**
   * Frames are created lazily. Each level also needs the slot above it, because read writes the
   * child's length there, so nesting is bounded by the array size.
   */
  public TransformState[] frames = new TransformState[1024];

  public int depth;

  /**
   * Counts readChildren loop iterations across all levels for the interrupt check.
   */
  int counter = 0;

  Excel8BaseTransform handler;

  /**
   * Shared by every cursor until setHandler installs another handler.
   */
  private static final Excel8BaseTransform defaultHandler = new Excel8BaseTransform(
      null);

  private ParseFrame reference = new ParseFrame();

  /**
   * Stream position of the current frame, saved when another cursor takes over and restored by
   * activate.
   */
  private long savedPosition;

  public RecordCursor(Excel8Transform xform, RandomAccessReader stream, long startPos,
                      RecordHandler handler, int tokenIdentifier)
    throws IOException
  {
    this.transform = xform;
    // The cursor that was active keeps its position so it can resume when it activates again.
    if (xform.activeCursor != null) xform.activeCursor.markPosition();
    xform.activeCursor = this;
    this.handler = defaultHandler;
    // Frame 1 must exist before the root is read, since read stores the child's length in
    // frames[depth + 1].
    this.frames [0] = new TransformState();
    this.frames [1] = new TransformState();
    this.depth = 0;
    this.frames [0].stream = stream;
    this.frames [0].position = startPos;
    this.frames [0].handler = handler;
    this.frames [0].pending = -1;
    this.frames [0].cursor = -1;
    this.frames [0].charMap = CharMaps.CODEPAGE_1252;
    this.frames [0].count = tokenIdentifier;

    stream.setPosition(startPos);
    this.frames [0].handler.read(this);
    this.frames [0].handler.finish(this);
  }

  @Override
  public Object clone()
  {
    try {
      RecordCursor e = (RecordCursor) super.clone();

      e.frames = new TransformState[this.frames.length];

      // Copies up to depth + 1 because that slot also holds live data; deeper slots are rebuilt on
      // demand.
      for (int i = 0; i <= depth + 1; i++ ) {
        e.frames [i] = (TransformState) this.frames [i].clone();
      }
      e.reference = new ParseFrame();
      // The clone resumes from the current frame's start, and setting done makes it re-read that
      // frame.
      e.savedPosition = e.frames [e.depth].position;
      e.frames [e.depth].done = true;

      return e;
    } catch (CloneNotSupportedException e) {
      throw new Error("Clone failed!");
    }
  }

  public void setHandler(Excel8BaseTransform handler)
  {
    this.handler = handler;
  }

  @Override
  public String toString()
  {
    StringBuffer b = new StringBuffer();
    b.append('\t');

    for (int i = 0; i <= depth; i++ ) {
      // Each level appears as its element name, looked up by the frame's count, followed by its
      // start offset in hex such as [0x1c], with levels joined by dots; handlers put this path
      // into TransformException messages.
      b.append(Excel8Transform.elementNames[this.frames [i].count]);
      b.append("[0x");
      b.append(Long.toHexString(this.frames [i].position));
      b.append(']');

      if (i != depth) {
        b.append('.');
      }
    }

    return b.toString();
  }

  public final int advance()
    throws IOException
  {
    int subTag;

    activate();

    // A done frame's stream has moved past its end, so the frame is re-read from its start before
    // handle is asked for a child.
    if (frames [depth].done) {
      frames [depth].stream.setPosition(frames [depth].position);
      frames [depth].handler.read(this);
      frames [depth].done = false;
    }

    // The child frame inherits the stream and pending value and starts in state 1, which handlers
    // such as OptionalRecord treat as the first request.
    depth++ ;

    if (frames [depth + 1] == null) {
      frames [depth + 1] = new TransformState();
    }
    frames [depth].stream = frames [depth - 1].stream;
    frames [depth].pending = frames [depth - 1].pending;
    frames [depth].cursor = -1;
    frames [depth].charMap = CharMaps.CODEPAGE_1252;
    frames [depth].state = 1;
    subTag = frames [depth - 1].handler.handle(this);

    // A nonzero tag means the parent's handle called beginRecord, so the child frame already has
    // its handler and position. On 0 the parent is marked done, and depth still stays one level
    // down.
    if (subTag != 0) {
      frames [depth].handler.read(this);
      frames [depth].handler.finish(this);
    } else {
      frames [depth - 1].done = true;
    }

    return subTag;
  }

  public final void moveToParent()
    throws IOException
  {
    activate();

    if (depth != 0) {
      depth-- ;

      // Re-reading a frame that is not done seeks its stream to the record start and parses the
      // record again, leaving the stream just after its fields and the handler's fields describing
      // this frame.
      if (!frames [depth].done) {
        frames [depth].stream.setPosition(frames [depth].position);
        frames [depth].handler.read(this);
      }
    } else {
      throw new TransformException("Cannot move to parent element, already at root!");
    }
  }

  public final void bindCurrent()
    throws IOException
  {
    activate();
    // enter calls into the transform's handler, which may activate another cursor; activating
    // again restores this cursor's stream position.
    frames [depth].handler.enter(this);
    activate();
  }

  public final void unbindCurrent()
    throws IOException
  {
    activate();
    frames [depth].handler.exit(this);
    activate();
  }

  public final void readChildren(boolean bind)
    throws IOException
  {
    int subTag;

    activate();

    if (bind) {
      frames [depth].handler.enter(this);
      activate();
    }
    depth++ ;

    if (frames [depth + 1] == null) {
      frames [depth + 1] = new TransformState();
    }
    frames [depth].stream = frames [depth - 1].stream;
    frames [depth].pending = frames [depth - 1].pending;
    frames [depth].cursor = -1;
    frames [depth].charMap = CharMaps.CODEPAGE_1252;
    frames [depth].state = 1;

    // Each child is read before enter so the callback sees parsed fields. Its own children are
    // then walked recursively without binding it a second time, and only then is it exited.
    while ((subTag = frames [depth - 1].handler.handle(this)) != 0) {
      frames [depth].handler.read(this);
      frames [depth].handler.enter(this);
      frames [depth].handler.finish(this);
      activate();
      readChildren(false);
      frames [depth].handler.exit(this);
      activate();

      // Check for thread interruption every 100 records
      if ((counter++ % 100) == 0) {

        // counter starts at 0, so the first iteration and every hundredth one after it check;
        // Thread.interrupted also clears the thread's flag.
        if (Thread.interrupted()) {
          throw new TransformInterruptedException(
              "The transform Excel8Transform"
                + ((subTag == 0) ? "" : (" was interrupted")));
        }
      }
    }
    depth-- ;
    // Marking the frame done makes a later advance re-read it before use, since walking the
    // children moved its stream.
    frames [depth].done = true;

    if (bind) {
      frames [depth].handler.exit(this);
    }
  }

  public final void readReference(ParseFrame ref)
    throws IOException
  {
    activate();

    // The current frame's stream position is saved because the referenced record may share that
    // stream.
    long savePos = frames [depth].stream.getPosition();

    ref.stream.setPosition(ref.position);
    depth++ ;

    if (frames [depth + 1] == null) {
      frames [depth + 1] = new TransformState();
    }
    frames [depth].stream = ref.stream;
    // Unlike advance, the pushed frame takes everything from ref, including ref.depth as its
    // token, and pending starts at 0.
    frames [depth].pending = 0;
    frames [depth].cursor = -1;
    frames [depth].charMap = CharMaps.CODEPAGE_1252;
    frames [depth].handler = ref.handler;
    frames [depth].position = ref.position;
    frames [depth].count = ref.depth;
    frames [depth].done = false;
    frames [depth].handler.read(this);
    frames [depth].handler.finish(this);
    readChildren(true);
    depth-- ;
    frames [depth].stream.setPosition(savePos);
  }

  public final void markPosition()
    throws IOException
  {
    savedPosition = frames [depth].stream.getPosition();
  }

  public final void restorePosition()
    throws IOException
  {
    frames [depth].stream.setPosition(savedPosition);
  }

  public final void activate()
    throws IOException
  {

    // An already active cursor returns at once; only a switch between cursors saves and restores
    // positions.
    if (transform.activeCursor != this) {
      if (transform.activeCursor != null) transform.activeCursor.markPosition();
      transform.activeCursor = this;
      restorePosition();
    }
  }

  public final int beginRecord(int tokenIdentifier,
                               RecordHandler currentRecordHandler)
    throws IOException
  {

    frames [depth].cursor = -1;

    frames [depth].charMap = CharMaps.CODEPAGE_1252;
    // Called from a parent's handle at child depth. The child frame starts at the current stream
    // position, and the returned token is the nonzero tag that advance and readChildren expect.
    frames [depth].position = frames [depth].stream.getPosition();
    frames [depth].handler = currentRecordHandler;
    frames [depth].count = tokenIdentifier;

    return tokenIdentifier;

  }

  public final int beginRecordWithLimit(int tokenIdentifier,
                                        RecordHandler currentRecordHandler,
                                        int limit)
    throws IOException
  {

    // Same as beginRecord, except that limit goes into cursor where beginRecord stores -1.
    frames [depth].cursor = limit;

    frames [depth].charMap = CharMaps.CODEPAGE_1252;
    frames [depth].position = frames [depth].stream.getPosition();
    frames [depth].handler = currentRecordHandler;
    frames [depth].count = tokenIdentifier;

    return tokenIdentifier;

  }
}
