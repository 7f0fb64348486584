/*
 * Decodes a seven-byte record body: a kind byte, a one-element byte array, a code byte, a
 * three-element byte array and an unsigned short index. read fills the fields from the current
 * frame's stream and records the start offset. writeData seeks back there and emits the same
 * values in the same order, so any change to field types or array sizes must be made in both
 * methods. enter and exit report the record to the cursor's handler, and handle returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record body made of a byte, one byte, a byte, three bytes and an unsigned
   short.
*/
public final class MixedArrayRecord
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public MixedArrayRecord(Excel8Transform transform) {
    this.transform = transform;
  }

  public MixedArrayRecord() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      kind = stream.getUnsignedByte();
      // The arrays are allocated here, so every read replaces them with fresh ones of length 1 and
      // 3. writeData loops over whatever lengths they have at that time.
      first = new int[1];
      for (int a = 0; a < first.length; a++) {
        first[a] = stream.getUnsignedByte();
      }
      code = stream.getUnsignedByte();
      second = new int[3];
      for (int a = 0; a < second.length; a++) {
        second[a] = stream.getUnsignedByte();
      }
      index = stream.getUnsignedShort();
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
    owner.handler.endMixedArrayRecord(owner.frames[owner.depth].count);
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
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedByte(kind);
    // Each element is cast to short for putUnsignedByte. Values that came from read lie in the
    // range 0 to 255.
    for (int a = 0; a < first.length; a++) {
      ( (WritableStream) stream).putUnsignedByte( (short) first[a]);
    }
    ( (WritableStream) stream).putUnsignedByte(code);
    for (int a = 0; a < second.length; a++) {
      ( (WritableStream) stream).putUnsignedByte( (short) second[a]);
    }
    ( (WritableStream) stream).putUnsignedShort(index);
  }

  @Override
  public final Object clone() {
    try {
      MixedArrayRecord result = (MixedArrayRecord) super.clone();
      result.owner = null;
      // The arrays are copied so that changing a clone's bytes does not reach the original. Null
      // arrays, as before any read, stay null.
      result.first = first == null ? null : first.clone();
      result.second = second == null ? null : second.clone();
      return result;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public RecordCursor owner;

  public RandomAccessReader stream;
  public long position;
  public short kind;
  public int[] first;
  public short code;
  public int[] second;
  public int index;
}
