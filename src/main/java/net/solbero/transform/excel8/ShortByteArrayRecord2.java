/*
 * Decodes a record that starts with an unsigned short id and an unsigned short length, then reads
 * two unsigned bytes into flags. read passes length down to the next deeper frame. When handle
 * later runs, it uses that length to move the parent frame's stream past the whole record, header
 * included. writeData rewrites the header and the flags at the saved start offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Record made of two unsigned shorts, the second giving the data length,
   followed by two unsigned bytes.
*/
public final class ShortByteArrayRecord2
    implements Cloneable, DataWriter, RecordHandler {

  final Excel8Transform transform;

  public ShortByteArrayRecord2(Excel8Transform transform) {
    this.transform = transform;
  }

  public ShortByteArrayRecord2() {
    this.transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      position = stream.getPosition();
      id = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // handle reads length from frames[depth] and treats frames[depth - 1] as the parent, so this
      // value has to sit one level below the frame that read uses.
      cursor.frames[cursor.depth + 1].length = length;
      flags = new int[2];
      for (int a = 0; a < flags.length; a++) {
        flags[a] = stream.getUnsignedByte();
      }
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
    owner.handler.endShortByteArrayRecord2(owner.frames[owner.depth].count);
  }

  @Override
  public final int handle(RecordCursor owner) throws IOException {
    // The target is the parent's saved position plus the 4 header bytes plus length. For example,
    // position 100 and length 10 put the parent stream at 114, regardless of how many bytes flags
    // consumed.
    owner.frames[owner.depth - 1].stream.setPosition(owner.frames[
        owner.depth - 1].position + (owner.frames[owner.depth].length + 4));
    return 0;
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(position);
    ( (WritableStream) stream).putUnsignedShort(id);
    ( (WritableStream) stream).putUnsignedShort(length);
    for (int a = 0; a < flags.length; a++) {
      ( (WritableStream) stream).putUnsignedByte( (short) flags[a]);
    }
  }

  @Override
  public final Object clone() {
    try {
      ShortByteArrayRecord2 result = (ShortByteArrayRecord2) super.clone();
      result.owner = null;
      // flags is copied so that a clone's bytes can change independently of the original.
      result.flags = flags == null ? null : flags.clone();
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
  public int[] flags;
}
