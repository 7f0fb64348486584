/*
 * Reads and rewrites four unsigned shorts (rowFirst, rowLast, colFirst, colLast) from the stream
 * of the cursor's current frame. rowLast is also stored as the next frame's length, which handle
 * uses to decide where the parent stream resumes. writeData seeks back to startPosition and
 * overwrites the four values in place through the WritableStream view. enter and exit pass the
 * frame's count to the cursor's handler, and finish does nothing.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RowRangeRecord implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public int rowFirst;

  public int rowLast;

  public int colFirst;

  public int colLast;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public RowRangeRecord(final Excel8Transform transform) {
    this.transform = transform;
  }

  public RowRangeRecord() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      this.stream = c.frames[c.depth].stream;
      this.startPosition = this.stream.getPosition();
      this.rowFirst = (this.stream.getUnsignedShort());
      this.rowLast = (this.stream.getUnsignedShort());
      // The second short doubles as the child frame's length, so its value also controls how far
      // handle skips.
      c.frames[c.depth + 1].length = this.rowLast;
      this.colFirst = (this.stream.getUnsignedShort());
      this.colLast = (this.stream.getUnsignedShort());
    } catch (IOException e) {
      // Wraps the I/O failure with the cursor's description.
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Needs a prior read; the four shorts are rewritten in the order read took them.
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.rowFirst));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.rowLast));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.colFirst));
    ((WritableStream) (this.stream))
        .putUnsignedShort((this.colLast));
  }

  @Override
  public final Object clone() {
    try {
      final RowRangeRecord cl =
          ((RowRangeRecord) super.clone());
      // The copy keeps the four values and the shared stream but loses its cursor link.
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
    c.handler.endRowRangeRecord((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    // Sets the parent stream to its position + rowLast + 4. For example, parent position 100 and
    // rowLast 8 give 112, independent of the eight bytes read here.
    c.frames[c.depth - 1].stream.setPosition(((
        c.frames[c.depth - 1].position +
        (c.frames[c.depth].length + 4))));
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    
  }
}
