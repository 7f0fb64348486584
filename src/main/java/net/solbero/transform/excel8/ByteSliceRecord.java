/*
 * Decodes a record body of one unsigned byte followed by four bytes that are kept as a StreamRange
 * over the stream rather than copied into fields. read leaves the stream past all five bytes.
 * writeData rewrites only the leading byte at the saved offset, so the four slice bytes stay as
 * the stream holds them.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record body made of an unsigned byte followed by a 4-byte slice.
*/
public final class ByteSliceRecord
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ByteSliceRecord(Excel8Transform transform) {
    this.transform = transform;
  }

  public ByteSliceRecord() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      level = stream.getUnsignedByte();
      // The range begins right after the level byte. For example, a body at offset 50 gives a
      // slice over bytes 51 to 54, and the skip leaves the stream at 55.
      slice = new StreamRange(stream, stream.getPosition(), 4 );
      stream.skip(4);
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
    owner.handler.endByteSliceRecord(owner.frames[owner.depth].count);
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
    // Only one byte is written back. A caller that wants to change the slice bytes has to do so
    // through the stream itself.
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedByte(level);
  }

  @Override
  public final Object clone() {
    try {
      // The copy shares the same slice object and stream as the original. Only owner is cleared.
      ByteSliceRecord result = (ByteSliceRecord) super.clone();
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
  public StreamRange slice;
}
