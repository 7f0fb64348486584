/*
 * Reads and rewrites a one-byte record whose single unsigned byte is kept in value, using the
 * stream of the cursor's current frame. read stores the stream and start offset, and writeData
 * seeks back there to overwrite the byte in place, casting the stream to WritableStream. enter and
 * exit hand the frame's count to the cursor's handler. handle and finish are empty for this
 * record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteValueRecord5 implements Cloneable, DataWriter,
    RecordHandler {

  final Excel8Transform transform;

  public short value;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  public ByteValueRecord5(final Excel8Transform transform) {
    this.transform = transform;
  }

  public ByteValueRecord5() {
    this.transform = null;
  }

  @Override
  public final void read(final RecordCursor c) throws IOException {
    try {
      this.stream = c.frames[c.depth].stream;
      // Kept so writeData rewrites at the same offset the value came from.
      this.startPosition = this.stream.getPosition();
      this.value = this.stream.getUnsignedByte();
    } catch (IOException e) {
      // Adds the cursor's description to the I/O failure so the failing record can be found.
      throw new TransformException(c.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // read must run first; otherwise stream is null and nothing can be written.
    this.stream.setPosition(this.startPosition);
    ((WritableStream) (this.stream))
        .putUnsignedByte(this.value);
  }

  @Override
  public final Object clone() {
    try {
      final ByteValueRecord5 cl =
          ((ByteValueRecord5) super.clone());
      // Clearing context keeps the copy from pointing at the cursor that parsed the original.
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
    c.handler.endByteValueRecord5((c.frames[c.depth].count));
  }

  @Override
  public final int handle(final RecordCursor c) throws IOException {
    return 0;
  }

  @Override
  public void finish(final RecordCursor c) throws IOException {
    
  }
}
