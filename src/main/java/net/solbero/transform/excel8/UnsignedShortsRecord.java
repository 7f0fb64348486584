/*
 * Reads and rewrites five unsigned shorts from the stream of the cursor's current frame. The
 * second short, length, is also stored on the next frame, and handle uses it to place the parent
 * stream after the record. writeData returns to the saved start offset and writes all five shorts
 * back in read order through the WritableStream cast. enter and exit report the frame's count to
 * the cursor's handler, and finish is empty.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UnsignedShortsRecord implements Cloneable, DataWriter,
    RecordHandler {

  final Excel8Transform transform;

  public int firstValue;

  public int length;

  public int secondValue;

  public int thirdValue;

  public int fourthValue;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public UnsignedShortsRecord(final Excel8Transform transform) {
    this.transform = transform;
  }

  public UnsignedShortsRecord() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      this.stream = c.frames[c.depth].stream;
      // Stored so writeData overwrites exactly the bytes that were parsed.
      this.startPosition = this.stream.getPosition();
      this.firstValue = (this.stream.getUnsignedShort());
      this.length = (this.stream.getUnsignedShort());
      // Passes the declared length to the child frame so handle can later skip by it.
      c.frames[c.depth + 1].length = this.length;
      this.secondValue = (this.stream.getUnsignedShort());
      this.thirdValue = (this.stream.getUnsignedShort());
      this.fourthValue = (this.stream.getUnsignedShort());
    } catch (IOException e) {
      // Rewraps the I/O failure with the cursor's description so the failing record is identified.
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // read must have run first so that stream and startPosition are set.
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.firstValue));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.length));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.secondValue));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.thirdValue));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.fourthValue));
  }

  @Override
  public final Object clone() {
    try {
      final UnsignedShortsRecord cl =
          ((UnsignedShortsRecord) super.clone());
      // The clone drops its cursor but keeps the values and the shared stream.
      cl.context = null;
      return cl;
    } catch (final CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final void enter(final RecordCursor c) throws IOException {
    this.context = c;
    c.handler.handle((c.frames[c.depth].count), this);
  }

  @Override
  public final void exit(final RecordCursor c) throws IOException {
    this.context = c;
    c.handler.endUnsignedShortsRecord((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    // Positions the parent stream at its position + length + 4. For example, parent position 40
    // and length 6 give 50, which can differ from the ten bytes read consumes.
    c.frames[c.depth - 1].stream.setPosition(((
        c.frames[c.depth - 1].position +
        (c.frames[c.depth].length + 4))));
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    
  }
}
