/*
 * Decodes a record of an unsigned short id and an unsigned short length, followed by length bytes
 * that are kept as a StreamRange rather than copied. In finish, that range is appended to the
 * parent frame's data block and the parent's tempFlag is set, so the parent collects the bytes.
 * writeData rewrites only the four header bytes; the slice bytes are left as the stream holds
 * them.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record made of two unsigned shorts, the second giving the length of the
   data slice that follows.
*/
public final class ShortSliceRecord
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ShortSliceRecord(Excel8Transform transform) {
    this.transform = transform;
  }

  public ShortSliceRecord() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      id = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // The range starts right after the header. For example, a record at 200 with length 6 covers
      // bytes 204 to 209, and the skip leaves the stream at 210. A length of 0 gives an empty
      // range.
      slice = new StreamRange(stream, stream.getPosition(), length );
      stream.skip(length);
    }
    catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void enter(RecordCursor owner) throws IOException {
    this.owner = owner;
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor owner) throws IOException {
    this.owner = owner;
    owner.handler.endShortSliceRecord(owner.frames[owner.depth].count);
  }

  @Override
  public final int handle(RecordCursor owner) throws IOException {
    // Returns 0 at once. The slice has already been skipped in read, so there are no sub-records
    // to walk.
    return 0;
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
    // hand the slice to the parent frame's data block
    cursor.frames[cursor.depth - 1].dataBlock.addRange(slice);
    // Indexes frames[depth - 1], so the cursor's depth must be at least 1 when finish runs.
    cursor.frames[cursor.depth - 1].tempFlag =true;
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedShort(id);
    ( (WritableStream) stream).putUnsignedShort(length);
  }

  @Override
  public final Object clone() {
    try {
      ShortSliceRecord result = (ShortSliceRecord) super.clone();
      result.owner = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public RecordCursor owner;

  public RandomAccessReader stream;
  public long position;
  public int id;
  public int length;
  public StreamRange slice;
}
