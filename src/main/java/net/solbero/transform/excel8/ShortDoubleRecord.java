/*
 * Decodes a record of an unsigned short id, an unsigned short length and an 8-byte double, and can
 * write those twelve bytes back at the offset where read began. read hands length to the next
 * deeper frame. handle uses it to set the parent stream just past the record, so any bytes the
 * length covers beyond the double are skipped.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record made of two unsigned shorts, the second giving the data length,
   followed by a double.
*/
public final class ShortDoubleRecord
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ShortDoubleRecord(Excel8Transform transform) {
    this.transform = transform;
  }

  public ShortDoubleRecord() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      id = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // handle later reads this value back as frames[depth].length, with frames[depth - 1] as the
      // parent.
      cursor.frames[cursor.depth + 1].length = length;
      number = stream.getDouble();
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
    owner.handler.endShortDoubleRecord(owner.frames[owner.depth].count);
  }

  @Override
  public final int handle(RecordCursor owner) throws IOException {
    // The 4 counts the two header shorts. For example, parent position 0 and length 8 put the
    // parent stream at 12, just past the double.
    owner.frames[owner.depth - 1].stream.setPosition(owner.frames[
        owner.depth - 1].position + (owner.frames[owner.depth].length + 4));
    return 0;
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void writeData() throws IOException {
    // Writes id, length and number in read order, so a changed number keeps its place in the byte
    // layout.
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedShort(id);
    ( (WritableStream) stream).putUnsignedShort(length);
    ( (WritableStream) stream).putDouble(number);
  }

  @Override
  public final Object clone() {
    try {
      ShortDoubleRecord result = (ShortDoubleRecord) super.clone();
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
  public double number;
}
