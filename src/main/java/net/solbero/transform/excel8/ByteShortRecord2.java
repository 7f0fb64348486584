/*
 * Decodes a record body of one unsigned byte (level) and one unsigned short (count), and saves the
 * start offset so writeData can overwrite the same three bytes later. read runs first and fills
 * the fields. enter and exit set owner and report the record to the cursor's handler, and handle
 * ends at once with 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record body made of an unsigned byte followed by an unsigned short.
*/
public final class ByteShortRecord2
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ByteShortRecord2(Excel8Transform transform) {
    this.transform = transform;
  }

  public ByteShortRecord2() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    // The stream comes from the cursor's current frame. Reading leaves it three bytes further on,
    // just past this body.
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      level = stream.getUnsignedByte();
      count = stream.getUnsignedShort();
    }
    catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void enter(RecordCursor owner) throws IOException {
    // owner is set before the handler is told, so the handler can reach the cursor through this
    // record. The current frame's count is passed along with it.
    this.owner = owner;
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor owner) throws IOException {
    this.owner = owner;
    owner.handler.endByteShortRecord2(owner.frames[owner.depth].count);
  }

  @Override
  public final int handle(RecordCursor owner) throws IOException {
    return 0;
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void writeData() throws IOException {
    // writeData relies on read having run; before that, stream is null.
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedByte(level);
    ( (WritableStream) stream).putUnsignedShort(count);
  }

  @Override
  public final Object clone() {
    try {
      ByteShortRecord2 result = (ByteShortRecord2) super.clone();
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
  public short level;
  public int count;
}
