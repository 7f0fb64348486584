/*
 * Reads and rewrites a record holding a single unsigned byte, flag, from the stream of the
 * cursor's current frame. read remembers the stream and the start offset so that writeData can
 * seek back and overwrite that byte in place through the WritableStream view. enter and exit
 * report the frame's count to the cursor's handler, while handle and finish do nothing.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteFlagRecord2 implements Cloneable, DataWriter,
    RecordHandler {

  final Excel8Transform transform;

  public short flag;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public ByteFlagRecord2(final Excel8Transform transform) {
    this.transform = transform;
  }

  public ByteFlagRecord2() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      this.stream = c.frames[c.depth].stream;
      // Saved so writeData can return to this exact offset later.
      this.startPosition = this.stream.getPosition();
      this.flag = this.stream.getUnsignedByte();
    } catch (IOException e) {
      // Wraps the I/O failure with the cursor's description to locate the bad record.
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Only valid after read has set stream and startPosition.
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedByte(this.flag);
  }

  @Override
  public final Object clone() {
    try {
      final ByteFlagRecord2 cl =
          ((ByteFlagRecord2) super.clone());
      // The copy drops its cursor link but keeps the same stream and flag value.
      cl.context = null;
      return cl;
    } catch (final CloneNotSupportedException cnse) {
      // Cloneable is implemented, so this branch is not reached.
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
    c.handler.endByteFlagRecord2((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    
  }
}
