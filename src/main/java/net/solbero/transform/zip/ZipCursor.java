/*
 * Walks a nested binary structure using a stack of parse frames, one per nesting level, where each
 * frame's item handler reads its node, steps through its children and writes output. The
 * constructor sets up and reads the root frame and makes this cursor the transform's active sink.
 * Every navigation method calls activate first, so cursors sharing a transform each resume at
 * their own stream position. advance and tryAdvance move one child at a time, while descend walks
 * a whole subtree recursively.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;
import net.solbero.transform.packager.EmptyMarker;

public final class ZipCursor implements Cloneable, DataSink {
  /**
   * Fixed stack of 1024 frames. The frame at depth + 1 is created ahead of use, so depth + 1 must
   * stay below the array length.
   */
  public ParseState[] frames = new ParseState[1024];
  public int depth;
  /**
   * Shared across recursive descend calls and used only to pace interruption checks.
   */
  int counter = 0;
  public final ZipTransform transform;
  ZipEventHandler handler;
  // Handler that receives events while nodes are skipped without being reported.
  private static final ZipEventHandler NONE = new ZipEventHandler(null);
  private EmptyMarker marker = new EmptyMarker();
  /**
   * This cursor's stream position, saved while another cursor is active and restored by activate.
   */
  private long savedPosition;

  public ZipCursor(ZipTransform transform, RandomAccessReader stream, long start, ZipItemHandler block, int state)
      throws IOException {
    this.transform = transform;
    if (transform.sinkState != null)
      transform.sinkState.savePosition();
    transform.sinkState = this;
    handler = NONE;
    frames[0] = new ParseState();
    // Frame 1 must exist because the first advance or descend increments depth to 1 and fills
    // frames[1].
    frames[1] = new ParseState();
    depth = 0;
    frames[0].stream = stream;
    frames[0].dataStart = start;
    frames[0].block = block;
    frames[0].bitCount = -1;
    frames[0].byteCount = -1;
    frames[0].charMaps = CharMaps.CODEPAGE_1252;
    frames[0].state = state;
    stream.setPosition(start);
    frames[0].block.read(this);
    frames[0].block.finish(this);
  }

  @Override
  public Object clone() {
    try {
      ZipCursor copy = (ZipCursor) super.clone();
      copy.frames = new ParseState[frames.length];
      // Frames are deep-copied up to depth + 1, the pre-created child slot. Deeper slots stay null
      // and are created on demand.
      for (int i = 0; i <= depth + 1; i++)
        copy.frames[i] = (ParseState) frames[i].clone();
      copy.marker = new EmptyMarker();
      // The copy resumes from the start of its current node, which is re-read on the next advance
      // because finished is set.
      copy.savedPosition = copy.frames[copy.depth].dataStart;
      copy.frames[copy.depth].finished = true;
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Clone failed!");
    }
  }

  public void setHandler(ZipEventHandler handler) {
    this.handler = handler;
  }

  @Override
  public String toString() {
    // The result is a tab followed by one entry per level joined by dots, for example a root at
    // 0x0 with a child at 0x1a gives the root state's name with [0x0], a dot, then the child's
    // name with [0x1a].
    StringBuffer buf = new StringBuffer();
    buf.append('\t');
    for (int i = 0; i <= depth; i++) {
      buf.append(ZipTransform.ELEMENT_NAMES[frames[i].state]);
      buf.append("[0x");
      buf.append(Long.toHexString(frames[i].dataStart));
      buf.append(']');
      if (i != depth)
        buf.append('.');
    }
    return buf.toString();
  }

  public final int advance() throws IOException {
    activate();
    // A finished frame has already had its children consumed, so it is re-read from dataStart to
    // reset its handler before stepping again.
    if (frames[depth].finished) {
      frames[depth].stream.setPosition(frames[depth].dataStart);
      frames[depth].block.read(this);
      frames[depth].block.finish(this);
      frames[depth].finished = false;
    }
    depth++;
    if (frames[depth + 1] == null)
      frames[depth + 1] = new ParseState();
    frames[depth].stream = frames[depth - 1].stream;
    frames[depth].bitCount = frames[depth - 1].bitCount;
    frames[depth].byteCount = -1;
    frames[depth].charMaps = CharMaps.CODEPAGE_1252;
    frames[depth].step = 1;
    // The parent handler's step selects the next child. A return of 0 means there are no more
    // children.
    int step = frames[depth - 1].block.step(this);
    if (step != 0) {
      frames[depth].block.read(this);
      frames[depth].block.finish(this);
    } else {
      frames[depth - 1].finished = true;
    }
    return step;
  }

  public final int tryAdvance() throws IOException {
    activate();
    if (!frames[depth].finished) {
      // Skip the rest of the current node silently.
      ZipEventHandler saved = handler;
      handler = NONE;
      descend(false);
      handler = saved;
    }
    // Requires depth of at least 1, as left by advance. Depth stays the same, so this moves to the
    // next sibling.
    int step = frames[depth - 1].block.step(this);
    if (step != 0) {
      frames[depth].block.read(this);
      frames[depth].block.finish(this);
    } else {
      frames[depth - 1].finished = true;
    }
    return step;
  }

  public final void endStep() throws IOException {
    activate();
    frames[depth].block.write(this);
    activate();
  }

  public final void descend(boolean emit) throws IOException {
    activate();
    if (emit) {
      frames[depth].block.write(this);
      activate();
    }
    depth++;
    if (frames[depth + 1] == null)
      frames[depth + 1] = new ParseState();
    frames[depth].stream = frames[depth - 1].stream;
    frames[depth].bitCount = frames[depth - 1].bitCount;
    frames[depth].byteCount = -1;
    frames[depth].charMaps = CharMaps.CODEPAGE_1252;
    frames[depth].step = 1;
    // Each child is read, written and finished, then its own children are walked recursively
    // before its default output. Because counter++ % 100 is tested, the interruption check runs at
    // counts 0, 100, 200 and so on.
    while (frames[depth - 1].block.step(this) != 0) {
      frames[depth].block.read(this);
      frames[depth].block.write(this);
      frames[depth].block.finish(this);
      activate();
      descend(false);
      frames[depth].block.writeDefault(this);
      activate();
      // Check for interruption every 100 children.
      if (counter++ % 100 == 0)
        if (Thread.interrupted())
          throw new net.solbero.core.TransformInterruptedException("The transform ZipTransform was interrupted");
    }
    // The parent is marked finished, so a later advance re-reads it from dataStart.
    depth--;
    frames[depth].finished = true;
    if (emit)
      frames[depth].block.writeDefault(this);
  }

  public final void savePosition() throws IOException {
    savedPosition = frames[depth].stream.getPosition();
  }

  public final void restorePosition() throws IOException {
    frames[depth].stream.setPosition(savedPosition);
  }

  // Makes this cursor the transform's active one, saving the previous cursor's stream position.
  public final void activate() throws IOException {
    if (transform.sinkState != this) {
      if (transform.sinkState != null)
        transform.sinkState.savePosition();
      transform.sinkState = this;
      restorePosition();
    }
  }

  public final int beginNode(int state, ZipItemHandler block) throws IOException {
    // The current position becomes dataStart so the node can be re-read later. byteCount is reset
    // to -1, whereas beginNodeAt stores a given count.
    frames[depth].byteCount = -1;
    frames[depth].charMaps = CharMaps.CODEPAGE_1252;
    frames[depth].dataStart = frames[depth].stream.getPosition();
    frames[depth].block = block;
    frames[depth].state = state;
    return state;
  }

  public final int beginNodeAt(int state, ZipItemHandler block, int byteCount) throws IOException {
    frames[depth].byteCount = byteCount;
    frames[depth].charMaps = CharMaps.CODEPAGE_1252;
    frames[depth].dataStart = frames[depth].stream.getPosition();
    frames[depth].block = block;
    frames[depth].state = state;
    return state;
  }
}
