/*
 * Decodes a six-byte header of three unsigned shorts, id, length and flags, and can rewrite them
 * at the offset where read began. read copies length into the next deeper frame. handle then uses
 * it to place the parent frame's stream right after the record, so the length decides how far the
 * parent skips, however many bytes this class reads.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record made of three unsigned shorts, the second giving the data length.
*/
public final class ThreeShortRecord13
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ThreeShortRecord13(Excel8Transform transform) {
    this.transform = transform;
  }

  public ThreeShortRecord13() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      id = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // Stored before flags is read. handle later reads it as frames[depth].length.
      cursor.frames[cursor.depth + 1].length = length;
      flags = stream.getUnsignedShort();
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
    owner.handler.endThreeShortRecord13(owner.frames[owner.depth].count);
  }

  @Override
  public final int handle(RecordCursor owner) throws IOException {
    // For example, parent position 300 and length 2 put the parent at 306, which is the 4 header
    // bytes plus the 2 bytes that length covers.
    owner.frames[owner.depth - 1].stream.setPosition(owner.frames[
        owner.depth - 1].position + (owner.frames[owner.depth].length + 4));
    return 0;
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void writeData() throws IOException {
    // Writes the three shorts in read order. A changed length here does not move any bytes that
    // follow the header.
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedShort(id);
    ( (WritableStream) stream).putUnsignedShort(length);
    ( (WritableStream) stream).putUnsignedShort(flags);
  }

  @Override
  public final Object clone() {
    try {
      ThreeShortRecord13 result = (ThreeShortRecord13) super.clone();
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
  public int flags;
}
