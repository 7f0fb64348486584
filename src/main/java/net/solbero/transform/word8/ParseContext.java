/*
 * Drives a depth-first walk over nested records read from random-access streams, keeping one
 * ParseFrame per nesting level and using depth to index the current one. A parent record's process
 * call chooses its next child by calling beginFrame or a sibling method, which fills the child's
 * frame and returns its element index, or it returns 0 when there are no more children. advance
 * and alternate step one child at a time, while repeat and invoke walk a whole subtree and notify
 * currentOwner through each record's register and unregister. Contexts of one transform share
 * streams, so advance, alternate, endFrame, repeat and invoke first call claimOwner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

public final class ParseContext
implements Cloneable, DataSink {

  public final Word8Transform transform;
  /**
   * Caps nesting at 1024 levels. Slot depth+1 is allocated ahead, and clone relies on it when it
   * copies up to depth+1.
   */
  public ParseFrame[] frames = new ParseFrame[1024];
  public int depth;
  /**
   * Shared by all nested repeat calls. The interrupt check runs when the counter reads 0, 100, 200
   * and so on: on the first child, then on every hundredth.
   */
  int checkCounter = 0;

  NoOpTransformVisitor currentOwner;

  /**
   * A single visitor for all contexts, used while nothing should be notified, such as during the
   * skip in alternate.
   */
  private final static NoOpTransformVisitor detachedOwner =
      new NoOpTransformVisitor (null);
  private StreamRef scratch = new StreamRef();
  private long savedPosition;

  public ParseContext (Word8Transform transform,
      RandomAccessReader stream,
      long offset,
      Word8Record root,
      int elementIndex) throws IOException {

    this.transform = transform;

    // claim stream.
    if (transform.sink != null) {
      transform.sink.savePosition();
    }
    transform.sink = this;
    this.currentOwner = detachedOwner;

    this.frames[0] = new ParseFrame();
    this.frames[1] = new ParseFrame();

    this.depth = 0;
    this.frames[0].stream = stream;
    this.frames[0].position = offset;
    this.frames[0].record = root;
    this.frames[0].ownerId = -1;
    this.frames[0].codedValue = -1;
    this.frames[0].charMap = CharMaps.CODEPAGE_1252;
    this.frames[0].elementIndex = elementIndex;

    stream.setPosition (this.frames[0].position);
    this.frames[0].record.read (this);
    this.frames[0].record.reset (this);
  }

  @Override
  public Object clone() {
    try {
      ParseContext clone = (ParseContext) super.clone();
      clone.frames = new ParseFrame[this.frames.length];
      for (int i = 0; i <= this.depth+1; ++i) {
        clone.frames[i] = (ParseFrame) this.frames[i].clone();
      }
      clone.scratch = new StreamRef();
      // When the clone first claims the stream, claimOwner seeks to the start position of the
      // current frame.
      clone.savedPosition = clone.frames[clone.depth].position;

      clone.frames[clone.depth].exhausted = false;

      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error ("Clone failed!");
    }
  }

  public void setCurrentOwner (NoOpTransformVisitor owner) {
    this.currentOwner = owner;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append ('\t');

    // Example: a root at 0 with a child at 0x1c prints a tab, then name[0x0].name[0x1c], with one
    // entry per frame up to depth.
    for (int i = 0; i <= this.depth; ++i) {
      buf.append (
          Word8Transform.elementNames[this.frames[i].elementIndex]);
      buf.append ("[0x");
      buf.append (Long.toHexString (this.frames[i].position));
      buf.append (']');
      if (i != depth) {
        buf.append ('.');
      }
    }
    return buf.toString();
  }

  // RULES:
  // advance moves the current frame position to the current frame's child.
  // alternate moves the current parent's position to the child.
  // alternate also exhausts the current frame.
  // exhausted frames read here.
  // non-exhausted frames don't.

  public final int advance() throws IOException {
    this.claimOwner();
    // A parent whose children were all consumed is re-read from its start, so its stream position
    // and fields match a fresh read before a new child is chosen.
    if (this.frames[this.depth].exhausted) {
      this.frames[this.depth].stream.setPosition (
          this.frames[this.depth].position);
      this.frames[this.depth].record.read (this);
      this.frames[this.depth].exhausted = false;
    }

    // process runs with depth already on the child slot, so the parent's beginFrame call fills
    // that slot. On 0, depth stays there and the parent is marked exhausted.
    this.depth++;
    if (this.frames[this.depth + 1] == null) {
      this.frames[this.depth + 1] = new ParseFrame();
    }

    // inherit some frame values.
    this.frames[this.depth].stream = this.frames[this.depth-1].stream;
    this.frames[this.depth].ownerId = this.frames[this.depth-1].ownerId;
    this.frames[this.depth].codedValue = -1;
    this.frames[this.depth].charMap = CharMaps.CODEPAGE_1252;

    this.frames[this.depth].state = 1;

    int choice = this.frames[this.depth-1].record.process (this);
    if (choice != 0) {
      this.frames[this.depth].record.read (this);
      this.frames[this.depth].record.reset (this);
    } else {
      this.frames[this.depth-1].exhausted = true;
    }
    return choice;
  }

  public final int alternate() throws IOException {
    this.claimOwner();
    // An unfinished sibling is consumed by walking its whole subtree under the no-op owner. This
    // leaves the stream past that sibling before the parent picks the next child.
    if (!this.frames[this.depth].exhausted) {
      // skip the current element without notifying the owner.
      NoOpTransformVisitor owner = this.currentOwner;
      this.currentOwner = detachedOwner;
      this.repeat (false);
      this.currentOwner = owner;
    }

    int choice = this.frames[this.depth-1].record.process (this);
    if (choice != 0) {
      this.frames[this.depth].record.read (this);
      this.frames[this.depth].record.reset (this);
    } else {
      this.frames[this.depth-1].exhausted = true;
    }

    return choice;
  }

  /** Advances, then alternates until the given choice or the end (0) is reached. */
  public final int advanceUntil (int choice) throws IOException {
    int c = this.advance();
    while (c != choice  &&  c != 0) {
      c = this.alternate();
    }
    return c;
  }

  public final void endFrame() throws IOException {
    this.claimOwner();
    this.frames[this.depth].record.register (this);
    // Reclaims the stream after register because the owner's callback may have driven another
    // context on it.
    this.claimOwner();
  }

  public final void repeat (boolean finalRepeat) throws IOException {
    this.claimOwner();
    if (finalRepeat) {
      this.frames[this.depth].record.register (this);
      this.claimOwner();
    }

    this.depth++;
    if (this.frames[this.depth+1] == null) {
      this.frames[this.depth+1] = new ParseFrame();
    }

    // inherit some frame values.
    this.frames[this.depth].stream = this.frames[this.depth-1].stream;
    this.frames[this.depth].ownerId = this.frames[this.depth-1].ownerId;
    this.frames[this.depth].codedValue = -1;
    this.frames[this.depth].charMap = CharMaps.CODEPAGE_1252;
    this.frames[this.depth].state = 1;
    // Each child is read, registered, reset, walked recursively and then unregistered, so the
    // owner sees begin and end calls nested in the same way as the data.
    while (this.frames[this.depth-1].record.process (this) != 0) {
      this.frames[this.depth].record.read (this);
      this.frames[this.depth].record.register (this);
      this.frames[this.depth].record.reset (this);
      this.claimOwner();
      this.repeat (false);
      this.frames[this.depth].record.unregister (this);
      this.claimOwner();
      if ((this.checkCounter++ % 100) == 0
          && Thread.interrupted()) {
        throw new TransformInterruptedException (
            "The transform Word8Transform was interrupted");
      }
    }
    // Steps back out of the child slot. The parent's process has returned 0, so the parent is
    // consumed.
    this.depth--;
    this.frames[this.depth].exhausted = true;
    // The parent was exhausted by the END notification.

    if (finalRepeat) {
      this.frames[this.depth].record.unregister (this);
    }
  }

  public final void invoke (StreamRef destination) throws IOException {
    this.claimOwner();
    // Remembers where the caller's stream stood so it can be restored after the jump into the
    // destination stream.
    long offset = this.frames[this.depth].stream.getPosition();
    destination.stream.setPosition (destination.position);

    this.depth++;
    if (this.frames[this.depth+1] == null) {
      this.frames[this.depth+1] = new ParseFrame();
    }

    this.frames[this.depth].stream = destination.stream;
    this.frames[this.depth].ownerId = 0;
    this.frames[this.depth].record = destination.transform;
    this.frames[this.depth].position = destination.position;
    this.frames[this.depth].codedValue = -1;
    this.frames[this.depth].charMap = CharMaps.CODEPAGE_1252;
    this.frames[this.depth].elementIndex = destination.index;
    this.frames[this.depth].exhausted = false;

    this.frames[this.depth].record.read (this);
    this.frames[this.depth].record.reset (this);
    // Walks the whole target subtree with notifications, including register and unregister of the
    // target record itself.
    this.repeat (true);

    this.depth--;
    this.frames[this.depth].stream.setPosition (offset);
  }

  /** Methods for claiming streams */
  public final void savePosition() throws IOException {
    this.savedPosition = this.frames[this.depth].stream.getPosition();
  }

  public final void restorePosition() throws IOException {
    this.frames[this.depth].stream.setPosition (
        this.savedPosition);
  }

  /**
   * Only the context recorded in transform.sink may move the shared stream. Taking over saves the
   * previous holder's position and seeks back to this context's saved position.
   */
  public final void claimOwner() throws IOException {
    if (this.transform.sink != this) {
      if (this.transform.sink != null) {
        this.transform.sink.savePosition();
      }
      this.transform.sink = this;
      this.restorePosition();
    }
  }

  // Methods called by Records. ====================

  public final int beginFrame (int elementIndex, Word8Record record)
      throws IOException {

    // Called from a parent's process while depth points at the child slot, so the child starts
    // where the stream now stands. The returned index becomes process's result, which means an
    // index of 0 would read as the end of children.
    this.frames[this.depth].codedValue = -1;
    this.frames[this.depth].charMap = CharMaps.CODEPAGE_1252;
    this.frames[this.depth].position =
        this.frames[this.depth].stream.getPosition();
    this.frames[this.depth].record = record;
    this.frames[this.depth].elementIndex = elementIndex;
    return elementIndex;
  }

  public final int beginCodedFrame (
      int elementIndex, Word8Record record, int codedValue)
      throws IOException {

    // The coded value is passed down to the child. LongArrayField, for example, reads it as a byte
    // count and divides it by four.
    this.frames[this.depth].codedValue = codedValue;
    this.frames[this.depth].charMap = CharMaps.CODEPAGE_1252;
    this.frames[this.depth].position =
        this.frames[this.depth].stream.getPosition();
    this.frames[this.depth].record = record;
    this.frames[this.depth].elementIndex = elementIndex;
    return elementIndex;
  }

  public final int beginFrameWithCharMap (int elementIndex, Word8Record record,
      int codedValue, CharMaps charMap) throws IOException {

    this.frames[this.depth].codedValue = codedValue;
    this.frames[this.depth].charMap = charMap;
    this.frames[this.depth].position =
        this.frames[this.depth].stream.getPosition();
    this.frames[this.depth].record = record;
    this.frames[this.depth].elementIndex = elementIndex;
    return elementIndex;
  }
}
